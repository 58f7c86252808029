/*
 * Callbacks the setting presenter uses, where the save-success and logout hooks default to doing
 * nothing.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.app.Activity;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.UserDetailData;

public interface SettingView extends BaseView {
    void showUserDetail(UserDetailData userDetailData);

    Activity getActivity();

    default void onSaveSuccess() {}

    default void logout2() {}
}
