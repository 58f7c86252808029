/*
 * Login presenter that sends three repository requests (a phone-registration check, an SMS code
 * request and a binding-status lookup) and turns each response code into calls on the attached
 * CommonView. Each request runs on the IO scheduler and delivers on the Android main thread. Each
 * is registered in one CompositeDisposable that detachView disposes, so responses stop reaching
 * the view after detach. Response code 10 always opens TokenTimeOutDialogActivity from the view's
 * context. Transport errors are shown as text built by ApiErrorUtils.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */

public class LoginPresenter extends BasePresenter<CommonView> {
    private final DataRepository repository;
    /**
     * Holds every request started here. After detachView disposes it, RxJava disposes anything
     * added later at once, so a request started after detach never calls back.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    PrefsStore dataManager;

    public LoginPresenter(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(CommonView baseView) {
        super.attachView(baseView);
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();//防止内存泄漏
    }

    // type 0: the number must not be registered yet; any other type: it must already be registered
    void checkPhoneRegistered(String userTel, int type) {
        onRequestStart();
        android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<>();
        map.put("userTel", userTel);
        // fetchFavorite receives only userTel. subscribeOn moves the call onto the IO pool, and
        // observeOn brings onNext and onError back to the main thread, where the view is touched.
        io.reactivex.observers.DisposableObserver d = repository.fetchFavorite(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public void onNext(Object data) {
                handleData((BaseData) data);
            }

            public void handleData(BaseData data) {
                // Going by the messages below, code 1 means not registered, 0 registered and 16
                // deregistered. Any code other than 0, 1, 10 or 16 leaves the view untouched.
                // Example: with type 0 and code 1, loading is only dismissed so the caller can
                // continue; with type 1 and code 1, the not-registered message is shown instead.
                if (data.code == 1) {
                    if (type == 0) {
                        getView().dismissLoading();
                    } else {
                        getView().showMessage("该手机号还未注册！");
                    }
                } else if (data.code == 10) {
                    getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                } else if (data.code == 16) {
                    // For the must-not-be-registered case, the server's own msg is shown rather
                    // than the fixed deregistered text.
                    if (type == 0) {
                        getView().showMessage(data.msg);
                    } else {
                        getView().showMessage("该手机号已注销！");
                    }
                } else if (data.code == 0) {
                    if (type == 0) {
                        getView().showMessage("该手机号已注册！");
                    } else {
                        getView().dismissLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and conversion failures end here. The observer is then terminated, so
                // onComplete does not run.
                getView().showMessage(ApiErrorUtils.getErrorMessage(e));
            }

            @Override
            public void onComplete() {
            }
        });
        // Adding d lets detachView cancel the request if the view goes away before it answers.
        disposables.add(d);
    }

    //验证码
    void sendSmsCode(String smsMobile) {
        onRequestStart();
        android.support.v4.util.ArrayMap<String, Object> options = new android.support.v4.util.ArrayMap<>();
        options.put("smsMobile", smsMobile);
        // userTypeEnum is always sent as the fixed comma-separated pair "1010,1020", whatever
        // number is given.
        options.put("userTypeEnum", "1010,1020");
        io.reactivex.observers.DisposableObserver d = repository.fetchFollow(options)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public void onNext(Object data) {
                handleData((BaseData) data);
            }

            public void handleData(BaseData data) {
                // Only code 0 counts as sent. Every code other than 0 and 10 shows the server's
                // msg.
                if (data.code == 0) {
                    getView().onCodeSent();
                } else if (data.code == 10) {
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
        });
        disposables.add(d);
    }

    void checkBinding(String userTel) {
        onRequestStart();
        android.support.v4.util.ArrayMap<String, Object> options = new android.support.v4.util.ArrayMap<>();
        options.put("userTel", userTel);
        io.reactivex.observers.DisposableObserver d = repository.fetchRank(options)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleData((BaseData) data);
                    }

                    public void handleData(BaseData data) {
                        // Code 1 reports binding status "3" directly, without reading data.
                        if (data.code == 1) {
                            getView().showBindingStatus("3");
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else if (data.code == 0) {
                            // data.data arrives as a generic object, so it is re-serialized with
                            // Gson and parsed with org.json to read one key. Example:
                            // {"isBinding":"1"} leads to showBindingStatus("1"), and a numeric 1
                            // also comes back as "1" through getString.
                            String json = new Gson().toJson(data.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // If the key is absent, the view gets no status call at all.
                                if (jsonObject.has("isBinding")) {
                                    String isBinding = jsonObject.getString("isBinding");
                                    getView().showBindingStatus(isBinding);
                                }
                            } catch (JSONException e) {
                                // Reached when data.data does not serialize to a JSON object, for
                                // example a plain string, or null serialized as "null". The user
                                // then sees the ApiErrorUtils text for the exception.
                                e.printStackTrace();
                                getView().showMessage(ApiErrorUtils.getErrorMessage(e));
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

}
