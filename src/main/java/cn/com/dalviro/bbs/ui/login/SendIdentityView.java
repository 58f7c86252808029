/*
 * View contract combining message, code-sent, vars-sent and binding-status callbacks with a
 * request parameter map supplied by the view.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseView;

/**
 * P层中获取值，返回值情况
 */
public interface SendIdentityView extends BaseView {
    @Override
    void showMessage(String msg);

    void onCodeSent();
    void onVarsSent();

    void showBindingStatus(String isBinding);

    android.support.v4.util.ArrayMap<String, Object> getRequestParams();
}
