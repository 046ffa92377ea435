package com.fenvovio.administrator.roadrescue995;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Started by APPAplication to prepare the X5 core ahead of the first web view.
 */
public class AdvanceLoadX5Service extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        QbSdk.preInit(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
