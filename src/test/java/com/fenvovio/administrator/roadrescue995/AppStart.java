/*
 * Runs the app's launch path under Robolectric and prints a text picture of it: the application
 * and launcher classes, each second of the splash countdown, the menu with the selected entry in
 * brackets, the title bar and the URL the home tab loaded. It borrows MainScreenTest's helpers to
 * wait for the splash image and to read the tab's engine.
 */
package com.fenvovio.administrator.roadrescue995;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -B -q test -Dtest=AppStart): launches the app as Android does and
 * prints what a person would see. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = launcher.getComponent().getClassName();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher activity: " + name);
        // The launcher is read from the manifest and cast to MainActivity, so the run fails if
        // another activity becomes the launcher.
        MainActivity main = (MainActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(android.app.Activity.class), launcher).setup().get();

        shadowOf(main).getNextStartedActivity(); // the permission request
        // Robolectric only records started activities, so the splash is built by hand from its
        // recorded intent.
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        loadingActivity splash = Robolectric.buildActivity(loadingActivity.class, splashIntent).setup().get();
        TextView countdown = splash.findViewById(R.id.showtext);
        MainScreenTest.waitForImage(splash.findViewById(R.id.image));
        StringBuilder shown = new StringBuilder();
        // Reads the text before each wait: the 1 s steps catch each second, 1.1 s goes past the
        // closing moment, and the final 0 ms step only records the last text.
        for (long wait : new long[] {1000, 1000, 1000, 1100, 0}) {
            shown.append(countdown.getText().toString().replace('\n', ' ')).append(" | ");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        }
        System.out.println("splash: " + shown + (splash.isFinishing() ? "closed" : "still open"));

        // Runs the main-thread work left pending once the splash has closed.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder menu = new StringBuilder();
        for (TextView item : new TextView[] {main.tvhome, main.tvwomen, main.tvyouchang, main.tvwuchang, main.tvtupian}) {
            // An entry counts as selected when its text colour equals the primary colour.
            boolean selected = item.getCurrentTextColor() == main.getResources().getColor(R.color.colorPrimary);
            menu.append(selected ? "[" + item.getText() + "]" : item.getText()).append("  ");
        }
        System.out.println("main screen, title bar " + (main.tooltv.getVisibility() == View.VISIBLE ? main.tooltv.getText() : "hidden"));
        System.out.println("menu: " + menu.toString().trim());
        System.out.println("home tab loaded: " + MainScreenTest.loaded(main.home));
    }
}
