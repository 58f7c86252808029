/*
 * Shows an order's tickets in a RecyclerView: setData replaces the whole list and redraws it,
 * onCreateViewHolder inflates one row layout, and onBindViewHolder writes name, count and price
 * into the three TextViews that TicketViewHolder looks up once per row view. The list starts
 * empty, so nothing shows until setData is called.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.OrderTicketListData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议订单的票据列表：票类型、票数和票价
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

    private List<OrderTicketListData> tickets = new ArrayList<>();

    public void setData(List<OrderTicketListData> items) {
        // The caller's list is kept by reference, not copied, so later edits to it appear only
        // after another notify call.
        tickets = items;
        notifyDataSetChanged();
    }

    @Override public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TicketViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_ticket_list_item, parent, false));
    }

    @Override public void onBindViewHolder(TicketViewHolder holder, int position) {
        OrderTicketListData item = tickets.get(position);
        holder.nameView.setText(item.ticketName);
        // The count gets an x prefix, e.g. 3 shows as x3.
        holder.countView.setText("x" + item.ticketCount);
        // Rounded half up to two decimals and printed without exponent, e.g. 12.5 shows as ¥12.50.
        holder.priceView.setText("¥" + new BigDecimal(item.ticketPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    @Override public int getItemCount() {
        return tickets.size();
    }

    public static class TicketViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView countView;
        private TextView priceView;

        public TicketViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.activity_ticket_item_name);
            countView = itemView.findViewById(R.id.activity_ticket_item_count);
            priceView = itemView.findViewById(R.id.activity_ticket_item_price);
        }
    }
}
