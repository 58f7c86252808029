/*
 * Shows a scrolling list of NavigationData entries, each with a name, a business-type label and an
 * image loaded by Glide, and passes row taps to an optional listener. RecyclerView's create and
 * bind calls are routed through createItemHolder and bindItemHolder. The only holder built is
 * NavigationViewHolder, using the shared venue item layout. setNavigations replaces the backing
 * list and addNavigations appends to it; both trigger a full redraw.
 */
package cn.com.dalviro.bbs.ui.home.food;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.NavigationData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NavigationListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the list shows no rows until data is supplied. Null is not allowed here,
     * because the size and get calls use it without a check.
     */
    private List<NavigationData> navigations = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast is sound only while createItemHolder returns a NavigationItemHolder subtype,
        // which it always does.
        bindItemHolder((NavigationItemHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
    public interface OnNavigationClickListener{
        void onItemClick(NavigationData message);
    }

    private OnNavigationClickListener listener;

    public void setListener(OnNavigationClickListener listener) {
        this.listener = listener;
    }

    public void setNavigations(List<NavigationData> navigations) {
        // Keeps the caller's list reference rather than copying it. Later addNavigations calls
        // therefore write into the caller's list, which must be modifiable.
        this.navigations = navigations;
        notifyDataSetChanged();
    }

    public void addNavigations(List<NavigationData> navigations) {
        // Appends at the end and then redraws every row, so the existing positions stay where they
        // are.
        this.navigations.addAll(navigations);
        notifyDataSetChanged();
    }

    public NavigationItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new NavigationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_venue_item, parent, false));
    }

    public void bindItemHolder(NavigationItemHolder holder, int position) {
        holder.bindData(position, navigations.get(position));
    }

    @Override
    public int getItemCount() {
        return navigations.size();
    }

    public class NavigationViewHolder extends NavigationItemHolder {
        private ImageView icon;
        private TextView title;
        private TextView allSee;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.activity_venue_item_icon);
            title = itemView.findViewById(R.id.activity_venue_item_title);
            allSee = itemView.findViewById(R.id.activity_venue_item_allsee);
        }

        @Override
        void bindData(int position, NavigationData message) {
            // Forced visible on every bind, so the label shows even when the inflated layout
            // starts with it hidden. It then carries the entry's business-type name.
            allSee.setVisibility(View.VISIBLE);
            allSee.setText(message.homeListBusinessTypeEnumName);
            title.setText(message.homeListName);
            Glide.with(icon.getContext()).load(message.homeListImage).into(icon);
            // Re-registered on each bind, so a recycled row always reports its current entry. A
            // null listener simply ignores taps.
            itemView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onItemClick(message);
                }
            });
        }
    }

    abstract class NavigationItemHolder extends RecyclerView.ViewHolder {
        public NavigationItemHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(int position, NavigationData message);
    }

}
