/*
 * Shows a list of ordered goods in a RecyclerView, one inflated activity_foodorder_list_item row
 * per entry. setFoods swaps in a new list and redraws every row, and bindItem fills a row's name,
 * image, two formatted price labels and a rounded count.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.OrderFoodListData;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OrderFoodListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount is 0 before setFoods; it must not be set to null, since
     * getItemCount and bindItem read it directly.
     */
    private List<OrderFoodListData> setFoods = new ArrayList<>();

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds OrderFoodViewHolder; the viewType
        // argument never selects another layout.
        bindItem((OrderFoodViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setFoods(List<OrderFoodListData> foods) {
        // The caller's list is kept, not copied, so later changes to it need another notify call
        // before rows reflect them.
        this.setFoods = foods;
        notifyDataSetChanged();
    }

    public OrderFoodViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new OrderFoodViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_foodorder_list_item, parent, false));
    }

    public void bindItem(OrderFoodViewHolder holder, int position) {
        final OrderFoodListData item = setFoods.get(position);
        Timber.d("item.size--->" + setFoods.size());
        holder.nameView.setText(item.goodsName);
        // Both price labels round half-up to two places, so 12.5 shows as 12.50 and 3 as 3.00;
        // priceInfoView adds a text label and unit, priceView a ¥ prefix, and a value BigDecimal
        // cannot represent throws here.
        holder.priceInfoView.setText(
                "售价" + String.valueOf((new BigDecimal(item.goodsPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()) + "元"));
        holder.priceView.setText(
                "¥ " + String.valueOf(new BigDecimal(item.goodsPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        // The count is rounded half-up to a whole number, so 2.5 would show as x3.
        holder.countView.setText("x" + String.valueOf(new BigDecimal(item.goodsCount).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString()));
        // Each bind starts a new Glide load into this view, which replaces any load still pending
        // for the recycled row.
        Glide.with(holder.imageView.getContext()).load(item.skuHostImage).into(holder.imageView);
    }

    @Override public int getItemCount() {
        return setFoods.size();
    }

    public static class OrderFoodViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView priceInfoView;
        private TextView countView;
        private TextView priceView;
        private View lineView;

        public OrderFoodViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.activity_foodorder_list_image);
            nameView = (TextView) itemView.findViewById(R.id.activity_foodorder_list_name);
            priceInfoView = (TextView) itemView.findViewById(R.id.activity_foodorder_list_priceinfo);
            countView = (TextView) itemView.findViewById(R.id.activity_foodorder_list_count);
            priceView = (TextView) itemView.findViewById(R.id.activity_foodorder_list_price);
            lineView = itemView.findViewById(R.id.activity_attendee_item_line);
        }
    }
}
