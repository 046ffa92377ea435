/*
 * Shows one web page in a ProgressWebView and puts each page title into the toolbar text, with the
 * start URL taken from the launching intent under NET.INTENT_NET_KEY. Link taps are intercepted
 * and reloaded in the same view through dogo, and newURL tracks the last address asked for. The
 * back key walks the page history through cangoback and doback once a link away from the start URL
 * has been followed, and otherwise closes the activity. onDestroy tears the web view down.
 */
package com.fenvovio.administrator.roadrescue995;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvovio.administrator.roadrescue995.Util.NET;
import com.fenvovio.administrator.roadrescue995.Util.ProgressWebView;
import com.fenvovio.administrator.roadrescue995.Util.Util;
import com.socks.library.KLog;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CountActivity extends AppCompatActivity {

    /**
     * Start address from the intent; getStringExtra gives null when the extra is absent. It is
     * compared with newURL to decide whether back stays inside the page.
     */
    private String URL;
    @BindView(R.id.tooltv)
    TextView tooltv;
    Unbinder mUnbinder;
    @BindView(R.id.myweb)
    ProgressWebView webview;
    /**
     * Last address loaded. It starts equal to URL and changes only when a link is followed.
     */
    private  String newURL;
    private String newTitle;
    @BindView(R.id.activity_count)
    LinearLayout activity_count;
    /**
     * 1-based position of the current history entry, read again on each back press.
     */
    private int webindex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count);
        mUnbinder = ButterKnife.bind(this);
        Util.setStatusBarColor(this);
        init();
    }

    private void init() {
        findViewById(R.id.tooliv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        URL = getIntent().getStringExtra(NET.INTENT_NET_KEY);

        Util.getWebSet(webview);
        // Returning true always stops the view from navigating on its own. A tap made before
        // progress passes 90 is dropped, and a later tap is loaded through dogo.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // only follow links once the current page has mostly loaded
                if (webview.getProgress() > 90) {
                    newURL = url;
                    dogo();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });
        webview.getWebTitle(new ProgressWebView.OnTitleChangeListener() {
            @Override
            public void getWebTitle(String title) {
                KLog.e(title);
                tooltv.setText(title);
            }
        });
        newURL = URL;
        webview.loadUrl(URL);
    }
    private void dogo() {
        // run() is called directly, so the load happens at once on the calling thread, with no new
        // thread and no posting.
        new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(newURL);
            }
        }.run();
    }

    /**
     * True only with a live view, a page history to go back to, and newURL differing from URL. For
     * example, on the start page newURL equals URL, so back closes the activity.
     */
    public boolean cangoback() {
        return webview != null && (Util.StringCanUse(newURL) || Util.StringCanUse(URL)) && webview.canGoBack() && !newURL.equals(URL);
    }

    public void doback() {
        // Example: at the third entry webindex is 3; the step below makes it 2 and reads the title
        // at index 1.
        webindex = webview.copyBackForwardList().getCurrentIndex() + 1;
        if (webview.canGoBack() && newURL != URL) {
            webindex -= 1;
            newTitle =  webview.copyBackForwardList().getItemAtIndex(webindex-1).getTitle();
            KLog.e(newTitle);
            webview.goBack();
        } else {
            webindex = 1;
        }
    }

    @Override
    protected void onStart() {
        System.gc();
        super.onStart();
    }

    /**
     * Back is consumed here when the page history is used. Any other key, and back with nothing to
     * go back to, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isuse;
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (cangoback()) {
                doback();
                isuse = true;
            } else {
                isuse = super.onKeyDown(keyCode, event);
            }
        } else {
            isuse = super.onKeyDown(keyCode, event);
        }
        return isuse;
    }

    @Override
    protected void onDestroy() {

        // The view is paused and destroyed before it is removed from its layout and the field is
        // cleared. webview must not be used after this point.
        webview.onPause();
        webview.destroy();
        if (activity_count != null) {
            activity_count.removeView(webview);        }
        webview = null;
        System.gc();
        super.onDestroy();
    }
}
