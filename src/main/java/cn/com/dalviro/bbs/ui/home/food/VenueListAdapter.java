/*
 * Shows a scrolling list of HotelData venues, each with a name and a host image loaded by Glide,
 * and passes row taps to an optional listener. It inflates the same item layout as the navigation
 * list. RecyclerView's create and bind calls go through createItemHolder and bindItemHolder. The
 * only holder built is VenueViewHolder, and its data comes from the list held in venues.
 */
package cn.com.dalviro.bbs.ui.home.food;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.HotelData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VenueListAdapter extends RecyclerView.Adapter {
    /**
     * The empty default makes getItemCount return 0 before any data is set. Setting null here
     * would make the size and get calls throw.
     */
    private List<HotelData> venues = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is safe as long as createItemHolder keeps returning VenueViewHolder, its only
        // product.
        bindItemHolder((VenueItemHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
    public interface OnVenueClickListener{
        void onItemClick(HotelData message);
    }

    private OnVenueClickListener listener;

    public void setListener(OnVenueClickListener listener) {
        this.listener = listener;
    }

    public void setVenues(List<HotelData> venues) {
        // Holds the given list directly, with no copy. Later addVenues calls will modify that same
        // caller-owned list.
        this.venues = venues;
        notifyDataSetChanged();
    }

    public void addVenues(List<HotelData> venues) {
        // Needs the stored list to accept additions, so a fixed-size or unmodifiable list passed
        // to setVenues would make this throw.
        this.venues.addAll(venues);
        notifyDataSetChanged();
    }

    public VenueItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new VenueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_venue_item, parent, false));
    }

    public void bindItemHolder(VenueItemHolder holder, int position) {
        holder.bindData(position, venues.get(position));
    }

    @Override
    public int getItemCount() {
        return venues.size();
    }

    public class VenueViewHolder extends VenueItemHolder {
        private ImageView icon;
        private TextView title;
        private TextView allSee;

        public VenueViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.activity_venue_item_icon);
            title = itemView.findViewById(R.id.activity_venue_item_title);
            allSee = itemView.findViewById(R.id.activity_venue_item_allsee);
        }

        @Override
        void bindData(int position, HotelData message) {
            title.setText(message.venueName);
            // Uses the venue's host image, unlike the food list, which shows venueListImage for
            // the same HotelData type.
            Glide.with(icon.getContext()).load(message.venueHostImage).into(icon);
            // Set on each bind so a recycled row always reports the venue it currently displays.
            // The listener field is read only when the row is tapped.
            itemView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onItemClick(message);
                }
            });
        }
    }

    abstract class VenueItemHolder extends RecyclerView.ViewHolder {
        public VenueItemHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(int position, HotelData message);
    }

}
