/*
 * Screen callbacks ScanPresenter calls with its parsed results: the scanned list, one active or
 * food detail, and code-1 messages; hideLoading defaults to doing nothing.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.OrderActiveDetailData;
import cn.com.dalviro.bbs.model.OrderFoodDetailData;
import cn.com.dalviro.bbs.model.ScanSuccessListData;

import java.util.List;

public interface ScanView extends BaseView {
    void showScanList(List<ScanSuccessListData> data);

    void showMessage2(String message);

    void showActiveDetail(OrderActiveDetailData data);

    void showFoodDetail(OrderFoodDetailData data);

    default void hideLoading() {
    }
}
