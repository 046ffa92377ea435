/*
 * Robolectric checks of how web content moves between the main tabs and the page screen,
 * CountActivity: which links open a new screen, progress and title display, when links are
 * followed, back through history with the double back to exit, and the calls ViewForWeb offers. No
 * engine runs; each test calls the captured WebViewClient and WebChromeClient methods itself and
 * fills the shadow's history by hand. The EngineProgress shadow lets a test set the load progress
 * that the page screen reads when a link arrives.
 */
package com.fenvovio.administrator.roadrescue995;

import static com.fenvovio.administrator.roadrescue995.MainScreenTest.back;
import static com.fenvovio.administrator.roadrescue995.MainScreenTest.engine;
import static com.fenvovio.administrator.roadrescue995.MainScreenTest.idle;
import static com.fenvovio.administrator.roadrescue995.MainScreenTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenvovio.administrator.roadrescue995.Util.NET;
import com.fenvovio.administrator.roadrescue995.Util.ProgressWebView;
import com.fenvovio.administrator.roadrescue995.View.ViewForWeb;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 5, 6, 7 and 10; the test plays the web engine by calling the clients' callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PagesTest.EngineProgress.class)
public class PagesTest {
    /**
     * Addresses the tests pass to the callbacks; HOME is the page the home tab starts on.
     */
    static final String HOME = "http://www.roadrescue.example/";
    static final String NEWS = "http://www.roadrescue.example/html/news/1.html";
    static final String NEWS2 = "http://www.roadrescue.example/html/news/2.html";
    static final String NEWS3 = "http://www.roadrescue.example/html/news/3.html";

    /** Plays the engine's load progress, which Robolectric leaves at 0. */
    @Implements(WebView.class)
    public static class EngineProgress extends ShadowWebView {
        /**
         * One static value shared by every shadowed WebView; a test sets it right before the
         * callback that reads it.
         */
        static int progress;

        @Implementation
        protected int getProgress() {
            return progress;
        }
    }

    static MainActivity startClean() {
        MainActivity a = start();
        // Drops the permission and splash intents recorded at start, so later checks see only what
        // the test's own actions start.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    @Test
    public void tabLinkOpensPageScreenButStartUrlDoesNot() {
        MainActivity a = startClean();
        WebView inner = engine(a.home.getview());
        // True means the tab handles the URL itself: its own start address opens no new screen.
        assertTrue(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, HOME));
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Any other link from a tab opens CountActivity with the address in the NET.INTENT_NET_KEY
        // extra.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, NEWS);
        idle();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(CountActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(NEWS, page.getStringExtra(NET.INTENT_NET_KEY));
    }

    @Test
    public void pageScreenLoadsShowsProgressAndTitleAndFollowsLinksLate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountActivity.class).putExtra(NET.INTENT_NET_KEY, NEWS);
        CountActivity c = Robolectric.buildActivity(CountActivity.class, intent).setup().get();
        WebView inner = engine(c.webview);
        ShadowWebView engine = shadowOf(inner);
        assertEquals(NEWS, engine.getLastLoadedUrl());

        // The bar is found as a ProgressBar child of the web view, not by id; if none exists it
        // stays null and the next line fails.
        ProgressBar bar = null;
        for (int i = 0; i < c.webview.getChildCount(); i++) {
            if (c.webview.getChildAt(i) instanceof ProgressBar) bar = (ProgressBar) c.webview.getChildAt(i);
        }
        // Plays the engine: progress 40 shows the bar with that value, 100 hides it.
        engine.getWebChromeClient().onProgressChanged(inner, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        engine.getWebChromeClient().onProgressChanged(inner, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // A received title reaches the page screen's title bar through the listener.
        engine.getWebChromeClient().onReceivedTitle(inner, "救援详情");
        assertEquals("救援详情", c.tooltv.getText().toString());

        // The cut lies between 90 and 91: at 90 the link is dropped and NEWS stays, at 91 it loads
        // in the same view.
        EngineProgress.progress = 90;
        engine.getWebViewClient().shouldOverrideUrlLoading(inner, NEWS2);
        assertEquals(NEWS, engine.getLastLoadedUrl());
        EngineProgress.progress = 91;
        engine.getWebViewClient().shouldOverrideUrlLoading(inner, NEWS2);
        assertEquals(NEWS2, engine.getLastLoadedUrl());

        // History holds three pages with NEWS3 current, and each back moves one entry back in the
        // shadow's list.
        engine.pushEntryToHistory(NEWS);
        engine.pushEntryToHistory(NEWS2);
        engine.pushEntryToHistory(NEWS3);
        back(c);
        engine.getWebViewClient().shouldOverrideUrlLoading(inner, HOME); // drops the page ahead
        engine.pushEntryToHistory(HOME);
        back(c);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CountActivity");
        // After the first back HOME took the place of NEWS3, so going back from HOME lands on
        // NEWS2, and the last log line names that address.
        assertEquals("title of the page back goes to", "doback: " + NEWS2, logs.get(logs.size() - 1).msg);
        back(c);
        // The third back reaches NEWS at the start of history; the fourth has nothing to go back
        // to, so it closes the screen and does not call goBack.
        assertEquals(3, engine.getGoBackInvocations());
        assertFalse(c.isFinishing());
        back(c);
        assertTrue("no history left: back closes", c.isFinishing());

        CountActivity tapped = Robolectric.buildActivity(CountActivity.class, intent).setup().get();
        // The toolbar icon closes the page screen.
        tapped.findViewById(R.id.tooliv).performClick();
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void backWalksTabHistoryThenAsksTwiceBeforeExit() {
        MainActivity a = startClean();
        WebView inner = engine(a.home.getview());
        ShadowWebView engine = shadowOf(inner);
        engine.pushEntryToHistory(HOME);
        engine.pushEntryToHistory(NEWS);
        engine.pushEntryToHistory(NEWS2);
        // onPageStarted records the current address in the tab, which getnewURL returns.
        engine.getWebViewClient().onPageStarted(inner, NEWS2, null);
        assertEquals(NEWS2, a.home.getnewURL());
        back(a);
        assertEquals(NEWS, a.home.getnewURL());
        a.home.setURL(NEWS3); // a new page after going back drops the one ahead
        engine.pushEntryToHistory(NEWS3);
        back(a);
        assertEquals("back names the page the engine goes to", NEWS, a.home.getnewURL());

        back(a);
        // The third back reaches HOME, and the tab's title matches the title of the first history
        // entry.
        assertEquals(3, engine.getGoBackInvocations());
        assertEquals(HOME, a.home.getnewURL());
        assertEquals(a.home.getNewTitle(), ((ProgressWebView) a.home.getview()).copyBackForwardList().getItemAtIndex(0).getTitle());
        assertNull("NET.hideback opens nothing", shadowOf(a).getNextStartedActivity());

        // With no history left, the first back only shows the exit prompt, and the second one
        // kills the process, as ShadowProcess records.
        back(a);
        assertEquals(3, engine.getGoBackInvocations());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        back(a);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void tabCallsWorkAsWritten() {
        MainActivity a = startClean();
        ViewForWeb home = a.home;
        ShadowWebView engine = shadowOf(engine(home.getview()));

        home.setURL(NEWS);
        assertEquals(NEWS, engine.getLastLoadedUrl());
        assertEquals(NEWS, home.getnewURL());

        // zhiding scrolls to the top by loading a javascript URL after a delay: not yet at 190 ms,
        // done by 210 ms.
        home.zhiding();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(190));
        assertEquals(NEWS, engine.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("javascript:window.scrollTo(0,0)", engine.getLastLoadedUrl());

        home.reload(); // no history: loads the current URL again
        assertEquals(NEWS, engine.getLastLoadedUrl());
        engine.pushEntryToHistory(HOME);
        engine.pushEntryToHistory(NEWS);
        // With history in place, reload uses the engine's own reload and does not load the address
        // again.
        home.reload();
        assertEquals(1, engine.getReloadInvocations());

        // reinit clears the history and loads HOME again.
        home.reinit();
        idle();
        assertTrue(engine.wasClearHistoryCalled());
        assertEquals(HOME, engine.getLastLoadedUrl());
        assertNull("NET.hideback opens nothing", shadowOf(a).getNextStartedActivity());

        // After destory, neither zhiding nor setURL loads anything: HOME stays the last URL even
        // after 300 ms, well past the scroll delay.
        home.destory();
        assertTrue(engine.wasDestroyCalled());
        home.zhiding();
        home.setURL(NEWS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(HOME, engine.getLastLoadedUrl());
    }
}
