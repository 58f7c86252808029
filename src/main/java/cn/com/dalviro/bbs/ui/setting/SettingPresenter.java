/*
 * Presenter for the feedback screen, despite its name. submitFeedback sends the view's feedback
 * params and maps the response onto the view. The subscription goes into disposables, which
 * detachView calls after the base detach. Code 0 shows the server text or a default, code 10 opens
 * TokenTimeOutDialogActivity, and any other code shows msg.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

public class SettingPresenter extends BasePresenter<FeedbackView> {

    private final DataRepository apiService;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Set after construction by SettingPresenter_MembersInjector; submitFeedback does not read
     * it.
     */
    PrefsStore userManager;

    public SettingPresenter(DataRepository apiService) {
        this.apiService = apiService;
    }

    @Override
    public void attachView(FeedbackView feedbackView) {
        super.attachView(feedbackView);
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();
    }

    /**
     * 提交反馈意见
     */
    public void submitFeedback() {
        // The attach check runs before getView() supplies the request params.
        checkViewAttached();
        disposables.add(apiService.submitFeedback(getView().getFeedbackParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseData>() {
                       @Override
                       public void onNext(BaseData data) {
                           handleResult(data);
                       }

                       @Override
                       public void onError(Throwable e) {
                           getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                       }

                       @Override
                       public void onComplete() {

                       }

                       /**
                        * 处理反馈结果
                        */
                       public void handleResult(BaseData data) {
                           // data.data is cast to String. If it is null the cast gives null; if it
                           // is another type, the ClassCastException is swallowed and msg stays
                           // "". In both cases TextUtils.isEmpty is true and the view shows the
                           // default success text. A String such as "thanks" is shown as is.
                           if (data.code == 0) {//反馈成功
                               String msg = "";
                               try {
                                   msg = (String) data.data;
                               } catch (Exception e) {

                               }
                               timber.log.Timber.d("msg-->" + msg);
                               getView().showFeedbackResult(TextUtils.isEmpty(msg) ? "反馈成功" : msg);
                           } else {
                               // Code 10 starts TokenTimeOutDialogActivity from the view's
                               // context. Any other non-zero code shows data.msg through
                               // showMessage.
                               if (data.code == 10) {
                                   getView().getContext().startActivity(new Intent(getView().getContext(), TokenTimeOutDialogActivity.class));
                               } else {
                                   getView().showMessage(data.msg);
                               }
                           }
                       }
                   }

                ));
    }
}
