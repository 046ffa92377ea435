package com.fenvovio.administrator.roadrescue995;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.socks.library.KLog;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Started by APPAplication to prepare the X5 core ahead of the first web view.
 */
public class AdvanceLoadX5Service extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        QbSdk.preInit(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                KLog.e(" preInit onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                KLog.e(" preInit onCoreInitFinished");
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
