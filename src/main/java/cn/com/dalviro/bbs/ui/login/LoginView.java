/*
 * The contract SigInPresenter reports to. It supplies the login params and context, and receives
 * error text, login success, the need to bind a WeChat account, or a multiple-account result.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.LoginMultipleData;

public interface LoginView extends BaseView {

    android.support.v4.util.ArrayMap<String, Object> getLoginParams();

    Context getViewContext();

    @Override
    void showMessage(String msg);

    void onLoginSuccess();

    void onWxBindRequired();

    void showMultipleLogin(LoginMultipleData loginMultipleData);

}
