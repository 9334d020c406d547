/*
 * A posted Runnable advances the page and reposts itself after interval, so scrolling goes on
 * until stopAutoScroll removes it.
 */
package com.lornelix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that moves one page on every interval, wrapping from the last page to the first. */
public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                // With 3 pages and page 2 current, (2 + 1) % 3 gives 0, the wrap back to the first
                // page.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // Reposts even when there is no adapter or no page, so the loop keeps polling until
            // stopped.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from running two loops at once; interval is 0 until
        // setInterval is called.
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scroll);
    }
}
