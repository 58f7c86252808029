/*
 * Lists "all" and then each first-level category's name as single-choice rows, and reports the
 * tapped row to a ChildSelectListener. createView must run before setData, which refills the
 * ArrayAdapter that createView creates. getGroup maps a row back to its category, one below the
 * row number because of the leading "all" row.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.IndustryGroupListData;

import java.util.ArrayList;
import java.util.List;

/**
 * “类型”菜单：第 0 行为“全部”，其后每行一个一级分类
 */
public class IndustryMenuAdapter {
    private Context context;
    private ChildSelectListener listener;
    private List<IndustryGroupListData> groups = new ArrayList<>();
    private ArrayAdapter<String> names;
    private ListView listView;

    public IndustryMenuAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    public View createView() {
        listView = new ListView(context);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        names.add(context.getString(R.string.all));
        listView.setAdapter(names);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Always sends 0 as the first argument, followed by the row position and its
                    // label.
                    listener.onMenuItemSelected(0, position, names.getItem(position));
                }
            }
        });
        return listView;
    }

    public void setData(List<IndustryGroupListData> data) {
        if (data == null) {
            return;
        }
        // Keeps the caller's list, so rows 1 to n line up with its items.
        groups = data;
        names.clear();
        names.add(context.getString(R.string.all));
        for (IndustryGroupListData group : data) {
            names.add(group.category_cn_name);
        }
    }

    public IndustryGroupListData getGroup(int position) {
        // Row 1 gives groups[0]; row 0, the "all" row, has no group and must not be passed.
        return groups.get(position - 1);
    }

    public void reset() {
        if (listView != null) {
            // Does nothing before createView; notifying redraws the rows without their check
            // marks.
            listView.clearChoices();
            names.notifyDataSetChanged();
        }
    }
}
