/*
 * Shows verification records as clickable rows with image, title, price, order id and status, and
 * reports taps by position to an optional listener. setRecords replaces the list and addRecords
 * appends to it, and both redraw every row.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.CodeRecordListData;
import cn.com.dalviro.bbs.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CodeRecordAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty; after setRecords it is the caller's own list object, so getRecords and
     * addRecords work on that shared list.
     */
    private List<CodeRecordListData> records = new ArrayList<>();
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * May be null or set at any time; it is read when a row is tapped, not when the row is bound.
     */
    public OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CodeRecordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public List<CodeRecordListData> getRecords() {
        return records;
    }

    public void setRecords(List<CodeRecordListData> items) {
        // Keeps the given list object itself rather than a copy; it must not be null, since
        // getItemCount calls size() on it.
        records = items;
        notifyDataSetChanged();
    }

    public void addRecords(List<CodeRecordListData> items) {
        // Appends in place to the current list, so a list passed earlier to setRecords grows too;
        // items must not be null.
        records.addAll(items);
        notifyDataSetChanged();
    }

    public CodeRecordViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CodeRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_codescan_list_item, parent, false));
    }

    public void bindHolder(CodeRecordViewHolder holder, int position) {
        CodeRecordListData item = records.get(position);
        holder.titleText.setText(item.miceTitle);
        // The price is joined as text with no formatting, so 12.5 shows as "¥12.5".
        holder.moneyText.setText("¥" + item.payMentPrice);
        holder.orderCodeText.setText("订单编号：" + item.orderId);
        // A null status shows as an empty string, so a recycled row never keeps an old status.
        holder.stateText.setText(item.useStatusEnumName == null ? "" : item.useStatusEnumName);
        ImageLoader.load(holder.imageView.getContext(), item.miceHostImage, R.mipmap.icon_ewm, holder.imageView);
        // Every bind replaces the row's click listener; it reports the position captured when the
        // row was bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class CodeRecordViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText;
        private TextView moneyText;
        private TextView orderCodeText;
        private TextView stateText;
        private RelativeLayout rootLayout;

        public CodeRecordViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.activity_codescan_item_image);
            titleText = view.findViewById(R.id.activity_codescan_item_title);
            moneyText = view.findViewById(R.id.activity_codescan_item_money);
            orderCodeText = view.findViewById(R.id.activity_codescan_item_ordercode);
            stateText = view.findViewById(R.id.activity_codescan_item_state);
            rootLayout = view.findViewById(R.id.rootlayout);
        }
    }
}
