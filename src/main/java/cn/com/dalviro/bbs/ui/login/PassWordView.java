/*
 * Contract that PassWordPresenter drives: it pulls the two parameter maps from the view and pushes
 * results back through these callbacks.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseView;

/**
 * P层中获取值，返回值情况
 */
public interface PassWordView extends BaseView {
    @Override
    void showMessage(String msg);

    void showBindingStatus(String isBinding);//返回值情况
    void onLoginSuccess(String userId);//登录成功

    /**
     * Empty default, so implementing this is optional.
     */
    default void onModifySuccess() {}

    android.support.v4.util.ArrayMap<String, Object> getRequestParams();
    android.support.v4.util.ArrayMap<String, Object> getExtraParams();

}
