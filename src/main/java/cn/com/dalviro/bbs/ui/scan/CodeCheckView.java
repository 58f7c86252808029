/*
 * Callbacks through which CodePresenter hands a checked code, a record list or a code-1 message to
 * the screen; the three defaults do nothing unless overridden.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.CodeCheckData;
import cn.com.dalviro.bbs.model.CodeRecordListData;

import java.util.List;

public interface CodeCheckView extends BaseView {
    void showCheckResult(CodeCheckData data);

    void showMessage3(String message);

    void showRecordList(List<CodeRecordListData> data);

    default void hideLoading() {
    }

    default void hideProgress() {
    }

    default void showMessageAndFinish(String message) {
    }
}
