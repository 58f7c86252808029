/*
 * Password presenter with four requests: IM login, account binding, password verification and
 * password reset. Each reads its parameter map from the PassWordView at call time and answers
 * through a different view callback. All four run on the IO scheduler, deliver on the main thread
 * and are added to the CompositeDisposable that detachView disposes. Code 10 opens
 * TokenTimeOutDialogActivity, and transport errors go through ApiErrorUtils. The first three take
 * their failure text from data.data, while resetPassword takes it from data.msg.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.IMLoginData;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 密码验证
 */

public class PassWordPresenter extends BasePresenter<PassWordView> {
    private final DataRepository repository;
    /**
     * Shared by all four requests so one dispose in detachView cancels whichever are still
     * pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    PrefsStore dataManager;

    public PassWordPresenter(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(PassWordView baseView) {
        super.attachView(baseView);
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();//防止内存泄漏
    }

    /**
     * getRequestParams is read at the moment this is called, so the view must already hold its
     * input. The same getter feeds bindAccount and verifyPassword, which call different endpoints
     * with that map.
     */
    void loginWithIm() {
        onRequestStart();
        io.reactivex.observers.DisposableObserver d = repository.fetchLike(getView().getRequestParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleData((BaseData) data);
                    }

                    public void handleData(BaseData data) {
                        if (data.code == 0) {
                            Gson gson = new Gson();
                            // Gson has already read data.data as a generic structure, so
                            // serializing it back to JSON and parsing that as IMLoginData yields a
                            // typed object to read userId from.
                            IMLoginData imLoginData = gson.fromJson(gson.toJson(data.data), IMLoginData.class);
                            getView().onLoginSuccess(imLoginData.userId);
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            // For this endpoint the failure text travels in data.data, so it is
                            // cast to String before display.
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

                });
        disposables.add(d);
    }

    void bindAccount() {
        onRequestStart();
        io.reactivex.observers.DisposableObserver d = repository.fetchDelete(getView().getRequestParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleData((BaseData) data);
                    }

                    public void handleData(BaseData data) {
                        if (data.code == 0) {
                            new Gson().toJson(data.data);
                            // Success is reported through the same onLoginSuccess callback as
                            // loginWithIm, but with an empty string as the user id.
                            getView().onLoginSuccess("");
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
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

                });
        disposables.add(d);
    }

    void verifyPassword() {
        onRequestStart();
        io.reactivex.observers.DisposableObserver d = repository.fetchEdit(getView().getRequestParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleData((BaseData) data);
                    }

                    public void handleData(BaseData data) {
                        if (data.code == 0) {
                            // onModifySuccess has an empty default in PassWordView, so a view that
                            // does not override it shows nothing on success.
                            getView().onModifySuccess();
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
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

                });
        disposables.add(d);
    }

    void resetPassword() {
        onRequestStart();
        // Unlike the other three requests this one reads getExtraParams, and success is reported
        // through showBindingStatus with an empty string.
        io.reactivex.observers.DisposableObserver d = repository.fetchHot(getView().getExtraParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleData((BaseData) data);
                    }

                    public void handleData(BaseData data) {
                        if (data.code == 0) {
                            getView().showBindingStatus("");
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            // This endpoint's failure text is read from data.msg, not from
                            // data.data as in the other three requests.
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
}
