/*
 * View contract for delivering share information and payment data, on top of BaseView.
 */
package cn.com.dalviro.bbs.ui.web;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.GONGHANGpayData;
import cn.com.dalviro.bbs.model.InformationShare;

public interface ShareView extends BaseView {
    void showShareInfo(InformationShare informationShare);
    void showPayData(GONGHANGpayData data);
}
