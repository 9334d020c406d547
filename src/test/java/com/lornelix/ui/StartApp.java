/*
 * Runs the app in Robolectric and replays user taps from the command line, printing each screen it
 * reaches. It starts ContentServer, optionally grants storage permissions, sets up SplashActivity
 * and waits for it to finish, then builds the activity its intent names. Each entry in the
 * comma-separated taps property is clicked on the top screen of a stack. After each click it calls
 * settle(), reports any toast, then pushes the newly started screen, pops a finished one, or
 * reprints the current one.
 */
package com.lornelix.ui;

import static com.lornelix.ui.ContentServer.settle;
import static com.lornelix.ui.ContentServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.lornelix.R;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * README's start command (not part of the test run): MyApplication starts in the host, then the
 * launcher SplashActivity against the content stand-in; prints the screen it opens and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        if (Boolean.getBoolean("grant")) {
            // -Dgrant=true: the user allows storage when the app asks.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // setup() takes the splash through create, start and resume. The screen it starts is read
        // only after it begins finishing.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> splash.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The top of this stack is the screen the next tap acts on.
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(show(next));
        // -Dtaps="Girl,Sort,Oldest,image 2,ll_auto_scroll": taps each view that shows that text, the
        // grid's image at that position, or the view of that id.
        for (String tap : System.getProperty("taps", "").split(",")) {
            Activity screen = screens.peek();
            if (tap.isEmpty() || screen == null) {
                continue;
            }
            // "image N" skips the six characters of "image " and takes the iv_image in the grid
            // item at adapter position N. For example, "image 2" gives position 2.
            View view = tap.startsWith("image ")
                    ? ((RecyclerView) screen.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(
                            Integer.parseInt(tap.substring(6))).itemView.findViewById(R.id.iv_image)
                    : find(screen.getWindow().getDecorView(), tap);
            if (view == null) {
                System.out.println("Tap: " + tap + ": no such view on " + screen.getClass().getSimpleName());
                continue;
            }
            // A matched label may sit inside a clickable row, so the click goes to the nearest
            // clickable ancestor.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            System.out.println("Tap: " + tap);
            view.performClick();
            settle();
            // Resetting the toast means the next tap reports only a toast it raised itself.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            // A screen that finished, such as after a back button, is popped first. The one
            // beneath it then becomes the screen that is printed or tapped next.
            next = shadowOf(screen).getNextStartedActivity();
            if (screen.isFinishing()) {
                screens.pop();
            }
            // An intent with no component is implicit, so it is printed rather than built, and the
            // current screen stays on top.
            if (next != null && next.getComponent() == null) {
                System.out.println("  opens outside the app: " + next + " " + next.getExtras());
                print(screens.peek());
            } else if (next != null) {
                screens.push(show(next));
            } else if (!screens.isEmpty()) {
                print(screens.peek());
            } else {
                System.out.println("The app is closed.");
            }
        }
        // Clears the FirebaseApp instances the app created, so later runs in the same JVM can
        // initialize Firebase again.
        FirebaseApp.clearInstancesForTest();
    }

    private static Activity show(Intent intent) throws Exception {
        // The intent is passed to the built activity, so its extras reach the new screen.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return print(screen);
    }

    private static Activity print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    /**
     * Returns null both for a view without an id and for an id whose entry name the resources
     * cannot supply.
     */
    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return null;
        }
    }

    private static View find(View view, String text) {
        // && binds tighter than ||, so either the view is a TextView whose full text equals the
        // tap, or its id name equals it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) || text.equals(idName(view))) {
            return view;
        }
        // The search is depth-first and returns the first match in child order. Leaves fail the
        // instanceof test and skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        // Invisible and gone views hide their whole subtree. A TextView with empty text prints
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            RecyclerView grid = (RecyclerView) view;
            int drawn = 0;
            // Only attached item views are counted, so "drawn" can be lower than the adapter's
            // item count.
            for (int i = 0; i < grid.getChildCount(); i++) {
                drawn += ((ImageView) grid.getChildAt(i).findViewById(R.id.iv_image)).getDrawable() == null ? 0 : 1;
            }
            System.out.println("  grid of " + grid.getAdapter().getItemCount() + " images, " + drawn + " of them drawn on screen");
        } else if (view instanceof ViewPager) {
            // getCurrentItem is zero-based: item 0 of 5 prints "image 1 of 5".
            System.out.println("  pager on image " + (((ViewPager) view).getCurrentItem() + 1) + " of " + ((ViewPager) view).getAdapter().getCount());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
