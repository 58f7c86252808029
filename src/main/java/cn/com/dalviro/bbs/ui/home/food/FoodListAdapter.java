/*
 * Shows a scrolling list of HotelData rows, each with a venue name and a list image loaded by
 * Glide, and passes row taps to an optional listener. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createItemHolder and bindItemHolder. The only holder type
 * built is FoodViewHolder. The list set by setHotels or grown by addHotels drives both the item
 * count and the bound data.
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

public class FoodListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns 0 until data arrives. It must not be set to null,
     * because getItemCount and bindItemHolder read it directly.
     */
    private List<HotelData> hotels = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because createItemHolder only ever builds FoodViewHolder.
        bindItemHolder((FoodItemHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
    public interface OnFoodClickListener{
        void onItemClick(HotelData message);
    }

    private OnFoodClickListener listener;

    public void setListener(OnFoodClickListener listener) {
        this.listener = listener;
    }

    public void setHotels(List<HotelData> hotels) {
        // Stores the caller's list object itself, not a copy. Later changes the caller makes to
        // that list, and later addHotels calls, act on the same list.
        this.hotels = hotels;
        notifyDataSetChanged();
    }

    public void addHotels(List<HotelData> hotels) {
        // Appends into whichever list setHotels last stored, so that list must be modifiable. The
        // full refresh redraws every row, not only the new ones.
        this.hotels.addAll(hotels);
        notifyDataSetChanged();
    }

    public FoodItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_foods_item, parent, false));
    }

    public void bindItemHolder(FoodItemHolder holder, int position) {
        holder.bindData(position, hotels.get(position));
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    public class FoodViewHolder extends FoodItemHolder {
        private ImageView icon;
        private TextView title;

        public FoodViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.activity_foods_item_icon);
            title = itemView.findViewById(R.id.activity_foods_item_title);
        }

        @Override
        void bindData(int position, HotelData message) {
            title.setText(message.venueName);
            Glide.with(icon.getContext()).load(message.venueListImage).into(icon);
            // A fresh listener is set on every bind, so a recycled row reports the item it now
            // shows. The listener field is read when the tap happens, so calling setListener after
            // binding still takes effect.
            itemView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onItemClick(message);
                }
            });
        }
    }

    abstract class FoodItemHolder extends RecyclerView.ViewHolder {
        public FoodItemHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(int position, HotelData message);
    }

}
