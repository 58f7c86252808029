/*
 * Presenter that sends two kinds of SMS request and a binding request through DataRepository for a
 * SendIdentityView, then reports each outcome back to that view. Each call first checks that the
 * view is attached. It runs the request on the io scheduler, handles the reply on the Android main
 * thread, and keeps the subscription in one CompositeDisposable that detachView disposes. Every
 * reply is read as a BaseData: code 0 runs the method's own success callback, code 10 starts
 * TokenTimeOutDialogActivity with the view's context, and any other code or a thrown error is
 * shown to the view as a message.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter2 extends BasePresenter<SendIdentityView> {
    PrefsStore dataManager;
    private final DataRepository apiService;
    /**
     * Holds every request in flight. Once detachView disposes it, RxJava disposes any subscription
     * added later straight away, so requests started after detach deliver no callbacks.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public LoginPresenter2(DataRepository apiService) {
        this.apiService = apiService;
    }

    @Override
    public void attachView(SendIdentityView view) {
        super.attachView(view);

    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing here cancels pending requests, so their callbacks no longer reach the view
        // that is being detached.
        disposables.dispose();
    }

    /**
     * Posts the phone number together with the fixed user-type list "1010,1020" through
     * fetchFollow. On code 0 the view's onCodeSent runs.
     */
    void sendSmsCode(String phone) {
        checkViewAttached();

        final ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("smsMobile", phone); //需要授权的手机号码
        params.put("userTypeEnum", "1010,1020");  //用户类型，多个用“,”号隔开

        disposables.add(apiService
                .fetchFollow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        BaseData data = (BaseData) o;

                        if (data.code == 0) {
                            getView().onCodeSent();
                        } else if (data.code == 10) { //token 过期
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            // For this request the failure text is read from data rather than msg,
                            // so on a non-zero, non-10 code data is expected to hold a String.
                            getView().showMessage((String) data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Follows the same flow as sendSmsCode, but posts the caller's vars string through fetchBlock.
     * Success calls onVarsSent, and other codes show data.msg.
     */
    void sendSmsWithVars(String phone, String vars) {
        checkViewAttached();

        final ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("smsMobile", phone); //需要授权的手机号码
        params.put("vars", vars);

        disposables.add(apiService
                .fetchBlock(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        BaseData data = (BaseData) o;

                        if (data.code == 0) {
                            getView().onVarsSent();
                        } else if (data.code == 10) { //token 过期
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    void bindWechat() {
        checkViewAttached();

        // The request parameters come from the view itself, so the view must have them ready
        // before bindWechat is called.
        disposables.add(apiService
                .fetchHot(((SendIdentityView) getView()).getRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        BaseData data = (BaseData) o;

                        if (data.code == 0) {
                            // Success is reported as a fixed confirmation text through
                            // showBindingStatus, not through a dedicated callback.
                            getView().showBindingStatus("微信绑定成功！");
                        } else if (data.code == 10) { //token 过期
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
