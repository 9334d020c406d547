/*
 * Robolectric tests of the app's start: application setup, the splash's storing and routing, the
 * home buttons, and the path from an opened notification. Each test starts the local content
 * server first. The splash is run until it finishes, so its network callback has answered on the
 * main looper before anything is checked.
 */
package com.lornelix.ui;

import static com.lornelix.ui.ContentServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.lornelix.MyApplication;
import com.lornelix.R;
import com.lornelix.model.AdvertiseModel;



import com.lornelix.utils.Constant;
import com.lornelix.utils.Utils;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The Robolectric application, which records every activity started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serveContent() throws Exception {
        ContentServer.start();
    }

    @After
    public void clearFirebase() {
        // Clearing lets the next test's application start create the Firebase instances again,
        // without clashing with ones made here.
        FirebaseApp.clearInstancesForTest();
    }

    private Intent nextStarted() {
        // Pops the oldest start still queued, so each call returns a different start, or null when
        // none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Hands an opened notification to the handler that MyApplication registered. */
    private void openNotification(JSONObject data) {
        // The first test passes null data, which the handler must treat as a notification with no
        // gender.
        OneSignal.handleNotificationOpen(new OSNotificationOpenedResult(new OSNotification(data, null),
                new OSNotificationAction(OSNotificationAction.ActionType.Opened)));
    }

    /** Runs SplashActivity from the given intent until it opens its next screen. */
    private Intent runSplash(Intent intent) {
        // setup runs onCreate through onResume, which sends the request; its callback is posted to
        // the main looper, so the wait idles that looper until openNext has called finish.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        waitUntil(() -> splash.get().isFinishing());
        return nextStarted();
    }

    @Test
    public void appStartSetsUpFirebaseAndRegistersTheNotificationHandler() {
        assertTrue(app instanceof MyApplication);
        // The "secondary" FirebaseApp must exist and carry this project id in its options.
        assertEquals("YOUR_PROJECT_ID", FirebaseApp.getInstance("secondary").getOptions().getProjectId());

        openNotification(null);
        Intent intent = nextStarted();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // The handler starts the splash outside any activity, which needs a new task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(intent.hasExtra(MyApplication.KEY_GENDER));
    }

    @Test
    public void splashStoresUrlAndPromotedAppsThenOpensHome() {
        Intent next = runSplash(new Intent(app, SplashActivity.class));

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.base_url), Utils.getFromUserDefaults(app, "url"));
        AdvertiseModel ads = Utils.getAdData(app);
        // The status, the first package and the count of two all come from
        // stubs/content/advertise.json.
        assertEquals(1, ads.status);
        assertEquals("com.lornelix", ads.data.get(0).packagename);
        assertEquals(2, ads.data.size());
    }

    @Test
    public void splashMovesOnToHomeWhenTheServerCannotBeReached() {
        // With no server the request fails, yet onFailure still opens Home; nothing is stored, so
        // getAdData returns null.
        ContentServer.stop();
        Intent next = runSplash(new Intent(app, SplashActivity.class));

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Utils.getAdData(app));
    }

    @Test
    public void eachHomeButtonOpensItsCategoryGrid() {
        // Saved as the splash would, before any grid is built.
        Utils.saveToUserDefaults(app, "url", app.getString(R.string.base_url));
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        int[] buttons = {R.id.btn_boy, R.id.btn_girl, R.id.btn_couple};
        String[] froms = {"boy", "girl", "couple"};
        int[] titles = {R.string.boy_poses, R.string.girl_poses, R.string.couple_poses};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Uses the activity's own queue, so each click's start is popped before the next
            // click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(BoysPosesActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(froms[i], intent.getStringExtra("from"));
            // Building each grid shows that its title resource matches its category.
            BoysPosesActivity grid = Robolectric.buildActivity(BoysPosesActivity.class, intent).setup().get();
            assertEquals(app.getString(titles[i]), ((TextView) grid.findViewById(R.id.tv_type)).getText().toString());
        }
    }

    @Test
    public void openedNotificationLeadsToItsCategoryGridNewestFirst() throws Exception {
        // The notification data carries key_gender, which reaches the splash as its KEY_GENDER
        // extra.
        openNotification(new JSONObject("{\"key_gender\": \"girl\"}"));
        Intent splash = nextStarted();
        assertEquals("girl", splash.getStringExtra(MyApplication.KEY_GENDER));

        Intent grid = runSplash(splash);
        assertEquals(BoysPosesActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("girl", grid.getStringExtra("from"));
        assertTrue(grid.getBooleanExtra(Constant.FROM_NOTIFICATION, false));
        BoysPosesActivity activity = Robolectric.buildActivity(BoysPosesActivity.class, grid).setup().get();
        // A grid opened from a notification starts with sortOrder "1", not the random "2" that
        // PoseGridTest sees from Home.
        assertEquals("1", activity.sortOrder);
        assertEquals(app.getString(R.string.girl_poses), ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
    }
}
