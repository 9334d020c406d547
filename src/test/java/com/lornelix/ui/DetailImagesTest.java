/*
 * Robolectric tests of the detail screen as the grid opens it: the slideshow timer, then download,
 * share and set-as, each of which fetches the image from the local content server. Download saves
 * through MediaStore after a storage permission request. Share and set-as save into the cache and
 * hand a provider URI to a chooser. With the server stopped, a further test checks that a failed
 * transfer leaves no file and no entry behind.
 */
package com.lornelix.ui;

import static com.lornelix.ui.ContentServer.click;
import static com.lornelix.ui.ContentServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.lornelix.R;
import com.lornelix.model.ImagesModel;
import com.lornelix.utils.ProgressHUD;
import com.lornelix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailImagesTest {

    /**
     * Both storage permissions, in the order the screen requests them.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAsSplashDoes() throws Exception {
        ContentServer.start();
        // Stores the base URL as the splash would; the screens here need it stored before they
        // start.
        Utils.saveToUserDefaults(app, "url", app.getString(R.string.base_url));
    }

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /** The detail screen as the grid opens it, on the first images of page 1, at position. */
    private DetailImagesActivity open(int images, int position) throws Exception {
        // Page 1 of the boy stubs is parsed and its first images items are passed as a list extra;
        // open(3, 1), for example, shows three images starting on the second.
        ImagesModel page = new Gson().fromJson(new FileReader("stubs/content/boy/json/1.json"), ImagesModel.class);
        Intent intent = new Intent(app, DetailImagesActivity.class)
                .putExtra("images", new ArrayList<>(page.data.subList(0, images)))
                .putExtra("position", position);
        return Robolectric.buildActivity(DetailImagesActivity.class, intent).setup().get();
    }

    /**
     * Advances the main looper's clock, so delayed posts such as the slideshow's run.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The chooser that the detail screen opened once its image was saved. */
    private static Intent chosen(DetailImagesActivity activity) {
        // The chooser starts only after the image has been fetched, so the test waits for a
        // recorded start, pops it, and unwraps the chooser's inner intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSharedFile(Uri uri) {
        // The URI must carry the app's FileProvider authority, and the file under the cache
        // directory must not be empty.
        assertEquals("com.lornelix.provider", uri.getAuthority());
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "YoungerPoses/_image_1_1.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void slideshowAdvancesEveryThreeSecondsAndToggles() throws Exception {
        DetailImagesActivity activity = open(3, 1);

        // click idles the main looper, so the toast and the pause icon are already set when they
        // are checked.
        click(activity.findViewById(R.id.ll_auto_scroll));
        assertEquals("SlideShow", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.pause_button, shadowOf(activity.ivAutoPlay.getDrawable()).getCreatedFromResId());
        // With 3 images starting at 1, one 3000 ms interval gives 2 and the next wraps to 0, as (2
        // + 1) % 3.
        idleFor(3000);
        assertEquals(2, activity.viewPager.getCurrentItem());
        idleFor(3000);
        assertEquals(0, activity.viewPager.getCurrentItem());

        click(activity.findViewById(R.id.ll_auto_scroll));
        assertEquals(R.drawable.play_button, shadowOf(activity.ivAutoPlay.getDrawable()).getCreatedFromResId());
        // After the second tap, twice the interval passes and the page does not change.
        idleFor(6000);
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void downloadAsksForStorageThenSavesToPictures() throws Exception {
        DetailImagesActivity activity = open(1, 0);

        click(activity.findViewById(R.id.ll_download));
        // The first tap only asks for both storage permissions under REQUEST_WRITE and saves
        // nothing yet.
        assertEquals(DetailImagesActivity.REQUEST_WRITE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The host's MediaStore: the first image inserted is written here.
        ByteArrayOutputStream pictures = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), pictures);
        shadowOf(app).grantPermissions(STORAGE);
        // The result is delivered by hand, since Robolectric shows no permission dialog; granting
        // first keeps the screen's own permission checks true.
        activity.onRequestPermissionsResult(DetailImagesActivity.REQUEST_WRITE, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Read as the latest dialog straight after the grant, before any other dialog can appear.
        ProgressHUD hud = (ProgressHUD) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.downloading), ((TextView) hud.findViewById(R.id.message)).getText().toString());
        waitUntil(() -> app.getString(R.string.download_completed).equals(ShadowToast.getTextOfLatestToast()));
        // Once done, the HUD is dismissed but keeps its last progress text of "100%".
        assertFalse(hud.isShowing());
        assertEquals("100%", ((TextView) hud.findViewById(R.id.progress)).getText().toString());
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // Saved under Pictures with a name built from the image's stub path; the bytes written
        // must equal the stub file.
        assertEquals(Environment.DIRECTORY_PICTURES, saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("_image_1_1.png", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/content/boy/images/1_1.png")), pictures.toByteArray());
    }

    @Test
    public void shareSavesToTheCacheAndOpensTheShareChooser() throws Exception {
        // Granted before opening, so share goes straight to saving with no permission request.
        shadowOf(app).grantPermissions(STORAGE);
        DetailImagesActivity activity = open(1, 0);

        click(activity.findViewById(R.id.ll_share));
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The read grant lets the receiving app open the provider URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertSharedFile(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aTransferThatFailsKeepsNothingAndIsNotReportedDone() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        DetailImagesActivity activity = open(1, 0);
        // Stopped once the screen is up, so only the transfers fail.
        ContentServer.stop();

        click(activity.findViewById(R.id.ll_share));
        // The HUD closing marks the end of the failed transfer: no chooser starts and the cache
        // file is gone.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(app.getCacheDir(), "YoungerPoses/_image_1_1.png").exists());

        click(activity.findViewById(R.id.ll_download));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No completion toast appears, and the MediaStore entry inserted for the download is
        // deleted again.
        assertNull(ShadowToast.getLatestToast());
        Uri entry = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        assertEquals(entry, shadowOf(activity.getContentResolver()).getDeletedUris().get(0));
    }

    @Test
    public void setAsSavesToTheCacheAndOpensTheAttachChooser() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        DetailImagesActivity activity = open(1, 0);

        click(activity.findViewById(R.id.ll_home));
        Intent setAs = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        assertSharedFile(setAs.getData());
    }
}
