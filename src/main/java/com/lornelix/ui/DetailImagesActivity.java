/*
 * Shows a full-screen, swipeable gallery of images passed in the launching intent, and lets the
 * user download, share or "set as" each one. onCreate reads the image list and a stored base URL,
 * then attaches the pager adapter. Each page's buttons store the chosen image's URL and name in
 * activity fields, check storage permissions, and start a DownloadUtils task. If permissions must
 * be requested, onRequestPermissionsResult restarts the task from those same fields. The task
 * saves the file off the UI thread, then shares it, opens a set-as chooser or shows a toast;
 * isShareOrHome, set by the button, picks between sharing and set-as.
 */
package com.lornelix.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelix.R;
import com.lornelix.model.ImagesModel;
import com.lornelix.utils.AutoScrollViewPager;
import com.lornelix.utils.BaseActivity;
import com.lornelix.utils.CubeInRotationTransformation;
import com.lornelix.utils.ProgressHUD;
import com.lornelix.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class DetailImagesActivity extends BaseActivity {

    /**
     * Request code for the share and home buttons. Both start a task with isShare true, so the
     * permission result restarts it that way, and isShareOrHome decides which chooser opens.
     */
    public static final int REQUEST_SHARE_WRITE = 8881;

    /**
     * Request code for the plain download button; its permission result starts a task with isShare
     * false.
     */
    public static final int REQUEST_WRITE = 8882;

    private String TAG = DetailImagesActivity.class.getName();

    ImageView imageView;
    AutoScrollViewPager viewPager;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    LinearLayout llBack;
    /**
     * Holds only the most recently started task; a new click replaces the reference without
     * cancelling an earlier task.
     */
    private AsyncTask downloadUtils;
    private ArrayList<ImagesModel.Data> media;
    private int selectedPosition;
    private ViewPagerImagesAdapter viewPagerImagesAdapter;
    /**
     * Set to "share" or "home" by the page buttons before a task starts, and read later in
     * onPostExecute; the download button leaves it unchanged.
     */
    private String isShareOrHome;
    /**
     * Absolute image URL and relative image path of the last clicked page, kept in fields so
     * onRequestPermissionsResult can start the same download after the user answers the prompt.
     */
    private String url, filename;
    /**
     * Base address read from stored preferences; each image's relative url is appended to it to
     * form the address loaded and downloaded.
     */
    private String urlString;
    private Bitmap bitmap;
    private int currentPage = 0;
    private Boolean isAutoPlay = false;
    private LinearLayout llAutoScroll;
    private AdView mAdView;
    /**
     * Slideshow interval in milliseconds, so with autoplay on the pager advances every 3 seconds.
     */
    private final long PERIOD_MS = 3000;
    ImageView ivAutoPlay;

    private LruCache<String, Bitmap> mMemoryCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail);

        ButterKnife.bind(this);

        CubeInRotationTransformation cubeTransformation = new CubeInRotationTransformation();

        // The image list arrives as a serializable extra; without it media stays null, no adapter
        // is set below and the pager stays empty.
        if (getIntent().hasExtra("images")) {
            media = (ArrayList<ImagesModel.Data>) getIntent().getSerializableExtra("images");
        }
        if (getIntent().hasExtra("position")) {
            // Page to show first; it stays 0 when the extra is absent.
            selectedPosition = getIntent().getIntExtra("position", 0);
        }
        if (!TextUtils.isEmpty(Utils.getFromUserDefaults(this, "url"))) {
            urlString = Utils.getFromUserDefaults(this, "url");
        }

        mAdView = findViewById(R.id.adView);
        loadAd(mAdView);

        viewPager = findViewById(R.id.view_pager);
        llBack = findViewById(R.id.ll_back);

        llAutoScroll = findViewById(R.id.ll_auto_scroll);
        ivAutoPlay = findViewById(R.id.iv_auto_play);

        if (media != null) {
            viewPagerImagesAdapter = new ViewPagerImagesAdapter(this,
                    media);

            viewPager.setAdapter(viewPagerImagesAdapter);
            // setCurrentItem comes after setAdapter because the pager has no pages until the
            // adapter is attached.
            viewPager.setCurrentItem(selectedPosition);
            viewPager.setPageTransformer(true, cubeTransformation);
        }

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llAutoScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                currentPage = viewPager.getCurrentItem();
                if (isAutoPlay) {//AutoPlay was on so turnoff AutoPlay
                    isAutoPlay = false;//Now autoplay is off
                    ivAutoPlay.setImageResource(R.drawable.play_button);
                    viewPager.stopAutoScroll();
                } else {//Start Autoplay and Auto Play is now on...
                    isAutoPlay = true;
                    ivAutoPlay.setImageResource(R.drawable.pause_button);
                    Toast.makeText(DetailImagesActivity.this, "SlideShow", Toast.LENGTH_SHORT).show();
                    // The interval is set before starting, so the first automatic advance already
                    // uses the 3000 ms period.
                    viewPager.setInterval(PERIOD_MS);
                    viewPager.startAutoScroll();
                }

            }
        });

    }

    /**
     * Returns true below API 23, or when read and write storage are both granted. Otherwise it
     * requests only the missing ones under the given request code and returns false; the caller
     * then skips the download, and onRequestPermissionsResult starts it instead.
     */
    public boolean writePermission(int permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<String>();
            if (write != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (read != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                Log.i("Permission size", "" + permissions.size());
                requestPermissions(permissions.toArray(new String[permissions.size()]), permission);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override

    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Instead of reading grantResults, both permissions are checked again, so the task starts
        // only if read and write are now both granted. If either was denied, nothing happens and
        // the user must click again.
        if (requestCode == REQUEST_WRITE) {
            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int read = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    int write = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
                        downloadUtils = new DownloadUtils(DetailImagesActivity.this,
                                url, filename, false
                        ).execute();
                    }
                } else {
                    // Below API 23 permissions are granted at install time, so any non-empty
                    // result starts the task.
                    downloadUtils = new DownloadUtils(DetailImagesActivity.this,
                            url, filename, false
                    ).execute();
                }
            }
        }
        // Same flow as above, but the task is started with isShare true for the share and home
        // buttons.
        if (requestCode == REQUEST_SHARE_WRITE) {
            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int read = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    int write = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
                        downloadUtils = new DownloadUtils(DetailImagesActivity.this,
                                url, filename, true
                        ).execute();
                    }
                } else {
                    downloadUtils = new DownloadUtils(DetailImagesActivity.this,
                            url, filename, true
                    ).execute();
                }
            }
        }

    }

    /**
     * Keeps the text before the first dot, then the last slash-separated part of it. For example,
     * "images/cat.jpg" gives "images/cat" and then "cat". Only the first dot counts, so
     * "a.b/c.png" gives "a".
     */
    public String getFilename(String url) {
        return url.split("\\.")[0].split("\\/")[url.split("\\.")[0].split("\\/").length - 1];
    }

    /**
     * Builds one full-screen page per image, each with its own download, share and home buttons.
     */
    public class ViewPagerImagesAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<ImagesModel.Data> images;

        public ViewPagerImagesAdapter(Context context, ArrayList<ImagesModel.Data> images) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.images = images;
        }

        @Override
        public int getCount() {
            // images is never null here, because the adapter is created only when media is
            // non-null.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Holds the position of the page built most recently, which can be a neighbour the
            // pager builds ahead of time rather than the visible page.
            selectedPosition = position;

            mLayoutInflater = (LayoutInflater) DetailImagesActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutFullImage = mLayoutInflater.inflate(
                    R.layout.layout_pager_full_image, container, false);

            final ImageView imageView = layoutFullImage.findViewById(R.id.imageView);

            LinearLayout llDownload = layoutFullImage.findViewById(R.id.ll_download);
            LinearLayout llShare = layoutFullImage.findViewById(R.id.ll_share);
            LinearLayout llHome = layoutFullImage.findViewById(R.id.ll_home);
            final AVLoadingIndicatorView avi = layoutFullImage.findViewById(R.id.avi);
            avi.setIndicator("BallScaleIndicator");
            avi.show();

            // DiskCacheStrategy.ALL keeps both the source and the decoded result, so revisiting a
            // page avoids the network. Both callbacks hide the spinner and return false, so Glide
            // still puts the image, or its error handling, into the view.
            Glide.with(mContext).load(urlString + images.get(position).url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    avi.hide();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    avi.hide();
                    return false;
                }
            }).into(imageView);
            // instantiateItem must add the page to the container itself; the returned view is what
            // isViewFromObject compares against.
            container.addView(layoutFullImage);

            llDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // interstitial is inherited from BaseActivity; the ad call comes before the
                    // download starts.
                    interstitial.showAdOnClick();
                    // position is captured by this handler, so each page's buttons act on their
                    // own image even though url and filename are shared fields.
                    filename = images.get(position).url;
                    url = urlString + images.get(position).url;
                    // On a false result the task is started later by onRequestPermissionsResult,
                    // using the fields just set.
                    if (writePermission(REQUEST_WRITE)) {
                        downloadUtils = new DownloadUtils(mContext,
                                url, filename, false
                        ).execute();
                    }

                }
            });

            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interstitial.showAdOnClick();
                    filename = images.get(position).url;
                    url = urlString + images.get(position).url;
                    // set before the permission check so a download started after the grant knows the action
                    isShareOrHome = "share";
                    if (writePermission(REQUEST_SHARE_WRITE)) {
                        downloadUtils = new DownloadUtils(mContext,
                                url, filename, true
                        ).execute();

                    }

                }
            });

            llHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interstitial.showAdOnClick();
                    filename = images.get(position).url;
                    url = urlString + images.get(position).url;
                    isShareOrHome = "home";
                    // Home uses the share request code and an isShare task because it needs a file
                    // URI rather than a gallery save; the "home" value sends onPostExecute to the
                    // set-as branch.
                    if (writePermission(REQUEST_SHARE_WRITE)) {
                        downloadUtils = new DownloadUtils(mContext,
                                url, filename, true
                        ).execute();
                    }
                }
            });

            return layoutFullImage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the page layout's root to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

    }

    /**
     * Downloads one image to storage, showing a progress HUD. The result is the saved file, or
     * null on failure; onPostExecute uses it to share, open set-as or confirm the save.
     */
    public class DownloadUtils extends AsyncTask<String, Integer, File> {

        Context context;
        String stringUrl, name;
        boolean isShare;
        ProgressHUD progressHUD;

        /**
         * The URL, name and mode come from this constructor; execute is called without arguments,
         * so doInBackground ignores its varargs.
         */
        public DownloadUtils(Context context, String url, String name, boolean isShare) {
            this.context = context;
            this.stringUrl = url;
            this.isShare = isShare;
            this.name = name;

        }

        @Override
        protected File doInBackground(String... url) {

            Uri uri = null;
            InputStream input = null;
            OutputStream output = null;
            boolean finished = false;
            URL u = null;
            ContentResolver resolver = null;
            File dir = null;
            File file = null;
            try {
                // download the file
                u = new URL(stringUrl.replace(" ", "%20"));
                // The saved name comes from getFilename plus a fixed prefix and ".png";
                // "images/cat.jpg" becomes "_image_cat.png" whatever the source format.
                String base_name = "_image_" + getFilename(name);
                String filename = base_name + ".png";

                // Below API 29 the file goes to a folder on external storage, with a hidden
                // subfolder for files that are only shared.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    dir = new File(Environment.getExternalStorageDirectory(), "YoungerPoses");

                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File path = new File(dir, ".YoungerPoses_share");
                    if (!path.exists()) {
                        path.mkdirs();
                    }

                    // A copy already in the main folder is returned at once for both actions, so
                    // that image is not downloaded again.
                    if (new File(dir, filename).exists())
                        return new File(dir, filename);

                    // A file that was shared before is reused. Sharing returns it directly, while
                    // a download copies it into the main folder so it becomes a visible saved
                    // copy.
                    if (new File(path, filename).exists()) {
                        if (isShare)
                            return new File(path, filename);
                        else {
                            file = new File(dir, filename);
                            Log.i("FILE PATH", file.getAbsolutePath());
                            Utils.copyFile(new File(new File(path, filename).getAbsolutePath()), file);
                            return file;
                        }
                    }

                    // New files go to the hidden share folder when sharing and to the main folder
                    // when downloading.
                    if (isShare)
                        file = new File(path, filename);
                    else
                        file = new File(dir, filename);

                    output = new FileOutputStream(file.getAbsolutePath());

                } else {

                    // On API 29 and later, sharing writes into the app's cache directory and
                    // reuses a file already there; fromFile serves it through the FileProvider.
                    if (isShare) {
                        dir = new File(getCacheDir() + File.separator + "YoungerPoses");

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        file = new File(dir, filename);
                        if (new File(dir, filename).exists()) {
                            return new File(dir, filename);
                        }
                        output = new FileOutputStream(file.getAbsolutePath());

                    } else {

                        ContentValues values = new ContentValues();
                        // The same name as a download below API 29, so the picture shows in the
                        // gallery.
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename); // file name
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png"); // mime type
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES); // storage directory

                        resolver = getContentResolver();
                        try {
                            // insert creates the gallery entry and returns its content URI. file
                            // only wraps that URI string, so a non-null result tells onPostExecute
                            // the save worked; it is not a real path.
                            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            file = new File(uri.toString());
                            output = resolver.openOutputStream(uri, "w");
                        } catch (Exception e) {
                            // Clearing u makes u.openConnection below throw, so the outer catch
                            // leaves finished false and the cleanup after it runs.
                            if (uri != null) {
                                resolver.delete(uri, null, null); //delete broken uri
                                uri = null; // don't try again
                                output = null;
                                u = null;
                            }
                        }
                    }
                }

                // The first connection is used only to read the length; openStream then reads the
                // body over a separate connection.
                URLConnection conn = u.openConnection();
                conn.connect();
                // Returns -1 when the server sends no length; no percentage is shown then.
                int fileLength = conn.getContentLength();

                input = new BufferedInputStream(u.openStream());
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Progress is total*100/fileLength, computed as a long to avoid overflow; 512 of
                // 2048 bytes publishes 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                // Streams are flushed and closed before finished is set, so a failed write or
                // close still counts as a failed transfer.
                output.flush();
                output.close();
                input.close();
                finished = true;

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A transfer that failed closes its streams and removes the partial file or
            // MediaStore entry, and returns null, so nothing broken is shared or reported saved.
            if (!finished) {
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A non-null uri is checked first because file then wraps a URI string rather than
                // a real path.
                if (uri != null) resolver.delete(uri, null, null);
                else if (file != null) file.delete();
                file = null;
            }
            return file;
        }

        @Override
        protected void onPostExecute(final File res) {
            // Runs on the UI thread. The HUD is dismissed first, so it closes whichever branch
            // follows.
            super.onPostExecute(res);
            try {
                if (progressHUD != null && progressHUD.isShowing()) {
                    progressHUD.dismiss();
                    progressHUD = null;
                }
                if (isShare) {

                    if (isShareOrHome == "share") {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                        // FileProvider content URI.
                        final Uri uri = fromFile(context, res);
                        shareIntent.setType("image/*");
                        if (uri != null) {
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                        try {
                            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // ACTION_ATTACH_DATA opens the system's set-as targets for the image. The
                        // result for request 123 reaches onActivityResult, which only calls super.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        Uri uri = fromFile(context, res);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.setDataAndType(uri, "image/*");

                        startActivityForResult(Intent.createChooser(intent,
                                ("Set as...")),
                                123);

                    }

                } else {
                    // A null result means the download failed, so no completion toast is shown.
                    if (res != null) {
                        Toast.makeText(getApplicationContext(),
                                context.getString(R.string.download_completed),
                                Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                // A failure while sharing or showing the chooser is only logged; the HUD has
                // already been dismissed.
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both branches show the same HUD and differ only in the message. The cancel callback
            // is empty, so cancelling never stops the task.
            if (isShare) {
                progressHUD = ProgressHUD.show(context, context.getString(R.string.please_wait), true, false, new ProgressHUD.ProgressCancelCallback() {
                    @Override
                    public void clickOnCancel() {

                    }
                });
            } else {
                progressHUD = ProgressHUD.show(context, context.getString(R.string.downloading), true, false, new ProgressHUD.ProgressCancelCallback() {
                    @Override
                    public void clickOnCancel() {

                    }
                });
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            try {
                // Shows the percentages published by doInBackground; the catch covers a HUD that
                // is missing or already dismissed.
                progressHUD.setProgress(values[0] + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a saved file into a URI that another app can open.
     */
    public Uri fromFile(final Context context, File file) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The authority must match a FileProvider declared by the app, and the file must lie
            // under one of its configured paths; otherwise getUriForFile throws an
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, "com.lornelix.provider", file);

        } else {

            // Before API 24 a plain file URI can still be passed to other apps, though this branch
            // is taken only below API 23.
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
