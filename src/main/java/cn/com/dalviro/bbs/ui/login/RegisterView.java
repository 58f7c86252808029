/*
 * Callbacks that RegisterPresenter calls: messages, code and vars confirmations, and a go-ahead to
 * request a code.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseView;

/**
 * P层中获取值，返回值情况
 */
public interface RegisterView extends BaseView {
    @Override
    void showMessage(String msg);

    void onCodeSent();
    void onVarsSent();

    void sendVerificationCode();

}
