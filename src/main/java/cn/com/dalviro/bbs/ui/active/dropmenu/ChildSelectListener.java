/*
 * Callback through which a drop-down filter menu reports the chosen entry.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

/**
 * 筛选菜单选中回调：tabIndex 为菜单序号，position 为该菜单内的位置
 */
public interface ChildSelectListener {
    void onMenuItemSelected(int tabIndex, int position, String value);
}
