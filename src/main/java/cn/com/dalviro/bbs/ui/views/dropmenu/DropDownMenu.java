/*
 * Lays out a row of equal-width tabs above a frame that holds the content view, a dimming mask
 * that closes the menu when tapped, and a white popup container with one child per tab. Tapping a
 * tab shows the popup with the same index together with the mask; tapping the open tab or the mask
 * hides both. currentTab records which tab is open and is the target of setTabText and getTabText,
 * while titles keeps the first texts that reset puts back. The tabs and popups exist only after
 * setDropDownMenu has run.
 */
package cn.com.dalviro.bbs.ui.views.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：上方一排 tab，点击 tab 在内容上方弹出对应的菜单 view（带半透明遮罩）；
 * setTabText/getTabText 作用于当前打开的 tab
 */
public class DropDownMenu extends LinearLayout {
    private LinearLayout tabBar;
    private FrameLayout popupContainer;
    private View maskView;
    private final List<TextView> tabs = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * -1 means closed; any other value indexes both tabs and the children of popupContainer.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Copied, so later changes to the caller's list leave the titles that reset restores
        // untouched.
        titles = new ArrayList<>(tabTexts);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 30, 0, 30);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the open tab closes it; tapping another tab switches popups
                    // without closing first.
                    if (currentTab == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            tabs.add(tab);
            // Width 0 with weight 1 shares the bar's width equally among the tabs.
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            setTabSelect(false, i);
        }
        FrameLayout container = new FrameLayout(getContext());
        // Height 0 with weight 1 gives the content area all the height left below the tab bar.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.parseColor("#88000000"));
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Added after the content and before popupContainer, so the mask covers the content and
        // the popup sits on top of the mask.
        container.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupContainer = new FrameLayout(getContext());
        popupContainer.setBackgroundColor(Color.WHITE);
        popupContainer.setVisibility(GONE);
        // Popup order must match tab order, because openMenu shows the child whose index equals
        // the tab's index.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        container.addView(popupContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void openMenu(int index) {
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            // Every other popup is hidden, so only the chosen one is visible.
            popupContainer.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        popupContainer.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTab = index;
    }

    public boolean isShowing() {
        return currentTab != -1;
    }

    public void closeMenu() {
        // The check lets closeMenu run before setDropDownMenu has built the views; currentTab is
        // cleared either way.
        if (popupContainer != null) {
            popupContainer.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
        currentTab = -1;
    }

    public void setTabText(String text) {
        if (currentTab != -1) {
            // Changes only the open tab's text and leaves its selected colour alone.
            tabs.get(currentTab).setText(text);
        }
    }

    public String getTabText() {
        return currentTab == -1 ? "" : tabs.get(currentTab).getText().toString();
    }

    /**
     * Works on any tab, open or not; an index outside the tabs list throws.
     */
    public void setTabIndexText(String text, int index) {
        tabs.get(index).setText(text);
    }

    public void setTabIndexTextSelect(int index, boolean select) {
        setTabSelect(select, index);
    }

    public void setTabSelect(boolean select, int index) {
        TextView tab = tabs.get(index);
        tab.setSelected(select);
        // The selected state and the text colour are set together, so both always agree for a tab.
        tab.setTextColor(ContextCompat.getColor(getContext(), select ? R.color.text_title_tab_pre : R.color.text_color_333333));
    }

    /** 恢复各 tab 的标题并取消选中 */
    public void reset() {
        // Closing first clears currentTab, then each tab gets back its original title and
        // unselected colour.
        closeMenu();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setText(titles.get(i));
            setTabSelect(false, i);
        }
    }
}
