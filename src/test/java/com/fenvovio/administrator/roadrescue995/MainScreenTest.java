/*
 * Robolectric checks of the app's start and its main screen: the application instance and the X5
 * service it starts, the splash countdown and how it closes, five tabs and menu switching, the
 * offline placeholder and its retry, runtime permission requests and the memory log once a second.
 * The static helpers here drive the main looper, reach the platform WebView behind a tab and read
 * drawable resource ids; AppStart and PagesTest reuse them. The tests read activity fields
 * directly, so those fields must stay visible within the package.
 */
package com.fenvovio.administrator.roadrescue995;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovio.administrator.roadrescue995.Util.ProgressWebView;
import com.fenvovio.administrator.roadrescue995.View.ViewForWeb;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4, 8 and 9: start, splash, tabs, offline placeholder, permissions, memory watch. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static void idle() {
        // Runs only tasks that are already due; delayed posts wait until idleFor moves the clock
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        // setup takes the activity through create, start and resume; the idle after it runs work
        // those steps posted.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /** The system WebView that X5 falls back to, behind a ProgressWebView. */
    static android.webkit.WebView engine(View progressWebView) {
        // The cast holds only while the inner view is the platform WebView.
        return (android.webkit.WebView) ((ProgressWebView) progressWebView).getView();
    }

    /** What the engine behind a tab was last asked to load. */
    static String loaded(ViewForWeb tab) {
        // Null while the engine has loaded nothing.
        return shadowOf(engine(tab.getview())).getLastLoadedUrl();
    }

    static void back(Activity a) {
        // Sends a full down and up pair, so back handling runs whichever event it reacts to.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Glide decodes on its own threads; the fade-in of its result moves Robolectric's clock on.
     */
    static void waitForImage(ImageView image) throws InterruptedException {
        // Polls up to 100 times with 20 ms sleeps, about two seconds of real time, idling the
        // looper between sleeps so the decoded image can be posted to the view.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("welcome image shown", image.getDrawable());
    }

    static int resOf(ImageView iv) {
        // Reads the resource id that Robolectric records when a drawable is loaded, which tells
        // the selected and the plain menu icons apart.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appStartSetsInstanceAndStartsX5Service() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof APPAplication);
        assertSame(app, APPAplication.getInstance());
        // This expects the X5 preload service to be the first service the application starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdvanceLoadX5Service.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void splashCountsDownAndClosesItself() throws Exception {
        MainActivity main = start();
        shadowOf(main).getNextStartedActivity(); // the permission request, started last
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(loadingActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the splash is built from the recorded
        // intent.
        loadingActivity first = Robolectric.buildActivity(loadingActivity.class, intent).setup().get();
        waitForImage(first.findViewById(R.id.image));
        // The splash ignores back, so a tap on the ring is the only early exit.
        back(first);
        assertFalse("back is swallowed", first.isFinishing());
        first.findViewById(R.id.mybar).performClick();
        assertTrue("a tap on the ring closes it", first.isFinishing());

        // Glide now serves the image from memory, without the fade that moves Robolectric's clock.
        loadingActivity splash = Robolectric.buildActivity(loadingActivity.class, intent).setup().get();
        long started = SystemClock.uptimeMillis();
        TextView text = splash.findViewById(R.id.showtext);
        Set<String> shown = new LinkedHashSet<>();
        // Samples every 50 ms of looper time for at most 5 s; the ordered set keeps each distinct
        // text once, so only changes are compared.
        while (!splash.isFinishing() && SystemClock.uptimeMillis() - started < 5000) {
            shown.add(text.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shown.add(text.getText().toString());
        // Five texts, 4 s down to 0 s, one step each second.
        assertEquals(Arrays.asList("跳过\n4s", "跳过\n3s", "跳过\n2s", "跳过\n1s", "跳过\n0s"), new ArrayList<>(shown));
        long took = SystemClock.uptimeMillis() - started;
        // The margin of 100 ms on each side of 4 s allows for the 50 ms sampling step.
        assertTrue("closed after " + took + " ms", splash.isFinishing() && took > 3900 && took < 4100);
        assertNotNull(((ImageView) splash.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void fiveTabsWithHomeSelectedAndMenuSwitching() {
        MainActivity a = start();
        // Util.setStatusBarColor must have run while the activity was created.
        assertEquals(a.getResources().getColor(R.color.colorPrimary), a.getWindow().getStatusBarColor());
        // With Robolectric's default network, which is online, the offline placeholder stays
        // hidden.
        assertEquals(View.GONE, a.countnull.getVisibility());
        assertEquals(5, a.viewPager.getAdapter().getCount());
        assertEquals(R.drawable.shouye2, resOf(a.ivhome));
        assertEquals(a.getResources().getColor(R.color.colorPrimary), a.tvhome.getCurrentTextColor());
        assertEquals(View.GONE, a.tooltv.getVisibility());
        // Only the home tab loads at start, and it loads the site root.
        assertEquals("http://www.roadrescue.example/", loaded(a.home));

        a.rlyouchang.performClick();
        idle();
        // The youchang menu entry is the third page, at index 2.
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(R.drawable.youchang2, resOf(a.ivyouchang));
        assertEquals(R.drawable.shouye1, resOf(a.ivhome));
        int plain = a.getResources().getColor(R.color.textformainmenu);
        assertEquals(plain, a.tvhome.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.colorPrimary), a.tvyouchang.getCurrentTextColor());
        // Every other label goes back to the plain menu colour, so only one entry looks selected.
        for (TextView other : Arrays.asList(a.tvwomen, a.tvwuchang, a.tvtupian)) {
            assertEquals(plain, other.getCurrentTextColor());
        }
        // The title bar, hidden on the home tab, shows the selected tab's title elsewhere.
        assertEquals(View.VISIBLE, a.tooltv.getVisibility());
        assertEquals("有偿救援", a.tooltv.getText().toString());
        assertEquals("http://www.roadrescue.example/html/fufeijiuyuan/", loaded(a.youchang));
        // A tab loads its page only when it is first selected.
        assertNull("unselected tabs load nothing", loaded(a.women));

        // Counts the MainActivity log lines, then taps the entry that is already selected; the
        // count must not change, so a reselection is not handled as a new one.
        int selections = ShadowLog.getLogsForTag("MainActivity").size();
        a.rlyouchang.performClick();
        idle();
        assertEquals("no new selection", selections, ShadowLog.getLogsForTag("MainActivity").size());
    }

    @Test
    public void offlinePlaceholderRetriesOnTap() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info for later, then removes it so the activity starts offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.countnull.getVisibility());
        assertEquals(View.GONE, a.viewPager.getVisibility());
        a.countnull.performClick();
        assertEquals(View.VISIBLE, a.countnull.getVisibility());
        // No tabs are built while offline, so the home field stays null.
        assertNull(a.home);
        back(a);
        // Without tabs, back goes straight to the exit prompt.
        assertEquals("no tabs: back asks before exit", "再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // With the network restored, a tap on the placeholder builds the tabs and swaps the
        // placeholder for the pager.
        shadowOf(cm).setActiveNetworkInfo(online);
        a.countnull.performClick();
        idle();
        assertEquals(View.GONE, a.countnull.getVisibility());
        assertEquals(View.VISIBLE, a.viewPager.getVisibility());
        assertEquals(5, a.viewPager.getAdapter().getCount());

        // Offline again once the tabs exist: init on a tab that has not loaded shows a toast and
        // loads nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.women.init();
        idle();
        assertEquals("网络连接断开", ShadowToast.getTextOfLatestToast());
        assertNull(loaded(a.women));
    }

    @Test
    public void missingPermissionsAreRequested() {
        // Camera is granted first, so it must be left out of the request, while the other four are
        // asked for in this order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> asked = Arrays.asList(shadowOf(start()).getLastRequestedPermission().requestedPermissions);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE), asked);
    }

    @Test
    public void memoryIsReportedEverySecondUntilDestroy() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        int before = ShadowLog.getLogsForTag("Util").size();
        // Three seconds of looper time must add exactly three Util log lines, one per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Util");
        assertEquals(3, logs.size() - before);
        // Keeps the first number before " KB of": "getmem: memory used 20480 KB of 196608 KB"
        // becomes 20480.
        long kb = Long.parseLong(logs.get(logs.size() - 1).msg.replaceAll("\\D+(\\d+) KB of.*", "$1"));
        assertTrue(kb > 0);
        // Three more seconds after destroy must add no line, so the periodic report ends with the
        // activity.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(logs.size(), ShadowLog.getLogsForTag("Util").size());
    }
}
