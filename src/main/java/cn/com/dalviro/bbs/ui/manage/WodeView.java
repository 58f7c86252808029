/*
 * Screen contract through which WodePresenter delivers loaded user details.
 */
package cn.com.dalviro.bbs.ui.manage;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.UserDetailData;

public interface WodeView extends BaseView {
    void showUserInfo(UserDetailData data);
}
