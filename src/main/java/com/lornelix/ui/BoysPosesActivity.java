/*
 * Shows a two-column staggered grid of pose images for one category (boy, girl or couple, picked
 * by the "from" extra) and pages through them from a remote server. getLatest first reads
 * latest.json to learn the page count (lastPage), then getPoses fetches numbered page files and
 * appends each result to one growing list. The fetch order follows sortOrder: newest first ("1"),
 * random ("2") or oldest first ("3"). A scroll listener, the sort buttons and short-page chaining
 * in getPoses all share the page, lastPage, randomArray, requestedPages and loading fields. A
 * promo banner offers the first listed app that isn't installed, and a grid tap opens
 * DetailImagesActivity.
 */
package com.lornelix.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelix.R;
import com.lornelix.adapter.ImagesAdapter;
import com.lornelix.font.Brandon_medTextview;
import com.lornelix.interfaces.OnHairstyleClickListener;
import com.lornelix.model.AdvertiseModel;
import com.lornelix.model.ImagesModel;
import com.lornelix.model.LatestModel;
import com.lornelix.utils.ApiClient;
import com.lornelix.utils.ApiService;
import com.lornelix.utils.BaseActivity;
import com.lornelix.utils.Constant;
import com.lornelix.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click callback, so grid taps come back to onHairstyleClickListener with
 * the full list and the tapped position.
 */
public class BoysPosesActivity extends BaseActivity implements OnHairstyleClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.ll_random)
    LinearLayout llRandom;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.ll_oldest)
    LinearLayout llOldest;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;

    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * The paging mode. "1" is newest first, "2" is random and "3" is oldest first. The scroll
     * listener treats any value other than "1" or "2" as oldest first.
     */
    String sortOrder;
    /**
     * Base server address read from user defaults. Category paths such as "boy/latest.json" are
     * appended to it directly, with no separator added.
     */
    String urlString;
    /**
     * Category key. "boy" and "girl" select their own paths and labels, and any other value
     * selects the couple ones.
     */
    private String from;

    private String TAG = BoysPosesActivity.class.getName();
    private ImagesAdapter imagesAdapter;
    private ImagesModel imagesModel;
    /**
     * Holds every page fetched in the current sort session, in fetch order. clearArrayList resets
     * it when the order changes.
     */
    private ArrayList<ImagesModel.Data> imagesArraylist = new ArrayList<>();

    private LatestModel latestModel;
    /**
     * The pool of page numbers that random mode draws from. Each entry is a page between 1 and
     * lastPage.
     */
    ArrayList<Integer> randomArray = new ArrayList<>();
    /**
     * Pages already requested in the current random session, used to skip repeat draws.
     */
    ArrayList<Integer> requestedPages = new ArrayList<>();
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Scratch values recomputed on each downward scroll to decide whether the end of the grid is
     * in view.
     */
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    private boolean loading;
    /**
     * Cursor for the sequential modes. It is lowered in newest-first mode and raised in
     * oldest-first mode.
     */
    private int page;
    /**
     * The total page count parsed from latest.json. It stays 0 until that response arrives.
     */
    int lastPage;
    /**
     * Shared by the newest and random buttons. The first tap on either one shows no toast, and
     * every later tap does.
     */
    private boolean isFirstTime = true;
    boolean isFromNotification = false;
    private AdView mAdView;
    /**
     * Tracks whether the sort panel llCategory is open, so ll_sort can toggle it.
     */
    private Boolean isOpen = false;
    /**
     * A copy of imagesArraylist that is handed to the adapter on each refresh.
     */
    private ArrayList<ImagesModel.Data> list = new ArrayList<>();
    private AdvertiseModel adModel;
    /**
     * Promo entries from the saved ad data. It is null unless that data had status 1.
     */
    private ArrayList<AdvertiseModel.Data> adList;
    @BindView(R.id.ll_couple_ad)
    RelativeLayout llCoupleAd;
    @BindView(R.id.app_install)
    LinearLayout appInstall;
    @BindView(R.id.app_image)
    ImageView appImage;
    @BindView(R.id.app_name)
    Brandon_medTextview appName;
    @BindView(R.id.app_desc)
    Brandon_medTextview appDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Overrides onCreate. init runs after ButterKnife.bind because it uses the bound views.
        // isFromNotification and urlString are set before callApi because callApi reads the first
        // and getLatest builds its URL from the second.
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poses);
        ButterKnife.bind(this);
        init();
        mAdView = findViewById(R.id.adView);
        if (getIntent().hasExtra(Constant.FROM_NOTIFICATION)) {
            isFromNotification = getIntent().getBooleanExtra(Constant.FROM_NOTIFICATION, false);
        }
        // urlString is assigned only when a non-empty value is stored under "url".
        if (!TextUtils.isEmpty(Utils.getFromUserDefaults(this, "url")))
            urlString = Utils.getFromUserDefaults(this, "url");
        // callApi sets sortOrder synchronously before the network call, so the sort-button highlight
        // below already reflects the chosen mode.
        callApi();

        // If the device is offline, callApi leaves sortOrder null, so the else branch highlights
        // Newest.
        if (TextUtils.equals(sortOrder, "2")) {
            llNormal.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
            llRandom.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_gray));
            llOldest.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
        } else {
            llNormal.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_gray));
            llRandom.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
            llOldest.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
        }

    }

    public void callApi() {
        // When online, hides the retry row and picks the starting order: newest first for a
        // notification launch, otherwise random. getLatest then learns the page count and starts
        // fetching.
        if (isOnline(BoysPosesActivity.this)) {
            llRetry.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            if (isFromNotification) {
                sortOrder = "1";
            } else {
                sortOrder = "2";
            }

            getLatest();
        } else {
            // Offline, the grid is replaced by the retry row, and tapping tv_retry comes back
            // here.
            llRetry.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    /*GENERATES RANDOM VALUE*/
    public static int getRandom(ArrayList<Integer> array) {
        // Picks a uniformly random element of a non-empty list, for example a page number from
        // 1..lastPage when the list holds those numbers.
        int rnd = 0;
        if (!array.isEmpty()) {
            // nextInt(size) gives an index from 0 to size-1, so a list of 5 yields an index from 0
            // to 4. A value that appears several times in the list is drawn in proportion to its
            // count.
            rnd = new Random().nextInt(array.size());
        }
        return array.get(rnd);
    }


    /*INITIALIZES ALL INSTANCE*/
    private void init() {
        /*INITIALIZES ADVERTISMENT MODAL AND ARRAYLIST*/
        if (Utils.getAdData(BoysPosesActivity.this) != null) {
            // Read from saved data, not from the network, so the promo is ready before any
            // request.
            adModel = Utils.getAdData(BoysPosesActivity.this);
            // The ad list is filled only when the saved ad data has status 1. Otherwise adList
            // stays null, and onResume skips the promo.
            if (adModel.status == 1) {
                adList = new ArrayList<>();
                adList.addAll(adModel.data);
            }
        }
        // from is taken from the launch intent and stays unset when the extra is missing.
        if (getIntent().hasExtra("from"))
            from = getIntent().getStringExtra("from");
        // Sets the header label from the category. Any value other than "boy" or "girl" gets the
        // couple label.
        if (from.equals("boy")) {
            tvType.setText(getResources().getString(R.string.boy_poses));
        } else if (from.equals("girl"))

            tvType.setText(getResources().getString(R.string.girl_poses));

        else tvType.setText(getResources().getString(R.string.couple_poses));

        /*INITIALIZES ARRAYLIST*/
        imagesArraylist = new ArrayList<>();
        /*STAGGERED LAYOUT IS SET TO RECYCLERVIEW*/
        if (recyclerview.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The change duration is zeroed and the animator is then removed entirely. Each doRefresh
        // therefore redraws items at once, with no fade or move.
        recyclerview.getItemAnimator().setChangeDuration(0);
        recyclerview.setItemAnimator(null);
        // Two vertical columns, so cells of different heights pack unevenly.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        /*INITIALIZES AND SETS THE ADAPTER*/
        imagesAdapter = new ImagesAdapter(BoysPosesActivity.this, this);
        // The adapter was built with this activity both as the context and as the
        // OnHairstyleClickListener.
        recyclerview.setAdapter(imagesAdapter);
        /*HANDLES SCROLL AND ONSCROLL LISTENER CALLs APIs ON THE BASIS OF sortOrder*/
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can trigger a load. Scrolling up never fetches.
                if (dy > 0) {
                    if (recyclerview.getItemAnimator() instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
                    }
                    // childCount is the number of laid-out children, itemCount is the number of
                    // adapter items, and only the first span's first visible position is used.
                    visibleItemCount = staggeredGridLayoutManager.getChildCount();
                    totalItemCount = staggeredGridLayoutManager.getItemCount();
                    int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                    if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                        pastVisibleItems = firstVisibleItems[0];
                    }
                    // The loading flag keeps a burst of scroll events from queuing several
                    // requests for the same page. It is cleared in getPoses once the request
                    // ends, with or without a page.
                    if (!loading) {
                        // The end is reached when visible plus skipped items cover the whole list.
                        // For example, 6 visible plus a first visible position of 14 is at least
                        // 20 items, so a 20-item list loads more.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Mode "1" walks pages downward from the newest one, so for lastPage = 5
                            // it loads 5, 4, 3, 2, 1 and stops once page reaches 1.
                            if (TextUtils.equals(sortOrder, "1")) {

                                if (page > 1) {
                                    loading = true;

                                    page -= 1;
                                    getPoses(page);

                                }
                            } else if (TextUtils.equals(sortOrder, "2")) {
                                // Mode "2" draws pages at random. requestedPages records the pages
                                // already requested, so a draw that repeats one of them fetches
                                // nothing on this scroll event.
                                if (lastPage > 1) {
                                    if (randomArray != null && randomArray.size() > 0) {
                                        int randomNumber = getRandom(randomArray);
                                        if (!requestedPages.contains(randomNumber)) {
                                            loading = true;
                                            getPoses(randomNumber);
                                            // The page is recorded right after the request, so a
                                            // later draw of the same number is skipped.
                                            requestedPages.add(randomNumber);

                                        }

                                    }

                                }
                            } else {
                                // Mode "3" walks pages upward from 1 and stops at lastPage.
                                if (page < lastPage) {
                                    loading = true;

                                    // For example, page 2 with lastPage 5 requests page 3. Once
                                    // page equals lastPage, scrolling stops fetching.
                                    page += 1;
                                    getPoses(page);


                                }
                            }
                        }
                    }

                }
            }


        });


    }

    /**
     * A missing package shows up as NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // Only whether the lookup succeeds matters. The returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*HANDLES ALL CLICK LISTENER*/
    @OnClick({R.id.ll_random, R.id.tv_retry, R.id.ll_oldest, R.id.ll_normal, R.id.ll_back, R.id.ll_sort,R.id.app_install})
    public void onViewClicked(View view) {
        // Each sort button clears the grid, shows an interstitial, highlights itself, sets
        // sortOrder and fetches the first page of the new order.
        switch (view.getId()) {
            case R.id.ll_normal:
                // Empties both lists and the adapter, so the new order never mixes with old items.
                clearArrayList();
                /*SHOWS INTERSTITIAL*/
                interstitial.showAdOnClick();
                llNormal.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_gray));
                llRandom.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
                llOldest.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
                if (isFirstTime) {
                    isFirstTime = false;
                } else
                    Toast.makeText(this, "Sorted by Newest First", Toast.LENGTH_LONG).show();
                // Newest first is set before the fetch, so getPoses's chaining and the scroll
                // listener walk downward from here.
                sortOrder = "1";
                // Newest-first restarts from the last page, lastPage.
                page = lastPage;

                getPoses(lastPage);
                break;
            case R.id.ll_oldest:
                clearArrayList();
                interstitial.showAdOnClick();
                llNormal.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
                llRandom.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
                llOldest.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_gray));
                Toast.makeText(this, "Sorted by Oldest First", Toast.LENGTH_LONG).show();
                sortOrder = "3";
                // Oldest first starts at page 1 and counts up toward lastPage.
                page = 1;

                getPoses(page);

                break;
            case R.id.ll_random:
                clearArrayList();
                interstitial.showAdOnClick();

                llNormal.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
                llRandom.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_gray));
                llOldest.setBackground(ContextCompat.getDrawable(this, R.drawable.round_corners_white));
                if (isFirstTime) {
                    isFirstTime = false;
                } else
                    Toast.makeText(this, "Sorted by Random", Toast.LENGTH_LONG).show();
                // Random mode draws one page right away from the refilled pool and records it.
                sortOrder = "2";


                // randomArray is appended to here, so each tap on random adds 1..lastPage again. This
                // raises no page's draw chance, because every page appears the same number of
                // times.
                if (lastPage > 1) {
                    for (int i = 1; i <= lastPage; i++) {
                        randomArray.add(i);
                    }
                }

                if (randomArray != null && randomArray.size() > 0) {
                    // Clearing requestedPages lets every page be drawn again in the new random session.
                    requestedPages.clear();
                    requestedPages = new ArrayList<>();
                    int randomNumber = getRandom(randomArray);
                    // The first random page is requested right away, so the grid refills without a
                    // scroll.
                    getPoses(randomNumber);
                    requestedPages.add(randomNumber);


                }


                break;

            case R.id.ll_back:
                // Constant.isBack is set before leaving, on both back paths.
                Constant.isBack = true;
                // For a notification launch, HomeActivity is started before this screen finishes.
                // Otherwise the screen only finishes.
                if (isFromNotification) {
                    startActivity(new Intent(BoysPosesActivity.this, HomeActivity.class));
                    finish();
                } else
                    finish();
                break;


            case R.id.ll_sort:
                // Toggles the sort panel. The slide-up animation plays only when the panel opens.
                if (isOpen) {
                    isOpen = false;
                    llCategory.setVisibility(View.GONE);
                } else {
                    isOpen = true;
                    llCategory.setVisibility(View.VISIBLE);
                    setAnimation(llCategory);
                }
                break;
            case R.id.tv_retry:
                // Rechecks connectivity before retrying, so an offline tap only shows a toast.
                if (isOnline(BoysPosesActivity.this)) {
                    callApi();
                } else {
                    Toast.makeText(BoysPosesActivity.this, getResources().getString(R.string.plz_chk_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.app_install:
                interstitial.showAdOnClick();

                // Walks adList in order and acts only on the first app that isn't installed. That
                // is the same entry onResume shows in the banner.
                for (int i = 0; i < adList.size(); i++) {

                    if (!appInstalledOrNot(adList.get(i).packagename)) {
                        Uri uri = Uri.parse("market://details?id=" + adList.get(i).packagename);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(BoysPosesActivity.this, "unable to find this app on playstore", Toast.LENGTH_LONG).show();
                        }
                       // Leaves the loop after the first uninstalled app, so at most one store
                       // page opens.
                       break;
                    }
                }
                break;
        }
    }

    /*UPDATES UI */
    public void clearArrayList() {
        // Both lists are cleared and replaced with new instances. The adapter is then refreshed
        // with the empty list.
        list.clear();
        list = new ArrayList<>();
        imagesArraylist.clear();
        imagesArraylist = new ArrayList<>();
        imagesAdapter.doRefresh(list, true);

    }


    /*API TO FETCH DATA FOR LATEST.JSON*/
    private void getLatest() {
        // The progress overlay is hidden again in both onResponse and onFailure.
        rlProgress.setVisibility(View.VISIBLE);
        /*DEFINE LATEST URL ON THE BASIS OF "from" STRING*/
        Call<ResponseBody> latestCall = ApiClient.generateService(ApiService.class).getLatest(
                from.equals("boy") ? urlString + "boy/latest.json" :
                        (from.equals("girl") ? urlString + "girl/latest.json" : urlString + "couple/latest.json"));
        // The category picks the path. For example, from "girl" requests urlString +
        // "girl/latest.json".
        latestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    rlProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        Log.e(TAG, "LATEST SUCCESS");

                        try {
                            latestModel = new LatestModel();
                            // The body stream is read once, through string(), and parsed by Gson
                            // into LatestModel.
                            latestModel = new Gson().fromJson(response.body().string(), LatestModel.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        /*FETCHES LATEST DATA AND STORES IN VARIABLE COUNT and DATA*/
                        if (latestModel.status == 1) {
                            // latest.json reports the page count as a string. page starts at that
                            // last page for newest-first paging, and randomArray holds 1..lastPage for
                            // random paging.
                            lastPage = Integer.parseInt(latestModel.data);
                            // page starts at the highest page. For example, data "7" gives
                            // lastPage 7, and newest first requests 7.json.
                            page = lastPage;
                            // In random mode the pool gains 1 through lastPage. With lastPage 3 it
                            // becomes [1, 2, 3], and one drawn page is fetched right away and
                            // recorded.
                            if (TextUtils.equals(sortOrder, "2")) {
                                if (lastPage >= 1) {
                                    for (int i = 1; i <= lastPage; i++) {
                                        randomArray.add(i);
                                    }
                                }

                                if (randomArray != null && randomArray.size() > 0) {
                                    requestedPages.clear();
                                    requestedPages = new ArrayList<>();
                                    int randomNumber = getRandom(randomArray);
                                    getPoses(randomNumber);
                                    requestedPages.add(randomNumber);


                                }
                            } else
                                getPoses(page);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a data string that isn't a number, is logged and no
                    // page is fetched. The spinner was already hidden at the start of onResponse.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only logs and hides the spinner. No retry row is shown.
                Log.e(TAG, t.toString());
                rlProgress.setVisibility(View.GONE);
            }
        });
    }

    /*API TO FETCH DATA FOR SPECIFIC PAGE.......*/
    private void getPoses(int pageNumber) {
        // Shows the spinner. Its visibility is later checked in onResponse to reset loading.
        rlProgress.setVisibility(View.VISIBLE);
        /*DEFINE PAGE URL ON THE BASIS OF "from" STRING*/
        Call<ResponseBody> pageCall = ApiClient.generateService(ApiService.class).getHairStyle(
                from.equals("boy") ? urlString + "boy/json/" + pageNumber + ".json" :
                        (from.equals("girl") ? urlString + "girl/json/" + pageNumber + ".json" : urlString + "couple/json/" + pageNumber + ".json"));
        // The category and page form the path. For example, from "boy" with page 4 requests
        // urlString + "boy/json/4.json".
        pageCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.e(TAG, "BOYS POSES SUCCESS");


                        try {
                            imagesModel = new ImagesModel();
                            // The body is consumed here, and imagesModel keeps the parsed status
                            // and data.
                            imagesModel = new Gson().fromJson(response.body().string(), ImagesModel.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (response.body() != null) {
                            if (imagesModel.status == 1 && imagesModel.data != null) {
                                /*UPDATES LIST AND LOADS DATA TO RECYCLER VIEW*/
                                imagesArraylist.addAll(imagesModel.data);

                                // A fresh copy goes to the adapter, which replaces its whole data
                                // set with the accumulated list.
                                list = new ArrayList<>(imagesArraylist);
                                if (list != null && list.size() > 0) {
                                    imagesAdapter.doRefresh(list, true);
                                    if (TextUtils.equals(sortOrder, "1")) {
                                        // A page with fewer than 10 items triggers the next fetch
                                        // at once, with no scroll. For example, if page 5 returns
                                        // 3 items in newest mode, page 4 is requested. The same
                                        // short-page check follows in each mode below.
                                        if (imagesModel.data.size() < 10) {
                                            if (page > 1) {
                                                page -= 1;
                                                getPoses(page);

                                            }
                                        }
                                    } else if (TextUtils.equals(sortOrder, "2")) {
                                        if (imagesModel.data.size() < 10) {
                                            if (lastPage > 1) {
                                                if (randomArray != null && randomArray.size() > 0) {
                                                    int randomNumber = getRandom(randomArray);
                                                    // In random mode a repeat draw fetches nothing, and
                                                    // the chain stops until the next scroll.
                                                    if (!requestedPages.contains(randomNumber)) {
                                                        getPoses(randomNumber);
                                                        requestedPages.add(randomNumber);

                                                    }

                                                }


                                            }
                                        }
                                    } else {
                                        if (TextUtils.equals(sortOrder, "3")) {
                                            if (imagesModel.data.size() < 10) {
                                                if (lastPage > 1) {
                                                    // In oldest mode the chain stops at lastPage. For
                                                    // example, a short page 5 of 5 requests nothing
                                                    // more.
                                                    if (page < lastPage) {
                                                        page += 1;
                                                        getPoses(page);

                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The spinner's visibility doubles as the signal that a request just finished,
                // with or without a page. Only then is loading reset, which allows the next
                // scroll-triggered page.
                if (rlProgress.getVisibility() == View.VISIBLE) {
                    // A chained getPoses call above makes the spinner visible again, so this step
                    // also hides that request's spinner and clears loading.
                    loading = false;
                    rlProgress.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // Clears loading so a later scroll can try again.
                rlProgress.setVisibility(View.GONE);
                loading = false;
                // The page that could not be fetched is asked for again on the next scroll.
                if (TextUtils.equals(sortOrder, "1")) page = pageNumber + 1;
                else if (TextUtils.equals(sortOrder, "3")) page = pageNumber - 1;
                else requestedPages.remove(Integer.valueOf(pageNumber));

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Follows the same path as the ll_back button: it sets the flag, then goes to HomeActivity
        // for a notification launch or takes the normal back action.
        Constant.isBack = true;
        if (isFromNotification) {
            startActivity(new Intent(BoysPosesActivity.this, HomeActivity.class));
            finish();
        } else
            super.onBackPressed();
    }


    /*HANDLES ON HAIR STYLE CLICK LISTENER AND GIVE INTENT TO DETAILLIST*/
    @Override
    public void onHairstyleClickListener(ArrayList<ImagesModel.Data> images, int position) {
        // Shows an interstitial before opening the detail screen. The list goes through the
        // ArrayList (Serializable) putExtra overload, so its elements must be serializable at
        // runtime.
        interstitial.showAdOnClick();
        Intent intent = new Intent(BoysPosesActivity.this, DetailImagesActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        startActivity(intent);


    }

    /*ANIMATE VIEWS*/
    public void setAnimation(View view) {
        // Loads slide_up and overrides its duration to 500 ms before starting it on the view.
        Animation slide_up = AnimationUtils.loadAnimation(BoysPosesActivity.this,
                R.anim.slide_up);
        slide_up.setDuration(500);
        view.setAnimation(slide_up);
        view.animate();
        slide_up.start();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the banner updates after the user installs the
        // promoted app. The loop hides the banner for each installed app and stops at the first
        // uninstalled one, which it shows. For example, with A installed and B not, A hides it and
        // B then shows it. If every app is installed, the banner ends hidden. An empty adList
        // leaves it untouched.
        super.onResume();
        if (adList != null) {
            for (int i = 0; i < adList.size(); i++) {
                if (!appInstalledOrNot(adList.get(i).packagename)) {
                    llCoupleAd.setVisibility(View.VISIBLE);
                    Glide.with(BoysPosesActivity.this).load(adList.get(i).url).into(appImage);
                    appName.setText(adList.get(i).name);
                    appDesc.setText(adList.get(i).description);
                    break;
                } else {
                    llCoupleAd.setVisibility(View.GONE);
                }

            }
        }

    }
}
