/*
 * Shows a list of ActiveListData entries in a RecyclerView, with one inflated row per entry
 * holding the title, formatted time range, address, venue and a host image loaded by Glide.
 * Callers replace the list with setItems or append to it with addItems, and each call redraws the
 * whole list. Row taps go to an optional OnItemClickListener set on the adapter.
 */
package cn.com.dalviro.bbs.ui.active;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.ActiveListData;
import cn.com.dalviro.bbs.util.DateUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends RecyclerView.Adapter {

	private List<ActiveListData> items = new ArrayList<ActiveListData>();

	/**
	 * Keeps the caller's list itself rather than a copy, so later addItems calls add into that
	 * same list. newItems must not be null, because getItemCount calls size on it.
	 */
	public void setItems(List<ActiveListData> newItems) {
		items = newItems;
		notifyDataSetChanged();
	}

	public void addItems(List<ActiveListData> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		// The cast holds because createHolder only ever creates ActiveViewHolder instances.
		bindHolder((ActiveViewHolder) h, position);
	}

	public ActiveViewHolder createHolder(ViewGroup parent, int viewType) {
		return new ActiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_active_list_item, parent, false));
	}

	public void bindHolder(ActiveViewHolder holder, int position) {
		final ActiveListData item = items.get(position);
		holder.titleView.setText(item.miceTitle);
		holder.timeView.setText(DateUtil.formatRange(item.miceStartTime, item.miceEndTime));
		holder.addressView.setText(item.miceAddress);
		holder.roomView.setText(item.miceVenue);
		Glide.with(holder.iconView.getContext()).load(item.miceHostImage).into(holder.iconView);
		// Each bind sets a fresh listener that captures this row's item, so a recycled view
		// reports the item it currently shows. itemClickListener is read when the tap happens, so
		// a listener set after binding still receives clicks.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != itemClickListener) {
					itemClickListener.onItemClick(item);
				}

			}
		});

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	private OnItemClickListener itemClickListener;

	public interface OnItemClickListener {
		void onItemClick(ActiveListData item);
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Looks up the row's child views once when the holder is created, so binding does not search
	 * the view tree again.
	 */
	public static class ActiveViewHolder extends RecyclerView.ViewHolder {
		private TextView titleView;
		private TextView timeView;
		private ImageView iconView;
		private TextView addressView;
		private TextView roomView;
		private View rootView;

		public ActiveViewHolder(View itemView) {
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.iv_active_icon);
			titleView = (TextView) itemView.findViewById(R.id.tv_active_title);
			timeView = (TextView) itemView.findViewById(R.id.tv_active_time);
			addressView = (TextView) itemView.findViewById(R.id.tv_active_address);
			roomView = (TextView) itemView.findViewById(R.id.tv_active_room);
			rootView = itemView;

		}

	}

}
