/*
 * Presenter for the WeChat binding screen. fetchWxToken requests a token with the caller's params,
 * stores the returned openid and then chains straight into bindWeChat, which asks the view for its
 * bind params. unbindWeChat runs on its own. Each request starts with checkViewAttached and hands
 * its subscription to disposables, which detachView calls after the base detach. Responses use one
 * rule: code 0 means success, code 10 opens TokenTimeOutDialogActivity, and any other code shows
 * msg.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.WxTokenData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

public class PersonInfoPresenter extends BasePresenter<AccountWxView> {
    private final DataRepository apiService;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Null until the first token response arrives; getOpenid exposes it.
     */
    private String openid;

    /**
     * Filled after construction by PersonInfoPresenter_MembersInjector; no shown method here reads
     * it.
     */
    PrefsStore userManager;

    public PersonInfoPresenter(DataRepository apiService) {
        this.apiService = apiService;
    }

    public String getOpenid() {
        return openid;
    }

    @Override
    public void attachView(AccountWxView accountView) {
        super.attachView(accountView);
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();
    }

    /**
     * checkViewAttached runs before getView() is used to build the request params.
     */
    void bindWeChat() {
        checkViewAttached();
        disposables.add(apiService.fetchHot(getView().getBindParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseData>() {
                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(BaseData data) {
                        handleResult(data);
                    }

                    @Override
                    public void onComplete() {

                    }

                    /**
                     * 处理绑定微信结果
                     */
                    public void handleResult(BaseData data) {
                        // For example, code 0 calls onBindSuccess with an empty string. Code 10
                        // starts the token-timeout screen from the view's context. Code 7 shows
                        // data.msg, which may be null.
                        if (data.code == 0) {//绑定成功
                            getView().onBindSuccess("");
                        } else {
                            if (data.code == 10){
                                getView().getContext().startActivity(new Intent(getView().getContext(),TokenTimeOutDialogActivity.class));
                            } else {
                                getView().showMessage(data.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * Mirrors bindWeChat, but takes its params from getUnbindParams and reports success through
     * onUnbindSuccess.
     */
    void unbindWeChat() {
        checkViewAttached();
        disposables.add(apiService.unbindWx(getView().getUnbindParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseData>() {
                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(BaseData data) {
                        handleResult(data);
                    }

                    @Override
                    public void onComplete() {

                    }

                    /**
                     * 处理解绑微信结果
                     */
                    public void handleResult(BaseData data) {
                        if (data.code == 0) {//解绑成功
                            getView().onUnbindSuccess("");
                        } else {
                            if (data.code == 10){
                                getView().getContext().startActivity(new Intent(getView().getContext(),TokenTimeOutDialogActivity.class));
                            } else {
                                getView().showMessage(data.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * 获取微信TOKEN
     */
    public void fetchWxToken(android.support.v4.util.ArrayMap<String,Object> params) {
        // The params come from the caller, not the view. Only the follow-up bind reads view
        // params.
        checkViewAttached();
        disposables.add(apiService.fetchWxToken(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<WxTokenData>() {

                    @Override
                    public void onNext(WxTokenData data) {
                        handleWxToken(data);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.d("error--->" + e.getMessage());
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                        e.printStackTrace();
                    }

                    // openid is saved before bindWeChat is called. So getOpenid already returns
                    // the new value when bindWeChat asks the view for getBindParams.
                    public void handleWxToken(WxTokenData wxTokenData) {
                        timber.log.Timber.d("data--->" + wxTokenData.toString());
                        openid = wxTokenData.openid;
                        bindWeChat();
                    }
                }));
    }
}
