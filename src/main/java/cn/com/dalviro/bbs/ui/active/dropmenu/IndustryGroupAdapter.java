/*
 * Builds the industry menu as a RecyclerView driven by IndustryHeaderAdapter, adding an "all"
 * entry at the top of the list and at the front of each category. setData builds allGroups, and
 * selectGroup decides whether the header adapter shows all of them or just one category. The
 * group-select callback records which group and child were tapped by flipping isSelect flags.
 * createView must run before setData, selectGroup or reset, since those push groups into the
 * header adapter it creates; setListener must come before createView, which hands the listener
 * over once.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.IndustryChildListData;
import cn.com.dalviro.bbs.model.IndustryGroupListData;

import java.util.ArrayList;
import java.util.List;

/**
 * “行业”菜单：第 0 组为无标题的“全部”，其后每个一级分类一组（组内第 0 个为“全部”）；
 * 在“类型”中选了分类时只显示该分类（组名为 TYPE_SELECTED）
 */
public class IndustryGroupAdapter {
    private Context context;
    private ChildSelectListener listener;
    private IndustryHeaderAdapter headerAdapter;
    private List<IndustryGroupListData> allGroups = new ArrayList<>();
    private int selectedIndex;

    public IndustryGroupAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    public View createView() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        headerAdapter = new IndustryHeaderAdapter(context);
        headerAdapter.setChildSelectListener(listener);
        headerAdapter.setGroupSelectListener(new IndustryHeaderAdapter.OnChildSelectListener() {
            @Override
            public void onChildSelected(int groupPosition, int childPosition) {
                // One child is selected at a time: every flag is cleared, then the tapped child of
                // the tapped group is marked. Example: with groups [all] and A[all, a1, a2],
                // tapping group 1, child 2 sets selectedIndex to 1 and marks a2.
                selectedIndex = groupPosition;
                clearSelection();
                getChildren(childPosition).isSelect = true;
                headerAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(headerAdapter);
        return recyclerView;
    }

    public void setData(List<IndustryGroupListData> data) {
        if (data == null) {
            return;
        }
        allGroups = new ArrayList<>();
        IndustryGroupListData all = new IndustryGroupListData();
        all.category_cn_name = "";
        all.secondCategoryList = new ArrayList<>();
        all.secondCategoryList.add(allChild());
        allGroups.add(all);
        for (IndustryGroupListData group : data) {
            // Every group ends up with the "all" child at index 0; the insert changes the caller's
            // own group objects.
            if (group.secondCategoryList == null) {
                group.secondCategoryList = new ArrayList<>();
            }
            group.secondCategoryList.add(0, allChild());
            allGroups.add(group);
        }
        selectGroup(null);
    }

    private IndustryChildListData allChild() {
        IndustryChildListData child = new IndustryChildListData();
        child.category_cn_name = context.getString(R.string.all);
        return child;
    }

    /** null 显示全部分类，否则只显示该分类的二级分类 */
    public void selectGroup(IndustryGroupListData group) {
        List<IndustryGroupListData> shown = allGroups;
        if (group != null) {
            IndustryGroupListData only = new IndustryGroupListData();
            // The shown group reuses the given group's child list rather than a copy, so flags set
            // through it land on that group's children.
            only.category_cn_name = "TYPE_SELECTED";
            only.category_id = group.category_id;
            only.secondCategoryList = group.secondCategoryList;
            shown = new ArrayList<>();
            shown.add(only);
        }
        // Any earlier choice is dropped whenever the shown groups change.
        selectedIndex = 0;
        clearSelection();
        headerAdapter.setGroups(shown);
    }

    private void clearSelection() {
        for (IndustryGroupListData group : allGroups) {
            for (IndustryChildListData child : group.secondCategoryList) {
                child.isSelect = false;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public IndustryGroupListData getGroup(int index) {
        // Indexes the groups the header adapter currently shows, not allGroups, so while one
        // category is selected, index 0 is that category.
        return headerAdapter.getGroups().get(index);
    }

    public String getGroupName(int index) {
        return getGroup(index).category_cn_name;
    }

    public IndustryChildListData getChildren(int position) {
        return getGroup(selectedIndex).secondCategoryList.get(position);
    }

    public void reset() {
        selectGroup(null);
    }
}
