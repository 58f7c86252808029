/*
 * Shows an order's visitors as numbered rows with name and phone, taken from the list handed to
 * setData. Row titles count from 1, and the divider under the last row is hidden.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.OrderVistorListData;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AttendeeListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 before setData; setData then stores the caller's own list
     * object, which must not be null.
     */
    private List<OrderVistorListData> visitors = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever makes AttendeeViewHolder.
        bindHolder((AttendeeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setData(List<OrderVistorListData> items) {
        visitors = items;
        notifyDataSetChanged();
    }

    public AttendeeListAdapter.AttendeeViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AttendeeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_attendee_list_item, parent, false));
    }

    public void bindHolder(AttendeeListAdapter.AttendeeViewHolder holder, int position) {
        OrderVistorListData item = visitors.get(position);
        // Logs the list size on every bind.
        Timber.d("item.size--->" + visitors.size());
        // Numbering is 1-based: position 0 shows 1 and position 2 shows 3.
        holder.titleText.setText("参会人" + (position + 1));
        holder.nameText.setText(item.vistorName);
        holder.phoneText.setText(item.vistorTel);
        // With three visitors, only position 2 hides its divider; INVISIBLE keeps the row height
        // unchanged, and the else branch restores the divider because holders are recycled between
        // positions.
        if (position == visitors.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    public static class AttendeeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView titleText;
        private TextView phoneText;
        private View dividerView;

        public AttendeeViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.activity_attendee_item_name);
            titleText = view.findViewById(R.id.activity_attendee_item_attendee);
            phoneText = view.findViewById(R.id.activity_attendee_item_phone);
            dividerView = view.findViewById(R.id.activity_attendee_item_line);
        }
    }
}
