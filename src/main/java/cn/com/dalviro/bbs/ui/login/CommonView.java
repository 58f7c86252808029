/*
 * A view contract that adds showBindingStatus and onCodeSent to BaseView and restates showMessage.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseView;

public interface CommonView extends BaseView {
    @Override
    void showMessage(String msg);

    void showBindingStatus(String msg);

    void onCodeSent();
}
