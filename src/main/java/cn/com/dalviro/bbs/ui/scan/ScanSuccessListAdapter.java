/*
 * Lists scanned products in a RecyclerView, one activity_successscan_list_item row each, showing
 * name, rounded quantity and price. setData replaces the list and redraws all rows.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.ScanSuccessListData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ScanSuccessListAdapter extends RecyclerView.Adapter {

    /**
     * Empty until setData; it must not be set to null, since getItemCount reads its size.
     */
    private List<ScanSuccessListData> items = new ArrayList<>();

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is sound because onCreateViewHolder only ever creates ScanSuccessViewHolder.
        bindItem((ScanSuccessViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setData(List<ScanSuccessListData> items) {
        // The passed list is kept as is, not copied, so a caller changing it later must notify
        // again.
        this.items = items;
        notifyDataSetChanged();
    }

    public ScanSuccessViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ScanSuccessViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_successscan_list_item, parent, false));
    }

    public void bindItem(ScanSuccessViewHolder holder, int position) {
        final ScanSuccessListData item = items.get(position);
        holder.nameView.setText(item.productName);
        // Quantity is rounded half-up to a whole number, for example 1.5 shows as x2.
        holder.quantityView.setText("x" + String.valueOf(new BigDecimal(item.quantity).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString()));
        // Price is rounded half-up to two decimals, for example 7.5 shows as ¥7.50; a value
        // BigDecimal cannot represent throws during bind.
        holder.priceView.setText("¥" + String.valueOf(new BigDecimal(item.price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public static class ScanSuccessViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView quantityView;
        private TextView priceView;

        public ScanSuccessViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.activity_successscan_item_name);
            quantityView = (TextView) itemView.findViewById(R.id.activity_successscan_number);
            priceView = (TextView) itemView.findViewById(R.id.activity_successscan_item_price);
        }
    }
}
