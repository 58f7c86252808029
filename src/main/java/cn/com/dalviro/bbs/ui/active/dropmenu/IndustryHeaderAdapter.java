/*
 * Shows industry groups as a vertical list of headers, each with a title and a four-column grid of
 * its child categories. setGroups supplies the list, and each bind builds a new
 * IndustryChildAdapter from that group's secondCategoryList. Tapping a child flips its isSelect
 * flag and then reports the tap two ways. The group listener gets the header and child positions.
 * The ChildSelectListener gets the child position and its category_cn_name.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.IndustryGroupListData;
import cn.com.dalviro.bbs.ui.active.dropmenu.DropMenuAdapter.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class IndustryHeaderAdapter extends RecyclerView.Adapter {

    public interface OnChildSelectListener {
        void onChildSelected(int groupPosition, int childPosition);
    }

    private Context context;
    private List<IndustryGroupListData> groups = new ArrayList<>();
    /**
     * Receives (header position, child position) on every child tap; optional, skipped when null.
     */
    OnChildSelectListener groupSelectListener;
    /**
     * Receives each child tap as onMenuItemSelected(1, child position, child name); optional,
     * skipped when null.
     */
    ChildSelectListener childSelectListener;

    public IndustryHeaderAdapter(Context context) {
        this.context = context;
    }

    public void setChildSelectListener(ChildSelectListener childSelectListener) {
        this.childSelectListener = childSelectListener;
    }

    public void setGroupSelectListener(OnChildSelectListener groupSelectListener) {
        this.groupSelectListener = groupSelectListener;
    }

    public List<IndustryGroupListData> getGroups() {
        return groups;
    }

    /**
     * Null is ignored, so groups is never null and getItemCount can always read its size. The
     * given list is kept by reference, so later edits to it show up on the next refresh.
     */
    public void setGroups(List<IndustryGroupListData> groups) {
        if (groups != null) {
            this.groups = groups;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_header, parent, false));
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, final int position) {
        final IndustryGroupListData group = groups.get(position);
        // A group with an empty name, or with the marker text TYPE_SELECTED as its name, hides the
        // container and leaves the title untouched; its child grid is still set up below.
        if (!TextUtils.isEmpty(group.category_cn_name) && !"TYPE_SELECTED".equals(group.category_cn_name)) {
            holder.container.setVisibility(View.VISIBLE);
            holder.title.setText(group.category_cn_name);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        // A new layout manager and child adapter are made on every bind, so a recycled holder
        // never keeps the previous group's children or listener.
        GridLayoutManager layoutManager = new GridLayoutManager(holder.title.getContext(), 4);
        holder.childList.setLayoutManager(layoutManager);
        final IndustryChildAdapter childAdapter = new IndustryChildAdapter(holder.title.getContext());
        childAdapter.setListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int tmpPos) {
                // This toggles rather than sets: a second tap on the same child clears it, and
                // other children keep their flags, so several children in a group can be selected
                // at once.
                if (childAdapter.getChildren().get(tmpPos).isSelect) {
                    childAdapter.getChildren().get(tmpPos).isSelect = false;
                } else {
                    childAdapter.getChildren().get(tmpPos).isSelect = true;
                }
                if (groupSelectListener != null) {
                    // position is the header index captured at bind time; for example, tapping the
                    // third child under the second header reports (1, 2).
                    groupSelectListener.onChildSelected(position, tmpPos);
                }
                if (childSelectListener != null) {
                    childSelectListener.onMenuItemSelected(1, tmpPos, childAdapter.getChildren().get(tmpPos).category_cn_name);
                }
            }
        });
        childAdapter.setChildren(group.secondCategoryList);
        holder.childList.setAdapter(childAdapter);
    }


    /**
     * Holds the header container, the title and the nested child grid, looked up once per inflated
     * view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView title;
        private RecyclerView childList;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.head_tv);
            childList = itemView.findViewById(R.id.head_recyclerview);
            container = itemView.findViewById(R.id.head_layout);
        }
    }
}
