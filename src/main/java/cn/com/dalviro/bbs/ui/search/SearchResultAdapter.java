/*
 * Renders search rows and reports taps: setResults replaces the list, addResults appends a page to
 * it, and each bind picks title and description fields by the row's queryType and installs a click
 * handler that passes the row to the listener. Both setters redraw every row through
 * notifyDataSetChanged.
 */
package cn.com.dalviro.bbs.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.SearchResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的行，按每行的 queryType（01 活动，02 资讯，03 场馆）取标题和说明
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultHolder> {

    public interface OnResultClickListener {
        void onResultClick(SearchResultData data);
    }

    private List<SearchResultData> results = new ArrayList<>();
    private OnResultClickListener listener;

    public void setListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    public void setResults(List<SearchResultData> results) {
        // Kept by reference, and later addResults calls append into it, so the list passed here
        // must accept addAll.
        this.results = results;
        notifyDataSetChanged();
    }

    public void addResults(List<SearchResultData> results) {
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        final SearchResultData data = results.get(position);
        if ("01".equals(data.queryType)) {
            holder.title.setText(data.miceTitle);
            holder.desc.setText(data.miceAddress);
        } else if ("03".equals(data.queryType)) {
            holder.title.setText(data.venueName);
            holder.desc.setText(data.venueAddress);
        } else {
            holder.title.setText(data.contentTitle);
            holder.desc.setText(data.contentAbstract);
        }
        // A fresh handler per bind captures this row's data, since a recycled holder may have
        // shown another row before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setListener are ignored.
                if (listener != null) {
                    listener.onResultClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView desc;

        ResultHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.search_result_item_title);
            desc = itemView.findViewById(R.id.search_result_item_desc);
        }
    }
}
