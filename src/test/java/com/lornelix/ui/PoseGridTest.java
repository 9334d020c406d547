/*
 * Robolectric tests of the pose grid against the stub pages that ContentServer serves. They cover
 * the first load, the three sort orders, paging on scroll and after failures, the offline retry,
 * the sort panel, the promoted app, back navigation, fonts and opening the detail screen. Each
 * test stores the base URL and the stub ad list as the splash would, opens the grid, waits until
 * its adapter holds items, then settles. Scrolls are driven step by step with the main looper
 * idled between steps, as a finger would.
 */
package com.lornelix.ui;

import static com.lornelix.ui.ContentServer.click;
import static com.lornelix.ui.ContentServer.settle;
import static com.lornelix.ui.ContentServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.FirebaseApp;
import com.lornelix.R;
import com.lornelix.adapter.ImagesAdapter;
import com.lornelix.adapter.SpinnerAdapter;
import com.lornelix.model.ImagesModel;
import com.lornelix.model.SpinnerModel;
import com.lornelix.utils.Constant;
import com.lornelix.utils.Utils;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoseGridTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAsSplashDoes() throws Exception {
        ContentServer.start();
        Utils.saveToUserDefaults(app, "url", app.getString(R.string.base_url));
        // The promoted-app panel reads this stored list, so it holds the same file the splash
        // would fetch.
        Utils.saveToUserDefaults(app, Utils.AD_DATA, new String(Files.readAllBytes(Paths.get("stubs/content/advertise.json"))));
    }

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private BoysPosesActivity open(String from, boolean fromNotification) {
        // fromNotification adds the FROM_NOTIFICATION extra, which changes the first sort order
        // and what back does.
        Intent intent = new Intent(app, BoysPosesActivity.class).putExtra("from", from);
        if (fromNotification) {
            intent.putExtra(Constant.FROM_NOTIFICATION, true);
        }
        BoysPosesActivity activity = Robolectric.buildActivity(BoysPosesActivity.class, intent).setup().get();
        // Items arrive through a network callback, so nothing can be checked before this wait;
        // settle then gives any follow-up load time to finish before the test counts items.
        waitUntil(() -> !shown(activity).isEmpty());
        settle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<ImagesModel.Data> shown(BoysPosesActivity activity) {
        try {
            // The adapter keeps its items in a private field named "list"; the list read this way
            // is the adapter's own, so later loads show through it, which is why the tap test
            // copies it.
            Field list = ImagesAdapter.class.getDeclaredField("list");
            list.setAccessible(true);
            return (List<ImagesModel.Data>) list.get(activity.recyclerview.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertHighlighted(BoysPosesActivity activity, LinearLayout chosen) {
        for (LinearLayout button : Arrays.asList(activity.llNormal, activity.llOldest, activity.llRandom)) {
            // Exactly the chosen button must have the gray background, and the other two the white
            // one.
            int expected = button == chosen ? R.drawable.round_corners_gray : R.drawable.round_corners_white;
            assertEquals(expected, shadowOf(button.getBackground()).getCreatedFromResId());
        }
    }

    /** Drags the grid up step by step, as a finger does, until it reaches the end. */
    private static void scrollToEnd(BoysPosesActivity activity) {
        // At most 100 steps of 100 px; idling after each step lets the scroll listener's loads
        // start, and the loop ends once the grid cannot scroll further down.
        for (int i = 0; i < 100 && activity.recyclerview.canScrollVertically(1); i++) {
            activity.recyclerview.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    @Test
    public void gridShowsARandomPageInTwoColumnsSizedByAspectRatio() {
        BoysPosesActivity activity = open("boy", false);

        assertEquals(app.getString(R.string.boy_poses), activity.tvType.getText().toString());
        // lastPage 3 matches the three boy stub pages, and sortOrder "2" is the random order that
        // a grid opened from Home starts in.
        assertEquals(3, activity.lastPage);
        assertEquals("2", activity.sortOrder);
        assertEquals(2, ((StaggeredGridLayoutManager) activity.recyclerview.getLayoutManager()).getSpanCount());
        List<ImagesModel.Data> items = shown(activity);
        for (int position = 0; position < 2; position++) {
            RecyclerView.ViewHolder holder = activity.recyclerview.findViewHolderForAdapterPosition(position);
            ImageView image = holder.itemView.findViewById(R.id.iv_image);
            ViewGroup.LayoutParams size = image.getLayoutParams();
            waitUntil(() -> size.width > 0 && image.getDrawable() != null);
            assertEquals(holder.itemView.getWidth(), size.width);
            // Height follows the image's aspect ratio in integer arithmetic: a cell 300 px wide
            // for an image 400 wide and 600 high gets 300 * 600 / 400 = 450.
            assertEquals(size.width * items.get(position).height / items.get(position).width, size.height);
        }
    }

    @Test
    public void sortRestartsTheGridInTheChosenOrder() {
        BoysPosesActivity activity = open("boy", false);

        // Normal order loads 14 items beginning with 3_1, the last page first, and shows no toast.
        click(activity.llNormal);
        waitUntil(() -> shown(activity).size() == 14);
        assertEquals("boy/images/3_1.png", shown(activity).get(0).url);
        assertHighlighted(activity, activity.llNormal);
        assertNull(ShadowToast.getLatestToast());

        // Oldest first restarts on 10 items beginning with 1_1, and a toast names the order.
        click(activity.llOldest);
        waitUntil(() -> shown(activity).size() == 10);
        assertEquals("boy/images/1_1.png", shown(activity).get(0).url);
        assertHighlighted(activity, activity.llOldest);
        assertEquals("Sorted by Oldest First", ShadowToast.getTextOfLatestToast());

        click(activity.llRandom);
        waitUntil(() -> !shown(activity).isEmpty());
        // Random restarts with sortOrder "2"; which page comes first is not fixed, so only a
        // non-empty list is checked.
        assertEquals("2", activity.sortOrder);
        assertHighlighted(activity, activity.llRandom);
        assertEquals("Sorted by Random", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingLoadsTheNextPagesAndStopsAtTheLast() {
        BoysPosesActivity activity = open("boy", false);
        click(activity.llNormal);
        waitUntil(() -> shown(activity).size() == 14);

        // In normal order the next load appends page 1, whose first image lands at index 14, for
        // 24 items in all; a further scroll past the last page adds nothing.
        scrollToEnd(activity);
        waitUntil(() -> shown(activity).size() == 24);
        assertEquals("boy/images/1_1.png", shown(activity).get(14).url);
        scrollToEnd(activity);
        assertEquals(24, shown(activity).size());

        click(activity.llOldest);
        waitUntil(() -> shown(activity).size() == 10);
        scrollToEnd(activity);
        waitUntil(() -> shown(activity).size() == 24);
        // Oldest first ends on 3_4 at index 23, so the last page closes the list at 24 items here
        // too.
        assertEquals("boy/images/3_4.png", shown(activity).get(23).url);
        scrollToEnd(activity);
        assertEquals(24, shown(activity).size());
    }

    @Test
    public void failedRequestsHideTheSpinnerAndTheNextScrollAsksAgain() throws Exception {
        BoysPosesActivity activity = open("boy", false);
        click(activity.llOldest);
        waitUntil(() -> shown(activity).size() == 10);
        ContentServer.stop();
        // With the server down the next page fails, and the loading view rlProgress must still
        // hide.
        scrollToEnd(activity);
        waitUntil(() -> activity.rlProgress.getVisibility() == View.GONE);

        ContentServer.start();
        // A failed page is asked for again only by a later scroll, so the grid is dragged up and
        // back down, up to ten times, until all 24 items are in.
        for (int i = 0; i < 10 && shown(activity).size() < 24; i++) {
            activity.recyclerview.scrollBy(0, -300);
            scrollToEnd(activity);
        }
        assertEquals(24, shown(activity).size());
        // 2_1 at index 10 shows that the page that failed, page 2, was loaded next after the 10
        // items of page 1.
        assertEquals("boy/images/2_1.png", shown(activity).get(10).url);

        // A base URL under which every file is missing makes the grid's first request fail; the
        // loading view must hide then as well.
        Utils.saveToUserDefaults(app, "url", app.getString(R.string.base_url) + "missing/");
        BoysPosesActivity noLatest = Robolectric.buildActivity(BoysPosesActivity.class,
                new Intent(app, BoysPosesActivity.class).putExtra("from", "girl")).setup().get();
        waitUntil(() -> noLatest.rlProgress.getVisibility() == View.GONE);
    }

    @Test
    public void randomPagingNeverAsksForAPageTwice() {
        BoysPosesActivity activity = open("couple", false);
        // A draw of a page already shown loads nothing, so the user drags back up and down again.
        for (int i = 0; i < 30 && shown(activity).size() < 24; i++) {
            activity.recyclerview.scrollBy(0, -300);
            scrollToEnd(activity);
        }

        List<ImagesModel.Data> items = shown(activity);
        HashSet<String> urls = new HashSet<>();
        for (ImagesModel.Data item : items) {
            urls.add(item.url);
        }
        // 24 items with 24 distinct URLs means no page was added twice.
        assertEquals(24, items.size());
        assertEquals(24, urls.size());
    }

    @Test
    public void offlineShowsRetryUntilTheNetworkIsBack() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network isOnline is false, so the grid shows the retry panel instead of
        // loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BoysPosesActivity activity = Robolectric.buildActivity(BoysPosesActivity.class,
                new Intent(app, BoysPosesActivity.class).putExtra("from", "girl")).setup().get();

        assertEquals(View.VISIBLE, activity.llRetry.getVisibility());
        assertEquals(View.GONE, activity.recyclerview.getVisibility());
        click(activity.findViewById(R.id.tv_retry));
        // Retry while still offline only shows the connection toast.
        assertEquals(app.getString(R.string.plz_chk_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the saved network restored, retry loads and replaces the panel with the grid.
        click(activity.findViewById(R.id.tv_retry));
        waitUntil(() -> !shown(activity).isEmpty());
        assertEquals(View.GONE, activity.llRetry.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerview.getVisibility());
    }

    @Test
    public void sortPanelSlidesUpAndHidesOnTheNextTap() {
        BoysPosesActivity activity = open("girl", false);

        // performClick is used without idling, so the slide-up animation is still attached when
        // checked; the idle after it lets the animation run before the second tap.
        activity.llSort.performClick();
        assertEquals(View.VISIBLE, activity.llCategory.getVisibility());
        assertTrue(activity.llCategory.getAnimation() instanceof TranslateAnimation);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity.llSort);
        assertEquals(View.GONE, activity.llCategory.getVisibility());
    }

    @Test
    public void promotedAppIsTheFirstNotInstalledAndOpensItsStorePage() {
        BoysPosesActivity activity = open("boy", false);

        // The first stub entry names this app's own package, which is installed, so the panel
        // shows the next entry's name and description.
        assertEquals(View.VISIBLE, activity.llCoupleAd.getVisibility());
        assertEquals("Pose Collage", activity.appName.getText().toString());
        assertEquals("Put your poses together in one collage", activity.appDesc.getText().toString());
        click(activity.appInstall);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The install button opens the store page through a market: URI whose id is the promoted
        // package.
        assertEquals(Uri.parse("market://details?id=com.example.posecollage"), store.getData());

        // checkActivities makes a start with no matching activity throw, as on a device without a
        // store, so the grid shows its toast instead.
        shadowOf(app).checkActivities(true);
        click(activity.appInstall);
        assertEquals("unable to find this app on playstore", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheGridOrGoesHomeAfterANotification() {
        BoysPosesActivity fromHome = open("boy", false);
        click(fromHome.llBack);
        assertTrue(fromHome.isFinishing());
        assertNull(shadowOf(fromHome).getNextStartedActivity());

        BoysPosesActivity fromNotification = open("girl", true);
        // The splash finished before opening this grid, so no Home lies below it; back starts Home
        // before finishing.
        fromNotification.onBackPressed();
        assertTrue(fromNotification.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brandFontsComeFromTheirAssets() {
        BoysPosesActivity activity = open("boy", false);

        // The typeface family names show that each font was loaded from its own asset file.
        assertEquals("Brandon_bld.otf", shadowOf(((TextView) activity.tvType).getTypeface()).getFontDescription().getFamilyName());
        assertEquals("Brandon_med.otf", shadowOf(activity.appName.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void tapOpensOneDetailScreenOnTheTappedImage() {
        BoysPosesActivity grid = open("girl", false);
        List<ImagesModel.Data> items = new ArrayList<>(shown(grid));

        click(grid.recyclerview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image));
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // One tap must start exactly one detail screen, so a second pop returns null.
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertEquals(DetailImagesActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped adapter position travels as the "position" extra.
        assertEquals(1, intent.getIntExtra("position", -1));

        DetailImagesActivity detail = Robolectric.buildActivity(DetailImagesActivity.class, intent).setup().get();
        assertEquals(1, detail.viewPager.getCurrentItem());
        // The detail pager gets every item the grid had and opens on the tapped one.
        assertEquals(items.size(), detail.viewPager.getAdapter().getCount());
        View avi = detail.viewPager.getChildAt(0).findViewById(R.id.avi);
        // The avi view hides once that page's image has loaded from the server.
        waitUntil(() -> avi.getVisibility() == View.GONE);
        click(detail.llBack);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void spinnerShowsEachSortLabel() {
        // A HomeActivity supplies a themed context for inflating the spinner rows.
        HomeActivity context = Robolectric.setupActivity(HomeActivity.class);
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(new SpinnerAdapter(context, new ArrayList<>(Arrays.asList(
                new SpinnerModel("Newest First"), new SpinnerModel("Oldest First")))));

        assertEquals(2, spinner.getCount());
        for (int i = 0; i < 2; i++) {
            // Rows come straight from the adapter with no convertView, and each shows its model's
            // sort label.
            View row = spinner.getAdapter().getView(i, null, spinner);
            assertEquals(i == 0 ? "Newest First" : "Oldest First",
                    ((TextView) row.findViewById(R.id.tv_sortby)).getText().toString());
        }
    }
}
