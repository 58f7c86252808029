package cn.com.dalviro.bbs.base;

import android.content.Context;

/**
 * 所有 View 的公共接口，BaseActivity 和 BaseFragment 提供默认实现
 */
public interface BaseView {
    void showMessage(String msg);

    void showError(String msg);

    void dismissLoading();

    Context getContext();

    Context getContext2();
}
