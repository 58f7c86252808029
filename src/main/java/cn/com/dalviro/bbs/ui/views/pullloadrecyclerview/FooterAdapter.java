/*
 * Wraps another adapter and appends at most one footer view after its items. Positions below the
 * inner count go to the inner adapter unchanged and the last position is the footer. The observer
 * on the inner adapter re-sends its changes, and because the footer comes after the inner items,
 * those positions need no shifting.
 */
package cn.com.dalviro.bbs.ui.views.pullloadrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装列表 adapter，在末尾加一个 footer；内层 adapter 的数据变化会转发出来
 */
public class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type kept for the footer; the inner adapter's types must not use this value.
     */
    private static final int TYPE_FOOTER = -9999;
    private final RecyclerView.Adapter inner;
    private View footer;

    public FooterAdapter(RecyclerView.Adapter adapter) {
        inner = adapter;
        // Inner positions equal outer positions, so each range is forwarded as it is.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full data change, not as a move.
                notifyDataSetChanged();
            }
        });
    }

    public int getFooterCount() {
        return footer == null ? 0 : 1;
    }

    public View getFooter() {
        return footer;
    }

    public void addFooter(View view) {
        footer = view;
        // The insert is announced at the position just past the inner items, which is where the
        // footer now sits.
        notifyItemInserted(inner.getItemCount());
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 inner items, positions 0 to 9 use the inner types and position 10 is the footer.
        return position >= inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Full width, so the footer spans the whole list.
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is never bound; its view is shown as it was added.
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        }
    }
}
