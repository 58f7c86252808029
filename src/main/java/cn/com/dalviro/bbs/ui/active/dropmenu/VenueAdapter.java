/*
 * Lists venues in the right column of the three-level drop menu. A venue's isSelect flag shows
 * only through the selected state of its name text. Like RegionAdapter, it never changes flags
 * itself. Taps go to OnItemSelectListener by position, and the listener edits the live list from
 * getVenues and then refreshes.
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
import cn.com.dalviro.bbs.model.ActiveRegionItemData;
import cn.com.dalviro.bbs.ui.active.dropmenu.DropMenuAdapter.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class VenueAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ActiveRegionItemData> venues = new ArrayList<>();
    private OnItemSelectListener listener;

    public VenueAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so flag edits made through it show up after notifyDataSetChanged.
     */
    public List<ActiveRegionItemData> getVenues() {
        return venues;
    }

    /**
     * Keeps the caller's list by reference, which lets ThirdLevelMenu swap in a region's own list
     * while flags on the shared venue objects carry over. The list must not be null, since
     * getItemCount reads its size.
     */
    public void setVenues(List<ActiveRegionItemData> venues) {
        this.venues = venues;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVenueViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVenueViewHolder((VenueViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return venues.size();
    }

    public VenueViewHolder createVenueViewHolder(ViewGroup parent, int viewType) {
        return new VenueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dropmenu_third_rightlist_item, parent, false));
    }

    public void bindVenueViewHolder(VenueViewHolder holder, final int position) {
        ActiveRegionItemData item = venues.get(position);
        holder.nameText.setText(item.venueName);
        // Both branches set the text state, because recycled holders would otherwise carry a
        // previous venue's selected look.
        if (item.isSelect) {
            holder.nameText.setSelected(true);
        } else {
            holder.nameText.setSelected(false);
        }

        // The reported position is the one bound here, that is, the index in the list shown when
        // the row was bound.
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
     * Holds the views of one inflated row, looked up once when the holder is created.
     */
    public static class VenueViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView icon;
        private RelativeLayout rootLayout;

        public VenueViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.dropmenu_third_right_item_text);
            icon = itemView.findViewById(R.id.dropmenu_third_right_item_icon);
            rootLayout = itemView.findViewById(R.id.rootlayout);
        }
    }
}
