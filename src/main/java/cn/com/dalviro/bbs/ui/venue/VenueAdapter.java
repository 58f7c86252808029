/*
 * Shows venues in a RecyclerView, one inflated fragment_venue_item row per entry. Row taps and
 * call-button taps are forwarded to a VenueItemListener, which is read when the click happens, so
 * it can be set before or after binding. setVenues replaces the list and addVenues extends it, and
 * both refresh the whole list with notifyDataSetChanged.
 */
package cn.com.dalviro.bbs.ui.venue;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.VenueListData;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VenueAdapter extends RecyclerView.Adapter<VenueAdapter.VenueViewHolder>{

    /**
     * Starts empty. setVenues can make it null, which getItemCount and addVenues both handle.
     */
    private List<VenueListData> venues=new ArrayList<>();
    private VenueItemListener listener;

    @Override
    public void onBindViewHolder(VenueViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public VenueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return newViewHolder(parent, viewType);
    }

    public VenueViewHolder newViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.fragment_venue_item,
                        parent, false);
        return new VenueViewHolder(v);
    }

    public void bindItem(VenueViewHolder holder, int position) {

        // Sets every view and both click listeners on each bind, because recycled holders would
        // otherwise keep the previous venue's handlers.
        final VenueListData venue=venues.get(position);

        holder.itemView.setOnClickListener(v->{
            if (listener != null) {
                listener.onVenueClick(venue);
            }
        });

        holder.titleText.setText(venue.venueName);
        holder.addressText.setText(venue.venueAddress);
        holder.phoneText.setText(venue.venueTel);
        // The distance string is rounded half-up to two decimals, so "3.14159" shows "3.14 km" and
        // "2.005" shows "2.01 km". An empty or null distance shows " km", and a non-empty value
        // must parse as a BigDecimal.
        holder.distanceText.setText((!TextUtils.isEmpty(venue.distance)? new BigDecimal(venue.distance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString():"")+" km");
        // Glide loads the host image into the row icon, using the icon's own context.
        Glide.with(holder.icon.getContext()).load(venue.venueHostImage).into(holder.icon);

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallClick(venue);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports no rows when venues is null.
        return venues!=null?venues.size():0;
    }

    /**
     * Keeps the caller's list by reference without copying, so addVenues later appends into that
     * same list.
     */
    void setVenues(List<VenueListData> venues) {
        this.venues=venues;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list, first creating one if setVenues left it null.
     */
    void addVenues(List<VenueListData> venues) {
        if (this.venues == null) {
            this.venues = new ArrayList<>();
        }

        this.venues.addAll(venues);
        this.notifyDataSetChanged();
    }

    void setListener(VenueItemListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not search the layout
     * again.
     */
    static class VenueViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView callButton;
        private TextView titleText;
        private TextView addressText;
        private TextView distanceText;
        private TextView phoneText;

        VenueViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.iv_venue_icon);
            callButton = (ImageView) v.findViewById(R.id.callphone_btn);
            titleText = (TextView) v.findViewById(R.id.tv_venue_title);
            addressText = (TextView) v.findViewById(R.id.tv_venue_address);
            distanceText = (TextView) v.findViewById(R.id.tv_venue_distance);
            phoneText = (TextView) v.findViewById(R.id.tv_venue_phone);
        }
    }
}
