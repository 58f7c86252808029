/*
 * Supplies POI rows to a list view, each row showing a POI's floor and name in two text views.
 * getView inflates item_search_remind only when no recycled view is given. It keeps both text
 * views in a PoiViewHolder stored as the view's tag, so later calls only fetch them and reset the
 * text. Callers fill or replace the public pois list, and getCount reports 0 while that list is
 * null.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbemex.common.model.POI;
import com.norvitra.indoornavimap.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;

    //poi数据
    public List<POI> pois;

    public PoiAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.pois = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int i) {
        return pois == null ? null : pois.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PoiViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new PoiViewHolder();
            view = inflater.inflate(R.layout.item_search_remind, null);
            viewHolder.floorNameView = (TextView) view.findViewById(R.id.floor_tv);
            viewHolder.poiNameView = (TextView) view.findViewById(R.id.poi_name_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PoiViewHolder) view.getTag();
        }
        // Both texts are set on every call, so a recycled row never keeps the previous POI's
        // values.
        viewHolder.floorNameView.setText(pois.get(position).getFloor());
        viewHolder.poiNameView.setText(pois.get(position).getName());
        return view;
    }

    //poi条目ViewHolder
    static class PoiViewHolder {
        public TextView poiNameView;
        public TextView floorNameView;

        public PoiViewHolder() {}
    }
}
