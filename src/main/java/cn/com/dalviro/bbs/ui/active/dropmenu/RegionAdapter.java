/*
 * Lists regions as rows for the left column of the three-level drop menu. A selected region shows
 * a selected text state and a visible icon. The adapter only draws each region's isSelect flag and
 * reports taps by position through OnItemSelectListener. Whoever is set as the listener, such as
 * ThirdLevelMenu, changes the flags and asks for a refresh.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.ActiveRegionData;
import cn.com.dalviro.bbs.ui.active.dropmenu.DropMenuAdapter.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ActiveRegionData> regions = new ArrayList<>();

    private OnItemSelectListener listener;

    public RegionAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so callers can edit isSelect in place and then call
     * notifyDataSetChanged to redraw.
     */
    public List<ActiveRegionData> getRegions() {
        return regions;
    }

    /**
     * Replaces the list by reference and redraws every row. The list must not be null, since
     * getItemCount reads its size.
     */
    public void setRegions(List<ActiveRegionData> regions) {
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRegionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRegionViewHolder((RegionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public RegionViewHolder createRegionViewHolder(ViewGroup parent, int viewType) {
        return new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dropmenu_third_leftlist_item, parent, false));
    }

    public void bindRegionViewHolder(RegionViewHolder holder, final int position) {
        ActiveRegionData group = regions.get(position);
        holder.nameText.setText(group.divisionName);
        // Both branches set the text state and icon visibility explicitly, because holders are
        // recycled and would otherwise keep a previous row's selected look.
        if (group.isSelect) {
            holder.nameText.setSelected(true);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setSelected(false);
            holder.icon.setVisibility(View.GONE);
        }
        // The click reports the position bound here; nothing in this adapter changes selection
        // itself.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }


    /**
     * Holds the region name, the selection icon and the clickable root row of one inflated item.
     */
    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView icon;
        private RelativeLayout rootLayout;

        public RegionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.dropmenu_third_left_item_text);
            icon = itemView.findViewById(R.id.dropmenu_third_left_item_icon);
            rootLayout = itemView.findViewById(R.id.rootlayout);
        }
    }
}
