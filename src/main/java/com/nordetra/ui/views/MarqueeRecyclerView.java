package com.nordetra.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.api.model.MarkeeDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import adapters.InfiniteAdapter;
import adapters.ItemAdapter;
import listeners.MarqueeScrollListener;

/**
 * Horizontal pager that moves one page every 3 seconds and pauses while touched. The index grows
 * without wrapping, and InfiniteAdapter maps it onto the items.
 */
public class MarqueeRecyclerView extends RecyclerView {
    public SnapHelper snapHelper;
    public LinearLayoutManager layoutManager;
    public Timer autoScrollTimer;

    public int currentPage = 0;
    public boolean userTouching = false;
    public boolean windowFocused = true;
    public MarqueeScrollListener scrollListener = null;

    public MarqueeRecyclerView(Context context) {
        this(context, null);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecycler();
    }

    /**
     * Changes the initial page published by the view.
     * This value needs to be a sufficiently big and a perfect multiple of n where "n" is
     * the number of items.
     *
     * @param numItems Number of items.
     */
    private void setInitialPage(int numItems) {
        if (numItems <= 0) {
            // With no items there is no multiple to round to, and taking % 0 would throw
            // ArithmeticException, so the midpoint is used as is.
            currentPage = Integer.MAX_VALUE / 2;
        } else {
            // Rounds the int midpoint down to a multiple of n so the start lands on the first
            // item. Example: MAX_VALUE / 2 = 1073741823; with 5 items 1073741823 % 5 = 3, giving
            // 1073741820. The midpoint leaves about a billion steps either way before 0 or
            // overflow.
            currentPage = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2 % numItems);
        }

        scrollToPosition(currentPage);
    }

    /**
     * Advances a scroll to the next page with some conditions:
     * User must not be touching the screen and the window must have focus.
     */
    public void advancePage() {
        // While a finger is down nothing is re-armed; the end of the gesture restarts the timer.
        if (!userTouching) {
            // if window is not being shown there's no need to advance.
            if (windowFocused) {
                currentPage++;
                layoutManager.smoothScrollToPosition(this, new State(), currentPage);
            }

            // Re-armed even without focus, so paging resumes on its own once focus returns.
            scheduleAutoScroll();
        }
    }

    public final void initRecycler() {
        setAdapter(new ItemAdapter(new ArrayList<>()));
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        setLayoutManager(layoutManager);

        // touch listener to pause automatic scrolling
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action except ACTION_UP and ACTION_CANCEL counts as touching and cancels
                // the timer; only those two, which end a gesture, re-arm it.
                userTouching = !(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL);
                if (userTouching) {
                    cancelTimer();
                } else {
                    scheduleAutoScroll();
                }
                // Returns false so the RecyclerView still receives the event and can drag and
                // fling.
                return false;
            }
        });
        // scroll listener to track current page
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //find the snapped view
                View snapView = snapHelper.findSnapView(layoutManager);

                //return position in the RecyclerView
                if (snapView != null) {
                    // Syncs currentPage to the snapped position, so the next automatic step
                    // continues from where the user left off.
                    currentPage = layoutManager.getPosition(snapView);
                    if (scrollListener != null) {
                        scrollListener.updateDots(currentPage);
                    }
                }
            }
        });
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so a fresh one is made each time. After
     * this call autoScrollTimer is never null.
     */
    public final void cancelTimer () {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        autoScrollTimer = new Timer();
    }

    public final void scheduleAutoScroll() {
        cancelTimer();

        // The Handler binds to the calling thread's Looper. TimerTask runs on the timer's own
        // thread, so advancePage is posted back to touch the views.
        final Handler handler = new Handler();
        autoScrollTimer.schedule(new TimerTask() {
             @Override
             public void run() {
                 handler.post(new Runnable() {
                     @Override
                     public void run() {
                         advancePage();
                     }
                 });
             }
        }, 3 * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // paging stopped by a detach starts again once items are set
        if (getAdapter().getItemCount() > 0) {
            scheduleAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // the timer would otherwise go on re-arming, holding the view, after the screen closed
        cancelTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
    }
    
    public void setItems(List<MarkeeDto> items) {
        cancelTimer();

        // set the items
        InfiniteAdapter infiniteAdapter =
                new InfiniteAdapter(new ItemAdapter(items));
        setAdapter(infiniteAdapter);
        // An empty list leaves the page at 0 with no timer running.
        currentPage = 0;

        // if there are items we should even the start to some big number
        if (items.size() > 0) {
            setInitialPage(items.size());
            // start auto scroll
            scheduleAutoScroll();
        }
    }

    /**
     * Set the listener for when scrolls to a different page
     */
    public void setMarqueeScrollListener(MarqueeScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
