/*
 * Static helpers that reach the list's LoadingFooter through its adapter. They act only when the
 * adapter is a FooterAdapter that holds a footer; otherwise they do nothing, or, in
 * getFooterState, report Normal. showFooter also builds and adds a footer when none is present,
 * then scrolls to the adapter's last position. Both setFooterState overloads replace the requested
 * state with Start when the adapter reports zero or one item.
 */
package cn.com.dalviro.bbs.ui.views.pullloadrecyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * desc:recyclerview footerview操作工具类
 * 只能是recyclerview使用
 *
 */
public class LoadingFooterHelper {
    private final static String TAG = LoadingFooterHelper.class.getSimpleName();

    /**
     * Show the footer with the given status, adding it to the adapter if it is missing.
     * @param visibleThreshold not used
     */
    public static void showFooter(Activity activity,
                                  RecyclerView recyclerView, int visibleThreshold, LoadingFooter.State status,
                                  View.OnClickListener onClickListener) {
        // A null or finishing Activity ends the call early, so no footer is built from a context
        // that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
        if (recyclerAdapter != null && recyclerAdapter instanceof FooterAdapter) {
            FooterAdapter adapter = (FooterAdapter) recyclerAdapter;
            if (adapter.getFooterCount() > 0) {
                // The cast assumes the adapter's footer is a LoadingFooter; any other view there
                // throws ClassCastException.
                LoadingFooter footer = (LoadingFooter) adapter.getFooter();
                // setState clears the footer's click listener, so for NetWorkError the caller's
                // listener has to be attached after it, as the next lines do; in every other state
                // onClickListener is ignored.
                footer.setState(status);
                //设置点击事件
                if (status == LoadingFooter.State.NetWorkError)
                    footer.setOnClickListener(onClickListener);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            } else {
                // The new footer gets its state before it is added, so it appears with the
                // requested look.
                LoadingFooter footer = new LoadingFooter(activity);
                footer.setState(status);
                if (status == LoadingFooter.State.NetWorkError)
                    footer.setOnClickListener(onClickListener);
                adapter.addFooter(footer);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    public static LoadingFooter.State getFooterState(RecyclerView recyclerView) {
        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
        if (recyclerAdapter != null && recyclerAdapter instanceof FooterAdapter) {
            FooterAdapter adapter = (FooterAdapter) recyclerAdapter;
            if (adapter.getFooterCount() > 0) {
                LoadingFooter footer = (LoadingFooter) adapter.getFooter();
                return footer.getState();
            }
        }
        // A list with no FooterAdapter or no footer answers Normal, so callers that only hold back
        // on Loading or TheEnd treat it as free to load.
        return LoadingFooter.State.Normal;
    }

    /**
     * Set footer's state; with no more than one item the footer goes back to Start.
     */
    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
        // Example: setFooterState(list, TheEnd) on an adapter that reports one item leaves the
        // footer in Start, with empty text and no progress bar.
        if (recyclerAdapter.getItemCount() == 0 || recyclerAdapter.getItemCount() == 1) {
            if (recyclerAdapter instanceof FooterAdapter) {
                FooterAdapter adapter = (FooterAdapter) recyclerAdapter;
                if (adapter.getFooterCount() > 0) {
                    LoadingFooter footer = (LoadingFooter) adapter.getFooter();
                    footer.setState(LoadingFooter.State.Start);
                }
            }
        } else {
            if (recyclerAdapter != null && recyclerAdapter instanceof FooterAdapter) {
                FooterAdapter adapter = (FooterAdapter) recyclerAdapter;
                if (adapter.getFooterCount() > 0) {
                    LoadingFooter footer = (LoadingFooter) adapter.getFooter();
                    footer.setState(state);
                }
            }
        }
    }

    /**
     * Follows the same zero-or-one-item rule, but also hands the listener to the footer, where it
     * replaces the old one even when null.
     */
    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.State state, LoadingFooter.OnFooterClickListener footerClickListener) {
        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();

        if (recyclerAdapter.getItemCount() == 0 || recyclerAdapter.getItemCount() == 1) {
            if (recyclerAdapter instanceof FooterAdapter) {
                FooterAdapter adapter = (FooterAdapter) recyclerAdapter;
                if (adapter.getFooterCount() > 0) {
                    LoadingFooter footer = (LoadingFooter) adapter.getFooter();
                    footer.setState(LoadingFooter.State.Start, footerClickListener);
                }
            }
        } else {
            if (recyclerAdapter != null && recyclerAdapter instanceof FooterAdapter) {
                FooterAdapter adapter = (FooterAdapter) recyclerAdapter;
                if (adapter.getFooterCount() > 0) {
                    LoadingFooter footer = (LoadingFooter) adapter.getFooter();
                    footer.setState(state, footerClickListener);
                }
            }
        }
    }

    /**
     * Delegates to the two-argument setFooterState, so the zero-or-one-item rule applies here too.
     */
    public static void setState(RecyclerView recyclerView, LoadingFooter.State state) {
        setFooterState(recyclerView, state);
    }
}
