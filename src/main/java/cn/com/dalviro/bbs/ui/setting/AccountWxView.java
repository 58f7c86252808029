/*
 * View contract for PersonInfoPresenter: it supplies bind and unbind params and receives the
 * success callbacks.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseView;

public interface AccountWxView extends BaseView{
    void onBindSuccess(String msg);

    void onUnbindSuccess(String msg);

    android.support.v4.util.ArrayMap<String, Object> getBindParams();

    android.support.v4.util.ArrayMap<String, Object> getUnbindParams();
}
