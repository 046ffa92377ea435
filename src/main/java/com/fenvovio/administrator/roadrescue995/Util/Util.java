/*
 * Static helpers for the status bar colour, web view settings, text checks, a heap log line and
 * connectivity queries. Colour and network lookups resolve through the application instance, so
 * they work only once that instance exists.
 */
package com.fenvovio.administrator.roadrescue995.Util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.fenvovio.administrator.roadrescue995.APPAplication;
import com.fenvovio.administrator.roadrescue995.R;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebSettings;

/**
 * Helpers without a Context parameter: they reach the app through APPAplication.getInstance().
 */
public class Util {

    public static void setStatusBarColor(Activity activity) {
        // setStatusBarColor takes effect only while this flag is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(getColorById(R.color.colorPrimary));
    }

    /**
     * Changes the view's own settings object in place and returns that same object.
     */
    public static WebSettings getWebSet(ProgressWebView webview) {
        WebSettings set = webview.getSettings();
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        set.setSupportZoom(false);
        set.setDefaultTextEncodingName("utf-8");
        return set;
    }

    public static boolean StringCanUse(String s) {
        // Text that is only whitespace is unusable: "  " trims to length 0, so the result is
        // false.
        return s != null && s.trim().length() > 0;
    }

    /**
     * Logs the heap this process uses now and may use at most.
     */
    public static void getmem() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is the allocated total minus its free part: 48 MB total with 16 MB free logs
        // 32768 KB.
        long used = runtime.totalMemory() - runtime.freeMemory();
        KLog.e("memory used " + used / 1024 + " KB of " + runtime.maxMemory() / 1024 + " KB");
    }

    public static int getColorById(int id) {
        return ContextCompat.getColor(APPAplication.getInstance(), id);
    }

    public static boolean getNetState() {
        NetworkInfo info = manager().getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not connected.
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected() {
        return isConnected(ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifiConnected() {
        return isConnected(ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnected(int type) {
        NetworkInfo info = manager().getNetworkInfo(type);
        // A null result for this type reads as not connected.
        return info != null && info.isConnected();
    }

    private static ConnectivityManager manager() {
        return (ConnectivityManager) APPAplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
