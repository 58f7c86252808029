/*
 * Binds InformationListData rows into a large-card RecyclerView layout, showing title, picture
 * count, release time, praise count and a host image loaded through Glide. setData swaps in a list
 * and appendData adds to the current one, and both redraw every row. A tap on a row hands its item
 * to the registered OnInformationClickListener.
 */
package cn.com.dalviro.bbs.ui.information;

import android.graphics.drawable.Drawable;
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

public class InformationBigAdapter extends RecyclerView.Adapter<InformationBigAdapter.ViewHolder> {

    /**
     * Null until setData or appendData runs; getItemCount reports zero for null, so the list shows
     * nothing rather than failing.
     */
    private List<InformationListData> items;
    private OnInformationClickListener listener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_information_big_item, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        // The item is looked up on each bind and the click listener below captures it, so a
        // recycled holder always reports the item now at that position.
        InformationListData item = items.get(position);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });

        holder.praiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.title.setText(item.getContentTile());
        // The count goes through Double and intValue, which drops any fraction, so a value of 3.0
        // is shown as 3; the praise count below is converted the same way.
        holder.picCount.setText(String.valueOf(Double.valueOf(item.getImagCount()).intValue()));
        holder.date.setText(item.getReleaseTime());
        holder.praiseCount.setText(String.valueOf(Double.valueOf(item.getPraiseCount()).intValue()));
        Drawable right = holder.praiseCount.getContext().getResources().getDrawable(R.mipmap.icon_dz);
        // The first argument is the left slot, so the praise icon sits to the left of the count
        // text.
        holder.praiseCount.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
        Glide.with(holder.icon.getContext())
                .load(item.getContentHostImag())
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    void setData(List<InformationListData> items) {
        // The list is kept by reference, not copied, so a later appendData adds into the caller's
        // own list.
        this.items = items;
        notifyDataSetChanged();
    }

    void appendData(List<InformationListData> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // notifyDataSetChanged rebinds every row, not only the appended range.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnInformationClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the five child views once per inflated row, so bindItem does not search the view
     * tree on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView date;
        private TextView praiseCount;
        private TextView picCount;

        ViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView)itemView.findViewById(R.id.iv_information_big_icon);
            title = (TextView)itemView.findViewById(R.id.tv_information_big_title);
            date = (TextView)itemView.findViewById(R.id.tv_information_big_date);
            praiseCount = (TextView)itemView.findViewById(R.id.tv_information_big_praise_num);
            picCount = (TextView)itemView.findViewById(R.id.tv_information_big_pic_num);
        }
    }

}
