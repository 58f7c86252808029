/*
 * Supplies floor rows to a list view, each row a single text view showing the floor's name.
 * getView inflates a row only when no recycled view is passed, keeps its text view in a
 * FloorViewHolder stored as the view's tag, and then restyles and refills it on every call. The
 * row whose index equals selectedPosition is drawn in blue with white text, and every other row in
 * white with gray text. Callers change floors or selectedPosition directly, and the list shows the
 * change only when it next redraws.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbemex.common.model.Floor;
import com.jalbemex.core.utils.Utils;
import com.norvitra.indoornavimap.R;

import java.util.ArrayList;
import java.util.List;

public class FloorAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public Context context;
    /**
     * Starts at 0, so the first floor is highlighted until a caller sets another index.
     */
    public int selectedPosition;//选中的Position

    //楼层数据
    public List<Floor> floors;

    public FloorAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        floors = new ArrayList<Floor>();
    }

    @Override
    public int getCount() {
        return floors == null ? 0 : floors.size();
    }

    @Override
    public Object getItem(int position) {
        return floors == null ? null : floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        FloorViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new FloorViewHolder();
            view = inflater.inflate(R.layout.i_floor_lay, null);
            viewHolder.floorNameView = (TextView) view.findViewById(R.id.floor);
            // Width -1 is MATCH_PARENT, and the height is 45dp converted to pixels by Utils.dp2px,
            // so every row has the same height.
            viewHolder.floorNameView.setLayoutParams(new LinearLayout.LayoutParams(-1, Utils.dp2px(context, 45.0F)));
            view.setTag(viewHolder);
        } else {
            viewHolder = (FloorViewHolder) view.getTag();
        }
        int colorWhite = ContextCompat.getColor(context, R.color.white);
        int colorBlue = ContextCompat.getColor(context, R.color.blue_2E5E99);
        int colorGray = ContextCompat.getColor(context, R.color.gray_949494);
        // Both branches set both colors because a recycled row may still carry the highlight of
        // the row it showed before.
        if (position == selectedPosition) {//楼层条目选中后背景设置
            viewHolder.floorNameView.setBackgroundColor(colorBlue);
            viewHolder.floorNameView.setTextColor(colorWhite);
        } else {
            viewHolder.floorNameView.setBackgroundColor(colorWhite);
            viewHolder.floorNameView.setTextColor(colorGray);
        }
        viewHolder.floorNameView.setText(floors.get(position).getFloor());
        return view;
    }

    //楼层条目ViewHolder
    static class FloorViewHolder {
        public TextView floorNameView;

        public FloorViewHolder() {}
    }

}
