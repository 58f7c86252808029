/*
 * Shows the home menu shortcuts as icon-and-label cells and reports taps to one
 * OnMenuItemClickListener. The owner calls setItems with a list and a flag saying whether the
 * icons come from the network. onBindViewHolder then uses a local drawable when the item has a
 * source; otherwise it loads homeListImage through Glide, bypassing the cache when the flag is
 * set.
 */
package cn.com.dalviro.bbs.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.HomeMenuItemData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder> {

    private List<HomeMenuItemData> items;
    private boolean netResource = false;
    private OnMenuItemClickListener listener;

    private Context context;

    public MenuAdapter(Context context, List<HomeMenuItemData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with a null parent, so the layout_ attributes on the item layout's root are not
        // applied.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_menu_item, null);

        return new MenuItemViewHolder(rootView);
    }

    /**
     * Keeps the caller's list reference and the flag, then redraws every cell; the list must not
     * be null.
     */
    public void setItems(List<HomeMenuItemData> items, boolean isNetResource) {
        this.netResource = isNetResource;
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        listener = l;
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MenuItemViewHolder holder, final int position) {
        final HomeMenuItemData item = items.get(position);
        holder.text.setText(item.homeListName);


        // A non-empty source means item.icon is a resource id; otherwise homeListImage is handed
        // to Glide.
        if(!TextUtils.isEmpty(item.source)) {
            holder.icon.setImageResource(item.icon);
        } else {
            if(netResource) {
                //用当前时间作签名，跳过缓存加载最新图片
                RequestOptions myOptions = new RequestOptions()
                        .signature(new ObjectKey(System.currentTimeMillis()));
                // Using the current time as the signature gives each bind a new cache key, so the
                // icon is fetched again on every bind instead of coming from the cache.
                Glide.with(context)
                        .asBitmap()
                        .apply(myOptions)
                        .load(item.homeListImage)
                        .into(holder.icon);
            } else {
                Glide.with(context).load(item.homeListImage).into(holder.icon);
            }
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before any tap; MenuViewHolder in HomeAdapter sets one on
                // every bind.
                listener.onMenuItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView text;
        public LinearLayout container;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image_view);
            text = (TextView) itemView.findViewById(R.id.text_view);
            container = (LinearLayout) itemView.findViewById(R.id.linearlayout);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(HomeMenuItemData item);
    }
}
