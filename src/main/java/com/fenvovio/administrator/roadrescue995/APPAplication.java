/*
 * Application subclass that keeps a static handle to itself, starts the X5 web core setup through
 * QbSdk with a callback that only logs the outcome, then starts AdvanceLoadX5Service.
 */
package com.fenvovio.administrator.roadrescue995;

import android.app.Application;
import android.content.Intent;

import com.socks.library.KLog;
import com.tencent.smtt.sdk.QbSdk;

public class APPAplication extends Application {
    /**
     * Set at the top of onCreate; getInstance returns null before that, and MainActivity uses it
     * as the Toast context.
     */
    private static  APPAplication instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5內核初始化完成的回調，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                KLog.e(" onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                KLog.e(" onViewInitFinished is ");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
        Intent intent = new Intent(this,AdvanceLoadX5Service.class);
        startService(intent);
    }

    public static APPAplication getInstance() {
        return instance;
    }
}
