/*
 * Shows second-level industry categories as centred text cells and reports taps. setChildren swaps
 * in the list and rebinds, and onBindViewHolder draws each cell's text, selected state and colour
 * from its isSelect flag. A tap only passes the position to the OnItemSelectListener, so the
 * highlight changes only after something else updates the flags and the list is bound again.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.IndustryChildListData;
import cn.com.dalviro.bbs.ui.active.dropmenu.DropMenuAdapter.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业二级分类的格子，选中状态取自 isSelect
 */
public class IndustryChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before setChildren; getChildren hands out this same list
     * object.
     */
    private List<IndustryChildListData> children = new ArrayList<>();
    private OnItemSelectListener listener;

    public IndustryChildAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public List<IndustryChildListData> getChildren() {
        return children;
    }

    public void setChildren(List<IndustryChildListData> children) {
        // A null list keeps the current one, but the adapter still rebinds.
        if (children != null) {
            this.children = children;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // Padding is in pixels: 24 above and below the text.
        text.setPadding(0, 24, 0, 24);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapped around
        // the TextView.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView text = (TextView) holder.itemView;
        IndustryChildListData child = children.get(position);
        text.setText(child.category_cn_name);
        text.setSelected(child.isSelect);
        text.setTextColor(context.getResources().getColor(child.isSelect ? R.color.text_title_tab_pre : R.color.text_color_333333));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return children.size();
    }
}
