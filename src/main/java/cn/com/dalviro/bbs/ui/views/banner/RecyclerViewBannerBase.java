/*
 * Builds the banner from a horizontal RecyclerView that snaps to one page at a time, with a row of
 * square dots laid over its bottom edge. Subclasses supply the adapter, which reads the shared
 * urls list and listener. setBannerData replaces both, rebuilds the dots and restarts the timer.
 * The scroll listener keeps current in step with the page shown, which drives the dot colours and
 * the next auto-scroll target.
 */
package cn.com.dalviro.bbs.ui.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向翻页的 RecyclerView 轮播图，底部圆点指示，多于一张时每 4 秒自动翻页
 */
public abstract class RecyclerViewBannerBase extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 4000;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    protected RecyclerView recyclerView;
    protected List<String> urls = new ArrayList<>();
    protected OnBannerItemClickListener listener;
    private LinearLayoutManager layoutManager;
    private LinearLayout indicator;
    private int current;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Scrolls one page past current and wraps around: with 3 urls and current 2 it goes to
            // 0. current itself changes only in the scroll listener.
            recyclerView.smoothScrollToPosition((current + 1) % urls.size());
            handler.postDelayed(this, INTERVAL);
        }
    };

    public RecyclerViewBannerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Snapping makes every scroll settle on a whole page, so the first visible item is the
        // page being shown.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // findFirstVisibleItemPosition gives -1 when nothing is laid out, so current is
                // only updated from a real position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstVisibleItemPosition() >= 0) {
                    current = layoutManager.findFirstVisibleItemPosition();
                    updateIndicator();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    protected abstract RecyclerView.Adapter createAdapter();

    public void setBannerData(List<String> list, OnBannerItemClickListener listener) {
        // The list is kept by reference, not copied; null becomes an empty list, which means no
        // dots and no autoplay.
        this.urls = list == null ? new ArrayList<String>() : list;
        this.listener = listener;
        current = 0;
        recyclerView.setAdapter(createAdapter());
        indicator.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            // Dot size and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 8, 8, 16);
            indicator.addView(dot, params);
        }
        updateIndicator();
        // Removing the callback first keeps a second repost chain from starting when data is set
        // again while one is pending.
        handler.removeCallbacks(autoPlay);
        // With zero or one image the timer never starts, so the runnable never takes a modulo by
        // zero.
        if (urls.size() > 1) {
            handler.postDelayed(autoPlay, INTERVAL);
        }
    }

    private void updateIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == current ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the single chain that onDetachedFromWindow stopped.
        handler.removeCallbacks(autoPlay);
        if (urls.size() > 1) {
            handler.postDelayed(autoPlay, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
