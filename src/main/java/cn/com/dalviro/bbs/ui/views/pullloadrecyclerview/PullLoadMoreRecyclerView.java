/*
 * A LinearLayout that inflates a pull-to-refresh layout holding a RecyclerView plus error, empty
 * and loading views, and reports requests to one OnLoadMoreListener. A pull, or a tap on the empty
 * or error view, sets refreshing and calls onRefresh. Scrolling forward until the last position is
 * fully visible sets the footer to Loading, sets loadingMore and calls onLoadMore. While either
 * flag is set, no new auto-load starts, so after each response the caller must call
 * resetLoadingState, finishLoading or showPage. Each showFooter call casts the context to
 * Activity.
 */
package cn.com.dalviro.bbs.ui.views.pullloadrecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import timber.log.Timber;

/**
 * description:加入加载更多的recyclerview
 */
public class PullLoadMoreRecyclerView extends LinearLayout implements
        SwipeRefreshLayout.OnRefreshListener {

    FooterAdapter footerAdapter;
    //refresh布局
    private SwipeRefreshLayout refreshLayout;
    //recyclerview
    private RecyclerView recyclerView;
    // error
    private View errorView;
    //空布局
    private View emptyView;
    //数据加载view
    private View loadingView;
    //是否正在刷新
    private boolean refreshing = false;
    //是否可以加载更多
    private boolean hasMore = true;
    private boolean busy = false;
    //是否禁用下拉刷新
    private boolean refreshDisabled;
    //是否禁用自动加载更多
    private boolean autoLoadDisabled;
    //是否正在加载更多
    private boolean loadingMore;
    private boolean deleteItem = false;
    //listener
    private OnLoadMoreListener pullLoadMoreListener;
    /**
     * Read from the first attribute of the PullLoadMoreRecyclerView styleable, default true; it
     * picks the item animator and whether showContent animates.
     */
    boolean animated = true;
    //context
    private Context context;
    private static final String TAG = PullLoadMoreRecyclerView.class
            .getSimpleName();

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullLoadMoreRecyclerView);
            animated = ta.getBoolean(0, true);
            ta.recycle();
        }
        Timber.d("isAnim--->" + animated);
        // Inflated without a parent and attached by addView at the end of init, so every lookup
        // below works on the detached tree.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_pullloderecyclerview, null);
        recyclerView = (RecyclerView) view
                .findViewById(R.id.pullLoadMoreRecyclerView);
        recyclerView.setHasFixedSize(true);
        if (animated) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            recyclerView.setItemAnimator(null);
        }
        //滚动监听，供加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //是否需要加载更多
                Timber.d("onScrolled=============");
                if (!autoLoadDisabled
                        && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    // This cast requires a LinearLayoutManager or a subclass such as
                    // GridLayoutManager. Other managers, such as a StaggeredGridLayoutManager set
                    // through setLayoutManger, skip auto-load here.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    //最后一条信息
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Counts the adapter's items, so the test below passes once the adapter's last
                    // position is fully on screen.
                    int visibleItemCount = layoutManager.getItemCount();

                    LoadingFooter.State state = LoadingFooterHelper
                            .getFooterState(recyclerView);
                    // Example: with 21 items and position 20 fully visible, 20 >= 21 - 1 passes. A
                    // callback with zero deltas or an upward scroll (dy < 0) starts nothing, and
                    // so do a footer in Loading or TheEnd, a refresh in progress, hasMore false or
                    // a load already running.
                    if (state != LoadingFooter.State.Loading
                            && state != LoadingFooter.State.TheEnd
                            && !refreshing
                            && hasMore
                            && lastVisibleItemPosition >= visibleItemCount - 1
                            && !loadingMore && (dx > 0 || dy > 0)) {
                        // Showing Loading and setting loadingMore before loadMore runs means later
                        // scroll callbacks, even ones raised while the listener works, fail the
                        // check above.
                        LoadingFooterHelper.showFooter((Activity) context, recyclerView, 5, LoadingFooter.State.Loading, null);
                        loadingMore = true;
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    default:
                        break;
                }
            }
        });
        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        refreshLayout.setOnRefreshListener(this);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        loadingView = view.findViewById(R.id.loadingView);
        // The default manager is a vertical LinearLayoutManager, so auto-load works until
        // setLayoutManger installs a manager outside that family.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A tap here acts as a retry: it marks a refresh, which blocks auto-load until
        // resetLoadingState runs, but it does not show the spinner.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshing = true;
                if (pullLoadMoreListener != null) {
                    pullLoadMoreListener.onRefresh();
                }
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshing = true;
                if (pullLoadMoreListener != null) {
                    pullLoadMoreListener.onRefresh();
                }
            }
        });
        addView(view);
    }

    /**
     * 设置是否有更多数据
     *
     * @param hasMore hasMore
     */
    public void setHasMore(boolean hasMore) {
        // Only the scroll listener reads this flag; checkLoadMore ignores it and showPage does not
        // change it.
        this.hasMore = hasMore;
    }

    public void clearItemAnimator() {
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.clearAnimation();
        }
    }

    public void setDeleteItem(boolean deleteItem) {
        this.deleteItem = deleteItem;
    }

    /**
     * 设置不检查上拉加载状态
     */
    public void setAutoLoadDisabled(boolean disableLoad) {
        // Call this before setAdapter to keep the initial footer from being added. It also stops
        // the scroll listener from loading, but checkLoadMore does not read it.
        this.autoLoadDisabled = disableLoad;
    }

    /**
     * 是否正处于刷新状态
     *
     * @return boolean类型
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
    }

    /**
     * 设置adapter
     *
     * @param adapter recyclerm adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored. Otherwise the adapter is wrapped in a new FooterAdapter and,
        // unless auto-load is disabled, a footer in Start is added right away, before the first
        // page arrives.
        if (adapter != null) {
            footerAdapter = new FooterAdapter(adapter);
            recyclerView.setAdapter(footerAdapter);
            if (!autoLoadDisabled) {
                LoadingFooterHelper.showFooter((Activity) context, recyclerView, 5, LoadingFooter.State.Start, null);
            }
        }
    }

    public void setNoHeaderAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            // The adapter is set as it is; showFooter only adds footers to a FooterAdapter, so a
            // plain adapter gets no footer, and getFooterState then reports Normal.
            recyclerView.setAdapter(adapter);
            if (!autoLoadDisabled) {
                LoadingFooterHelper.showFooter((Activity) context, recyclerView, 5, LoadingFooter.State.Start, null);
            }
        }
    }

    /**
     * 设置布局管理器
     *
     * @param manger recyclerview layoutmanager
     */
    public void setLayoutManger(RecyclerView.LayoutManager manger) {
        recyclerView.setLayoutManager(manger);
    }

    /**
     * 获取recyclerview
     *
     * @return recyclerview
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void loadMore() {
        busy = true;
        if (pullLoadMoreListener != null) {
            // Pulling is disabled only when a listener will take the request; resetLoadingState
            // turns it back on unless refresh is disabled.
            refreshLayout.setEnabled(false);
            pullLoadMoreListener.onLoadMore();
        }
    }

    // 设置正在刷新
    public void setRefresh(final boolean refreshing) {
        if (refreshing) {
            busy = true;
        }
        this.refreshing = refreshing;
        // The flag changes at once, but the spinner change is posted to the refresh layout's
        // message queue and runs on a later pass of the UI thread.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 是否禁用下拉刷新
     *
     * @param disableRefresh disableRefresh
     */
    public void setRefreshDisabled(boolean disableRefresh) {
        this.refreshDisabled = disableRefresh;
        // Also recorded in refreshDisabled so that resetLoadingState does not turn pulling back on
        // after a load-more.
        refreshLayout.setEnabled(!disableRefresh);
    }

    /**
     * 重置下拉加载状态
     */
    public void resetLoadingState() {
        // Clears every load flag so that the scroll listener may trigger again, then restores
        // pulling unless it is disabled and hides the spinner.
        busy = false;
        refreshing = false;
        loadingMore = false;
        refreshLayout.setEnabled(!refreshDisabled);
        setRefresh(false);
    }

    /**
     * 设置刷新进度圈的结束位置
     */
    public void setProgressViewEndTarget(int end) {
        refreshLayout.setProgressViewEndTarget(false, end);
    }

    /**
     * 设置加载更多监听器
     *
     * @param onLoadMoreListener onLoadMoreListener
     */
    public void setPullLoadMoreListener(
            OnLoadMoreListener onLoadMoreListener) {
        this.pullLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onRefresh() {
        // refreshing is set only when a listener exists to answer the request.
        busy = true;
        if (pullLoadMoreListener != null) {
            refreshing = true;
            pullLoadMoreListener.onRefresh();
        }
    }

    /**
     * onRefresh answers a pull or a tap on the empty or error view; onLoadMore answers an
     * auto-load from scrolling or from checkLoadMore. The caller should finish either one with
     * resetLoadingState or a method that calls it.
     */
    public interface OnLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public void showErrorView() {
        // A 200 ms cross-fade. An ObjectAnimator given one value animates from the property's
        // current value, so the error view fades in and the empty view fades out from wherever
        // they stand.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(errorView, "alpha", 1),
                ObjectAnimator.ofFloat(emptyView, "alpha", 0)
        );
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The empty view is hidden only at the end and its alpha is put back to 1, so it
                // is opaque whenever it is next made visible.
                emptyView.setVisibility(View.GONE);
                emptyView.setAlpha(1);
            }
        });
        animatorSet.start();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void showEmptyView() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Mirrors showErrorView with the roles of the two views swapped.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(emptyView, "alpha", 1),
                ObjectAnimator.ofFloat(errorView, "alpha", 0)
        );
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                emptyView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                errorView.setVisibility(GONE);
                errorView.setAlpha(1);
            }
        });
        animatorSet.start();
    }

    public void setEmptyText(String text) {
        if (emptyView instanceof TextView)
            ((TextView) emptyView).setText(text);
    }

    public void setEmptyIcon(int resid) {
        if (emptyView instanceof TextView)
            ((TextView) emptyView).setCompoundDrawablesWithIntrinsicBounds(
                    null, context.getResources().getDrawable(resid), null, null);
    }

    public void setEmptyTopImage(int resid) {
        Drawable top = getResources().getDrawable(resid);
        // Bounds come from the drawable's minimum size; the cast below is unconditional, so the
        // empty view must be a TextView.
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        ((TextView) this.emptyView).setCompoundDrawables(null, top, null, null);
    }

    public void setErrorText(String text) {
        if (errorView instanceof TextView)
            ((TextView) errorView).setText(text);
    }

    public void showContent() {
        // Over 500 ms the list fades in while sliding up 40 dp into place, and the empty view
        // fades out while sliding 40 dp up; the error view is not animated and is only hidden at
        // the end.
        if (animated) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(recyclerView, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(recyclerView, "translationY", dpToPx(emptyView.getContext(), 40), 0),
                    ObjectAnimator.ofFloat(emptyView, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(emptyView, "translationY", 0, -dpToPx(emptyView.getContext(), 40))
            );
            animatorSet.setDuration(500);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    recyclerView.setTranslationY(0);
                    recyclerView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    recyclerView.setTranslationY(0);
                    errorView.setVisibility(GONE);
                    emptyView.setVisibility(GONE);
                    emptyView.setTranslationY(0);
                }
            });
            animatorSet.start();
        } else {
            recyclerView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * The argument is passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
     * GONE.
     */
    public void setLoadingVisibility(int resid){
        if(loadingView!=null){
            loadingView.setVisibility(resid);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5 + 0.5 = 23.0, which casts
        // to 23.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5);
    }

    /**
     * 删除item时，手动调用当前方法，检测是否可以加载
     */
    public void checkLoadMore() {
        // Holds the last completely visible position. It stays -1 for a
        // StaggeredGridLayoutManager, and -1 passes the test below only when the item count is 1
        // or less.
        int firstVisibleItemPosition = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 瀑布流布局不检测，保持-1
        }

        // Example: with 12 items and position 10 fully visible, 10 >= 12 - 2 passes, one position
        // sooner than the scroll listener's threshold. This check requires a footer in Normal, so
        // Start, Loading and TheEnd all block it.
        if (firstVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2
                && !loadingMore && !refreshing
                && LoadingFooterHelper.getFooterState(recyclerView) == LoadingFooter.State.Normal) {
            Timber.d("删除导致的上拉加载=================" + (LoadingFooterHelper.getFooterState(recyclerView).name().equals(LoadingFooter.State.Normal)));
            LoadingFooterHelper.showFooter((Activity) context, recyclerView, 5, LoadingFooter.State.Loading, null);
            loadingMore = true;
            loadMore();
        }

    }

    public void setupLayout() {
    }

    public boolean isRefresh() {
        return refreshing;
    }

    public boolean isLoadMore() {
        return loadingMore;
    }

    public boolean isContentVisible() {
        return recyclerView.getVisibility() == VISIBLE && errorView.getVisibility() != VISIBLE && emptyView.getVisibility() != VISIBLE;
    }

    public void showError() {
        showErrorView();
    }

    public void showEmpty() {
        showEmptyView();
    }

    public void showContentView() {
        showContent();
    }

    /**
     * Only switches the views; the refresh and load-more flags stay as they are.
     */
    public void completeRefresh() {
        showContent();
    }

    public void finishLoading() {
        resetLoadingState();
    }

    public void setPullLoadMoreCompleted() {
        resetLoadingState();
    }

    /** 一页数据显示后：列表为空时显示空页，否则按本页条数设置 footer（不足一页即到底），并结束加载 */
    public void showPage(int itemCount, int pageCount, int pageSize, String emptyText) {
        if (itemCount == 0) {
            showEmpty();
            setEmptyText(emptyText);
            // Start leaves the footer blank beneath the empty view.
            LoadingFooterHelper.setState(recyclerView, LoadingFooter.State.Start);
        } else {
            showContent();
            // Example: pageSize 20 and pageCount 7 give TheEnd, which stops further auto-load,
            // while pageCount 20 gives Normal, so the next scroll may load. An adapter that
            // reports zero or one item still ends in Start.
            LoadingFooterHelper.setState(recyclerView, pageCount < pageSize ? LoadingFooter.State.TheEnd : LoadingFooter.State.Normal);
        }
        // The flags are cleared last, after the footer state is set, so the next scroll is judged
        // against the new footer.
        finishLoading();
    }
}
