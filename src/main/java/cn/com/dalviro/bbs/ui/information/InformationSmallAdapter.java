/*
 * Shows InformationListData items in a RecyclerView using two row layouts. Type 0 is for items
 * with a non-null, non-empty getContentHostImag value, and type 1 is for the rest. getItemViewType
 * chooses the type, and onCreateViewHolder inflates the matching layout into an ImageViewHolder or
 * a NoImageViewHolder. onBindViewHolder recomputes the type to decide which holder class to cast
 * to and which fields to fill. Row taps go to the OnInformationClickListener given to
 * setOnItemClickListener. setData replaces the list, appendData adds to it, and both refresh every
 * row.
 */
package cn.com.dalviro.bbs.ui.information;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.InformationListData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class InformationSmallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setData or appendData is called, and getItemCount reports 0 while it is null.
     * setData keeps the caller's list reference, so a later appendData adds into that same list.
     */
    private List<InformationListData> items;
    private OnInformationClickListener itemClickListener;


    @Override
    public int getItemViewType(int position) {
        // An item counts as having an image only when the value is non-null and not empty. A null
        // or empty value gives type 1.
        return items.get(position).getContentHostImag() != null && !items.get(position).getContentHostImag().isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType values must match getItemViewType: 0 inflates the image layout, and any
        // other value inflates the no-image layout.
        return viewType == 0 ? new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_information_small_item, parent, false)) : new NoImageViewHolder
                (LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_information_small_noimage_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This branch must agree with the holder created for the item, because each branch casts
        // holder to its own class.
        if (getItemViewType(position) == 0) {
            InformationListData data = items.get(position);
            // The item is captured when the row is bound, but the listener field is read at tap
            // time, so a listener set after binding still receives taps.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                }
            });

            ((ImageViewHolder) holder).praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            ((ImageViewHolder) holder).titleView.setText(data.getContentTile());
            ((ImageViewHolder) holder).timeView.setText(data.getContentAbstract());
            ((ImageViewHolder) holder).dateView.setText(data.getReleaseTime());
            ((ImageViewHolder) holder).praiseView.setText(String.valueOf(new Double(data.getPraiseCount()).intValue()));
            // On this branch the type check already required an image, so the card is made visible
            // and Glide loads the image value into imageView.
            if (data.getContentHostImag() != null && !data.getContentHostImag().isEmpty()) {
                Glide.with(((ImageViewHolder) holder).imageView.getContext())
                        .load(data.getContentHostImag())
                        .into(((ImageViewHolder) holder).imageView);
                ((ImageViewHolder) holder).cardView.setVisibility(View.VISIBLE);
            } else {
                ((ImageViewHolder) holder).cardView.setVisibility(View.GONE);
            }
        } else {
            // The no-image layout is bound with only the title, the release time and the praise
            // count.
            InformationListData data = items.get(position);
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                }
            });

            ((NoImageViewHolder) holder).praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            ((NoImageViewHolder) holder).titleView.setText(data.getContentTile());
            ((NoImageViewHolder) holder).dateView.setText(data.getReleaseTime());
            ((NoImageViewHolder) holder).praiseView.setText(String.valueOf(new Double(data.getPraiseCount()).intValue()));
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be attached before any data arrives.
        return items != null ? items.size() : 0;
    }

    /**
     * Stores the given list by reference and redraws all rows. Passing null empties the adapter.
     */
    public void setData(List<InformationListData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Creates a list on first use, then appends to it. A null argument makes addAll throw
     * NullPointerException, and the whole list is redrawn rather than only the new range.
     */
    void appendData(List<InformationListData> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnInformationClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up every view of the image row once, so binding does no findViewById work.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private android.support.v7.widget.CardView cardView;
        private ImageView imageView;
        private TextView titleView;
        private TextView timeView;
        private TextView addressView;
        private TextView dateView;
        private TextView praiseView;

        ImageViewHolder(View itemView) {
            super(itemView);
            cardView = (android.support.v7.widget.CardView) itemView.findViewById(R.id.card_image);
            imageView = (ImageView) itemView.findViewById(R.id.iv_information_small_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_information_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_information_time);
            addressView = (TextView) itemView.findViewById(R.id.tv_information_address);
            dateView = (TextView) itemView.findViewById(R.id.tv_information_date);
            praiseView = (TextView) itemView.findViewById(R.id.tv_information_praise_num);
        }
    }

    /**
     * Holds only the three views that the no-image row binds.
     */
    static class NoImageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private TextView praiseView;

        NoImageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_information_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_information_date);
            praiseView = (TextView) itemView.findViewById(R.id.tv_information_praise_num);
        }
    }
}
