/*
 * Wraps an X5 web view so that its own chrome client drives a horizontal progress bar laid over
 * the top edge and passes page titles to one optional listener. The bar is a child of the web view
 * and stays hidden until a load reports progress below 100.
 */
package com.fenvovio.administrator.roadrescue995.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * An X5 WebView with a thin load progress bar along its top and a listener for page titles, both
 * fed by its own web chrome client.
 */
public class ProgressWebView extends WebView {

    public interface OnTitleChangeListener {
        void getWebTitle(String title);
    }

    private final ProgressBar progressbar;
    private OnTitleChangeListener listener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setVisibility(GONE);
        // The height is 3 dp in pixels; at density 2 that is 6 px.
        addView(progressbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
                // Any value below 100 shows the bar, so only a report of exactly 100 hides it
                // again.
                progressbar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.getWebTitle(title);
                }
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns title forwarding off.
     */
    public void getWebTitle(OnTitleChangeListener listener) {
        this.listener = listener;
    }
}
