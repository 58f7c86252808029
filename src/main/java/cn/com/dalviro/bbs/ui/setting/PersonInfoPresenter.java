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
    private io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();
    /**
     * Null until the first token response arrives; getOpenid exposes it.
     */
    private String openid;

    /**
     * Filled after construction by AccountWxPresenter_MembersInjector; no shown method here reads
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
        disposables.a();
    }

    /**
     * checkViewAttached runs before getView() is used to build the request params.
     */
    void bindWeChat() {
        checkViewAttached();
        disposables.a(apiService.bindWx(getView().getBindParams())
                .b(io.reactivex.d.a_2.b())
                .a(io.reactivex.android.b.a_2.a())
                .c(new io.reactivex.b.a_2<BaseData>() {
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
        disposables.a(apiService.unbindWx(getView().getUnbindParams())
                .b(io.reactivex.d.a_2.b())
                .a(io.reactivex.android.b.a_2.a())
                .c(new io.reactivex.b.a_2<BaseData>() {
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
    public void fetchWxToken(android.support.v4.f.a_2<String,Object> params) {
        // The params come from the caller, not the view. Only the follow-up bind reads view
        // params.
        checkViewAttached();
        disposables.a(apiService.getWxToken(params).b(io.reactivex.d.a_2.b())
                .a(io.reactivex.android.b.a_2.a())
                .c(new io.reactivex.b.a_2<WxTokenData>() {

                    @Override
                    public void onNext(WxTokenData data) {
                        handleWxToken(data);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.a_2.a("error--->" + e.getMessage());
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                        com.google.a.a.a.a.a.a_2.a(e);
                    }

                    // openid is saved before bindWeChat is called. So getOpenid already returns
                    // the new value when bindWeChat asks the view for getBindParams.
                    public void handleWxToken(WxTokenData wxTokenData) {
                        timber.log.a_2.a("data--->" + wxTokenData.toString());
                        openid = wxTokenData.openid;
                        bindWeChat();
                    }
                }));
    }
}
