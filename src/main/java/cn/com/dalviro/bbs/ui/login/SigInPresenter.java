/*
 * Runs the sign-in flows for a LoginView. These are a password login, and a two-step WeChat login
 * in which the token response's openid feeds a second login request. Each entry point checks the
 * view, subscribes to a DataRepository observable and hands the subscription to
 * compositeDisposable, which detachView also calls on. A server code of 0 is converted through
 * Gson into LoginData, stored in the injected PrefsStore and reported to the view; other codes
 * pick different view callbacks.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.model.LoginMultipleData;
import cn.com.dalviro.bbs.model.WxTokenData;
import cn.com.dalviro.bbs.ui.im.OkHttpHolder;
import cn.com.dalviro.bbs.util.ApiErrorUtils;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class SigInPresenter extends BasePresenter<LoginView> {


    /**
     * Set by field injection after the constructor, so it is null while the constructor runs.
     */
    PrefsStore dataManager;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    OkHttpHolder imHelper = OkHttpHolder.getInstance();
    private final DataRepository repository;
    /**
     * Written only by the WeChat token handler, so getOpenId returns null until a token response
     * has arrived.
     */
    private String openId;

    /**
     * Package-private; SigInPresenter_Factory calls it and then runs the members injector.
     */
    SigInPresenter(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(LoginView loginView) {
        super.attachView(loginView);
    }

    @Override
    public void detachView() {
        super.detachView();
        compositeDisposable.dispose();
    }

    /**
     * 登录请求
     */
    public void login() {
        checkViewAttached();
        // getLoginParams is read when login is called, so the request carries whatever the view
        // holds at that moment.
        compositeDisposable.add(repository.fetchComment(getView().getLoginParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        handleLoginResult(baseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleLoginResult(BaseData resultEntity) {
                        // Branches on the server code. 0 parses LoginData. 1 shows either the
                        // multiple-account choice or the data text. 10 opens
                        // TokenTimeOutDialogActivity. Any other code shows msg.
                        if (resultEntity.code == 0) {
                            Gson gson = new Gson();
                            // data is serialised to JSON and parsed again to turn it into a
                            // LoginData instance.
                            LoginData loginData = gson.fromJson(gson.toJson(resultEntity.data), LoginData.class);
                            if (loginData != null && loginData.userInfo != null) {
                                Timber.d("tel----------->"+loginData.userInfo.userTel);
                                // Alias and tags use the literal sequence arguments 200 and 300.
                                // The tag set holds one entry, the user's userTypeEnum.
                                JPushInterface.setAlias(getView().getViewContext(), 200, loginData.userInfo.userTel);
                                Set<String> mSet = new HashSet<String>();
                                mSet.add(loginData.userInfo.userTypeEnum);
                                JPushInterface.setTags(getView().getViewContext(), 300, mSet);

                            }
                            // Only a non-null token leads to storing and onLoginSuccess. userInfo
                            // alone is not enough, and in that case the view gets a fixed error
                            // text.
                            if (loginData != null && loginData.token != null) {

                                dataManager.setLoginData(loginData);
                                getView().onLoginSuccess();
                            } else {
                                getView().showMessage("获取不到用户信息！");
                            }

                        } else if (resultEntity.code == 1) {
                            Gson gson = new Gson();
                            String json = gson.toJson(resultEntity.data);
                            // The test is a substring search over the whole JSON. Any key or value
                            // containing "multiple" sends the response down the LoginMultipleData
                            // branch.
                            if (json.contains("multiple")) {
                                LoginMultipleData loginMultipleData = gson.fromJson(json, LoginMultipleData.class);
                                Timber.d("loginMultipleData--->" + loginMultipleData.toString());
                                getView().showMultipleLogin(loginMultipleData);
                            } else {
                                getView().showMessage(resultEntity.data.toString());
                            }
                        } else if (resultEntity.code == 10) {
                            // Opens the timeout dialog from the view's context; no other view
                            // callback runs on this path.
                            getView().getContext().startActivity(new Intent(getView().getContext(),
                                    TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage(resultEntity.msg);
                        }
                    }
                }));

    }


    /**
     * 微信登录Token请求
     */
    public void requestWxToken(android.support.v4.util.ArrayMap<String, Object> param) {
        checkViewAttached();
        compositeDisposable.add(repository.fetchWxToken(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<WxTokenData>() {
                    @Override
                    public void onNext(WxTokenData data) {
                        handleWxToken(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is shown to the view and also written out, including the
                        // stack trace.
                        Timber.d("error--->" + e.getMessage());
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleWxToken(WxTokenData wxTokenData) {
                        Timber.d("data--->" + wxTokenData.toString());
                        android.support.v4.util.ArrayMap<String, Object> wxLoginParam = new android.support.v4.util.ArrayMap<>();
                        // Stored before wxLogin runs, so getOpenId already returns it when that
                        // result comes back, including the code 1 case that calls
                        // onWxBindRequired.
                        openId = wxTokenData.openid;
                        wxLoginParam.put("openId", wxTokenData.openid);
                        // Chains directly into the second request; the param map holds only
                        // openId.
                        wxLogin(wxLoginParam);

                    }
                }));
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * 微信登录请求
     */
    public void wxLogin(android.support.v4.util.ArrayMap<String, Object> param) {
        checkViewAttached();
        compositeDisposable.add(repository.fetchSearch(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        handleBaseResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("error--->" + e.getMessage());
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleBaseResult(BaseData resultEntity) {
                        Timber.d("data--->" + resultEntity.toString());
                        // The codes differ from login. 90 shows the data text, 1 calls
                        // onWxBindRequired, and unknown codes get a fixed service-error message
                        // instead of msg. Only the push alias is set here, never tags.
                        if (resultEntity.code == 0) {
                            Gson gson = new Gson();
                            LoginData loginData = gson.fromJson(gson.toJson(resultEntity.data), LoginData.class);
                            if (loginData != null && loginData.userInfo != null) {
                                JPushInterface.setAlias(getView().getViewContext(), 200, loginData.userInfo.userTel);
                            }
                            if (loginData != null && loginData.token != null) {
                                dataManager.setLoginData(loginData);
                                getView().onLoginSuccess();
                            } else {
                                getView().showMessage("获取不到用户信息！");
                            }

                        } else if (resultEntity.code == 10) {
                            getView().getContext().startActivity(new Intent(getView().getContext(),
                                    TokenTimeOutDialogActivity.class));
                        } else if (resultEntity.code == 90) {
                            getView().showMessage(resultEntity.data.toString());
                        } else if (resultEntity.code == 1) {
                            getView().onWxBindRequired();
                        } else {
                            getView().showMessage("服务异常！");
                        }
                    }
                }));
    }

}
