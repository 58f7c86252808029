/*
 * Screen contract that supplies the parameters InformationListPresenter passes to requestData.
 */
package cn.com.dalviro.bbs.ui.information;

import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BaseView;

/**
 * 信息列表界面接口
 */
public interface InformationListView extends BaseView {
    ArrayMap<String, Object> getParams();
}
