package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for demono's AutoScrollViewPager, which no Maven registry serves: a ViewPager on
 * androidx that turns to the next page on a timer. Only the members the app calls:
 * startAutoScroll(delay), setSlideInterval(ms), setCycle(boolean), and stopAutoScroll.
 */
public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int slideInterval = 3000;
    private boolean cycle;
    private boolean running;

    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!running) {
                return;
            }
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    if (!cycle) {
                        stopAutoScroll();
                        return;
                    }
                    next = 0;
                }
                setCurrentItem(next, true);
            }
            handler.postDelayed(this, slideInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts turning the pages; the first turn comes after delay ms, the next ones every slide interval. */
    public void startAutoScroll(int delay) {
        handler.removeCallbacks(slide);
        running = true;
        handler.postDelayed(slide, delay);
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(slide);
    }

    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
    }

    /** With cycle on, the last page is followed by the first; with it off, the scrolling stops there. */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
