/*
 * Registration presenter that checks whether a phone number is registered, requests an SMS code,
 * and submits a vars string for a number. Each check result either lets the view go on to request
 * a code or shows why it cannot. All requests run on the IO scheduler, deliver on the main thread
 * and join one CompositeDisposable that detachView disposes. Code 10 opens
 * TokenTimeOutDialogActivity, and transport errors are shown through ApiErrorUtils.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册
 */

public class RegisterPresenter extends BasePresenter<RegisterView> {
    private final DataRepository repository;
    /**
     * One container for all pending requests. Once detachView disposes it, RxJava disposes any
     * request added afterwards at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    PrefsStore dataManager;

    public RegisterPresenter(DataRepository repository){
        this.repository = repository;
    }
    @Override
    public void attachView(RegisterView baseView) {
        super.attachView(baseView);
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();//防止内存泄漏
    }
    // type 0: the number must not be registered yet; any other type: it must already be registered
    void checkPhoneRegistered(String userTel, int type){
        onRequestStart();
        android.support.v4.util.ArrayMap<String, Object> map=new android.support.v4.util.ArrayMap<>();
        map.put("userTel",userTel);
        // The number is the only parameter. Work runs on the IO pool, and the result returns to
        // the main thread before the view is called.
        io.reactivex.observers.DisposableObserver d = repository.fetchFavorite(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public void onNext(Object data) {
                handleData((BaseData)data);
            }
            public void handleData(BaseData data) {
                // The passing cases hand control back to the view through sendVerificationCode:
                // code 1 when type is 0, because the number is free, and code 0 for any other
                // type, because the number exists. Codes other than 0, 1, 10 and 16 leave the view
                // untouched.
                if (data.code == 1){
                    if(type == 0)
                        getView().sendVerificationCode();
                    else
                        getView().showMessage("该手机号还未注册！");
                }else if(data.code == 10){
                    getView().getContext2().startActivity(new Intent(getView().getContext2(),TokenTimeOutDialogActivity.class));
                }else if(data.code==16){
                    // With type 0, code 16 shows the server's own msg. Any other type shows the
                    // fixed deregistered text.
                    if(type == 0)
                        getView().showMessage(data.msg);
                    else
                        getView().showMessage("该手机号已注销！");
                }else if(data.code == 0) {
                    if (type == 0)
                        getView().showMessage("该手机号已注册！");
                    else {
                        getView().sendVerificationCode();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                getView().showMessage(ApiErrorUtils.getErrorMessage(e));
            }
            @Override
            public void onComplete() {
            }
        });
        disposables.add(d);
    }
    //验证码
    void sendSmsCode(String smsMobile) {
        onRequestStart();
        android.support.v4.util.ArrayMap<String, Object> options=new android.support.v4.util.ArrayMap<>();
        options.put("smsMobile",smsMobile);
        // userTypeEnum is always the fixed pair "1010,1020".
        options.put("userTypeEnum","1010,1020");
        io.reactivex.observers.DisposableObserver d = repository.fetchFollow(options)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleData((BaseData)data);
                    }
                    public void handleData(BaseData data) {
                        if (data.code == 0){
                            // Only code 0 counts as sent. Every other code except 10 shows the
                            // server's msg.
                            getView().onCodeSent();
                        }else if(data.code == 10){
                            getView().getContext2().startActivity(new Intent(getView().getContext2(),TokenTimeOutDialogActivity.class));
                        }else{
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

                });
        disposables.add(d);
    }
    /**
     * Sends vars unchanged, together with the number, to fetchBlock. Success is reported through
     * onVarsSent.
     */
    void sendVariables(String smsMobile, String vars) {
        onRequestStart();
        android.support.v4.util.ArrayMap<String, Object> options=new android.support.v4.util.ArrayMap<>();
        options.put("smsMobile",smsMobile);
        options.put("vars",vars);
        io.reactivex.observers.DisposableObserver d = repository.fetchBlock(options)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleData((BaseData)data);
                    }
                    public void handleData(BaseData data) {
                        if (data.code == 0){
                            getView().onVarsSent();
                        }else if(data.code == 10){
                            getView().getContext2().startActivity(new Intent(getView().getContext2(),TokenTimeOutDialogActivity.class));
                        }else{
                            // Any code other than 0 or 10 shows the server's msg.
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

                });
        // Registered so detachView can cancel the request before it answers.
        disposables.add(d);
    }

}
