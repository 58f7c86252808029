/*
 * Declares the callback through which IndustryChildAdapter reports a tapped position.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

/**
 * 筛选菜单各 adapter 共用的点击回调
 */
public interface DropMenuAdapter {

    interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
