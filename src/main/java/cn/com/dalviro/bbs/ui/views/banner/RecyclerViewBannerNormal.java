/*
 * Supplies an adapter that shows one centre-cropped ImageView per url, loads each url with Glide
 * from the base's urls list, and passes taps to the base's listener with the tapped position.
 */
package cn.com.dalviro.bbs.ui.views.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片轮播：每页一张网络图片（Glide 加载）
 */
public class RecyclerViewBannerNormal extends RecyclerViewBannerBase {

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each page must fill the RecyclerView so that one snapped page spans the whole
                // banner.
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // The url is read at bind time from the base's current list, at the same index as
                // the adapter position.
                Glide.with(holder.itemView.getContext()).load(urls.get(position)).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is read when the tap happens, not captured at bind
                            // time, so it follows items that moved; it can be -1 while a layout is
                            // pending.
                            listener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The count follows the urls list; setBannerData builds a fresh adapter each time,
                // so no notify call is needed.
                return urls.size();
            }
        };
    }
}
