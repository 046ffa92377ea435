/*
 * Wraps an inflated layout whose ProgressWebView is set up lazily, anchored to a home address
 * (URL) while newURL tracks the page being shown. init posts init2 to the supplied handler, which
 * on its first successful run binds the view, installs a client and loads the home page. Link taps
 * are not followed in place but handed to the handler as messages carrying the address. doback,
 * reinit, setURL and reload steer navigation, and doback and reinit send NET.hideback when the
 * view heads home. Most methods check for the web view first, but doback needs it to exist
 * already.
 */
package com.fenvovio.administrator.roadrescue995.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvovio.administrator.roadrescue995.R;
import com.fenvovio.administrator.roadrescue995.Util.NET;
import com.fenvovio.administrator.roadrescue995.Util.ProgressWebView;
import com.fenvovio.administrator.roadrescue995.Util.Util;
import com.socks.library.KLog;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;

public class ViewForWeb {

    private ProgressWebView.OnTitleChangeListener listener;
    private WebSettings webset;
    Context context;
    private android.os.Handler handler;
    private View view;
    private String URL;
    private ProgressWebView webview;

    private boolean mIsErrorPage=false;
    private boolean isload=false;
    /**
     * Raised when a page starts, a load error arrives or a resource loads while offline, and
     * lowered again in onPageFinished.
     */
    private boolean isfalse=false;
    /**
     * Address of the page being shown: null until init2 succeeds, then URL, and later updated by
     * onPageStarted, doback and setURL.
     */
    private String newURL =null;
    private String newTitle="";
    private int webindex=1;

    public ViewForWeb(Context context, final android.os.Handler handler, String which)
    {
        this.context=context;
        this.handler=handler;
        this.URL=which;
        view=View.inflate(context, R.layout.view_fuwu,null);
    }
    public View getview()
    {
        return view;
    }
    public void zhiding() {
        if(webview!=null)
        {
            // Scrolls the page to the top by running JavaScript in it, posted 200 ms later through
            // the handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl("javascript:window.scrollTo(0,0)");
                }
            },200);
        }
    }
    public boolean cangoback(){
        // The null check runs first, which also keeps newURL (null before init2) from being
        // dereferenced; being on the home page counts as nothing to go back to.
        return webview!=null&&webview.canGoBack()&&!newURL.equals(URL);
    }
    /**
     * webindex is the 1-based position of the current entry, read from the history on each call.
     * At the third entry, webindex drops to 2 and the entry at index 1 becomes newURL and newTitle.
     */
    public void doback(){
        // Callable only after init2 has created the web view; the index is recomputed from the
        // live history on each call rather than taken from the field.
        webindex=webview.copyBackForwardList().getCurrentIndex()+1;

        if (webview.canGoBack()&&newURL!=URL) {
            webindex--;
            newURL=webview.copyBackForwardList().getItemAtIndex(webindex - 1).getUrl();
            newTitle=webview.copyBackForwardList().getItemAtIndex(webindex - 1).getTitle();
            // Stepping back onto the home address resets the index and notifies the handler with
            // NET.hideback before the navigation happens.
            if (newURL.equals(URL.trim())){
                webindex=1;
                handler.sendEmptyMessage(NET.hideback);
            }
        webview.goBack();
        } else {
            // With no earlier entry, the view is sent home through reinit instead of goBack.
            webindex=1;
            reinit();
        }
    }

    public void init() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                init2();
            }
        });

    }
    public void init2() {
        KLog.e("init");
        if(isNet())
        {
            // isload makes setup one-time; it is set only after the network check passes, so a
            // call made while offline can be retried later.
            if(isload==false)
            {
                webview= view.findViewById(R.id.web_fuwu);
                isload=true;
                newURL=URL;
                webset= Util.getWebSet(webview);
                webview.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient(){
                    @Override
                    public void onLoadResource(com.tencent.smtt.sdk.WebView view, String url) {
                      if (newURL.trim().equals(NET.SHOUYE.trim())) {
                      }
                        if(!isNet())
                        {
                            isfalse=true;
                            if(mIsErrorPage){
                                Toast.makeText(context,"当前网络不可用",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            super.onLoadResource(view, url);
                        }

                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webview, String url) {

                        // Every navigation the page requests is blocked by returning true;
                        // addresses other than the home one go to the handler as a Message whose
                        // obj is the url string, leaving the decision to the owner.
                        if(!url.equals(URL))
                        {
                            KLog.e("shouldOverrideUrlLoading+"+url);
                            Message msg =Message.obtain();
                            msg.obj=url;
                            handler.sendMessage(msg);
                        }
                        return true;
                    }

                    @Override
                    public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {

                        isfalse=true;
                        // Records the address actually loading, which reinit compares with URL and
                        // reload falls back to.
                        newURL = url;
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                        super.onReceivedError(webView, webResourceRequest, webResourceError);
                        isfalse=true;
                        }

                    @Override
                    public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                        super.onReceivedSslError(webView, sslErrorHandler, sslError);
                        sslErrorHandler.cancel();
                    }

                    @Override
                    public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                        KLog.e("webview finish=============================");
                        if(isfalse==false)
                        {

                        }

                        isfalse=false;
                        super.onPageFinished(webView, url);
                    }

                    @Override
                    public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView view, String url, boolean isReload) {
                        if(isReload){
                        KLog.e(isReload+"");

                        }
                        super.doUpdateVisitedHistory(view, url, isReload);
                    }
                });
                webview.loadUrl(URL);
            }
        }
        else
        {
            // Offline: no web view is created and isload stays false, so the next init tries
            // again.
            Toast.makeText(context,"网络连接断开",Toast.LENGTH_SHORT).show();
        }
    }
    public void reinit() {
        // The handler gets NET.hideback on every call, before any of the three branches runs.
        handler.sendEmptyMessage(NET.hideback);
        if(webview==null){
            init();
        }
        else if(newURL.trim().equals(URL.trim())){
            zhiding();
        }
        else
        {webview.clearHistory();
            webview.loadUrl(URL);
            webindex=1;
            KLog.e(webview.copyBackForwardList().getSize()+"");

        }
    }
    public void setURL(String URL){
        // newURL is updated even when offline, so it can name a page that was never loaded; reload
        // later loads it when there is no history.
        newURL = URL;
        if(webview==null)
        {
            // With no web view yet, this only starts init, which loads the home address and resets
            // newURL to it.
            init();
        }
        else{
            if(isNet()) {
                webview.loadUrl(newURL);
            }
            if(newURL.trim().equals(this.URL.trim())){

            }else{
            }
        }

    }
    public boolean isNet(){
        // Requires the general network state plus either a mobile or a Wi-Fi connection.
        return Util.getNetState() && (Util.isMobileConnected() || Util.isWifiConnected());
    }
    public void reload() {
        if(webview !=null)
        {
            if(isNet()) {
                if(webview.canGoBack()){
                    webview.reload();
                }
                else{
                    webview.loadUrl(newURL);}
            }
        }
        else
        {
       reinit();
        }

    }
    public String getnewURL(){
        return newURL;
    }
    public String getNewTitle(){
        return newTitle;
    }

    public void destory() {
        if (webview != null) {
            // Pauses before destroying; nulling the field lets the null checks in the other
            // methods skip the destroyed view.
            webview.onPause();
            webview.destroy();
            webview = null;
        }
    }

}
