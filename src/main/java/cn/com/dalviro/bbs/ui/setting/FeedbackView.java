/*
 * View contract that supplies the feedback params and shows the result text.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseView;

public interface FeedbackView extends BaseView{
    void showFeedbackResult(String msg);

    android.support.v4.util.ArrayMap<String, Object> getFeedbackParams();
}
