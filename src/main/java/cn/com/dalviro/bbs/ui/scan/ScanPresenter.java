/*
 * Drives the scan screen's three repository requests, checkOrder, loadActiveDetail and
 * loadFoodDetail, and turns each reply into calls on the attached ScanView. Each adds the user id
 * to a non-null request map, subscribes on the IO scheduler, observes on the main thread and keeps
 * the subscription in one CompositeDisposable that detachView clears. Code 0 payloads are
 * converted by a Gson round trip, code 10 opens TokenTimeOutDialogActivity and other codes show
 * msg; only checkOrder has a separate code 1 path and sends request errors to showError.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.content.Intent;
import android.text.TextUtils;

import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.OrderActiveDetailData;
import cn.com.dalviro.bbs.model.OrderFoodDetailData;
import cn.com.dalviro.bbs.model.ScanSuccessListData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScanPresenter extends BasePresenter<ScanView> {

    private final DataRepository model;
    /**
     * Clearing it in detachView disposes all pending requests while keeping it reusable for
     * requests made after the view attaches again.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Injected into the field rather than passed to the constructor, so it must be injected before
     * any request method reads the user id.
     */
    @Inject PrefsStore userSession;

    public ScanPresenter(DataRepository model) {
        this.model = model;
    }

    @Override public void attachView(ScanView presenter) {
        super.attachView(presenter);
    }

    @Override public void detachView() {
        super.detachView();
        // Stops pending replies from reaching callbacks that call getView after the view has gone.
        subscriptions.clear();
    }

    public void checkOrder(ArrayMap<String, Object> data) {
        checkViewAttached();
        if (data != null) {
            // The map is changed in place, so the caller's map carries userId after this call; a
            // null map skips the step.
            data.put("userId", userSession.getUserId());
        }
        Observable<BaseData> observable = model.fetchRegister(data);
        // Requests run on the IO scheduler and results arrive on the main thread, so the view
        // methods below can update widgets.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override public void onNext(Object jsonObj) {
                        handleData((BaseData) jsonObj);
                    }

                    @Override public void onComplete() {

                    }

                    @Override public void onError(Throwable e) {
                        // Network and parse failures go to showError, which also lets the user retry.
                        getView().showError(ApiErrorUtils.getErrorMessage(e));
                    }

                    public void handleData(BaseData data) {
                        if (data.code == 0) {
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(data.data);
                            // A null payload, or one whose toString is empty such as an empty
                            // string, is shown as an empty list instead of being parsed.
                            if (data.data == null || TextUtils.isEmpty(data.data.toString())) {

                                getView().showScanList(new ArrayList<ScanSuccessListData>());
                            } else {
                                // The TypeToken keeps the element type at runtime so Gson builds
                                // ScanSuccessListData items rather than generic maps.
                                List<ScanSuccessListData> d = gson.fromJson(jsonStr, new TypeToken<List<ScanSuccessListData>>() {
                                }.getType());
                                getView().showScanList(d);
                            }
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else if (data.code == 1) {
                            // Code 1 goes to showMessage2, kept apart from the general showMessage
                            // path.
                            getView().showMessage2(data.msg);
                        } else {
                            getView().showMessage(data.msg);
                        }
                    }
                }));
    }

    /**
     * Same flow as checkOrder, but reads one active detail and has no code 1 branch.
     */
    public void loadActiveDetail(ArrayMap<String, Object> data) {
        checkViewAttached();
        if (data != null) {
            data.put("userId", userSession.getUserId());
        }
        Observable<BaseData> observable = model.fetchForum(data);
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override public void onNext(Object jsonObj) {
                        handleData((BaseData) jsonObj);
                    }

                    @Override public void onComplete() {

                    }

                    @Override public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    public void handleData(BaseData data) {
                        if (data.code == 0) {
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(data.data);
                            // The untyped payload is written back to JSON and read again to fill
                            // OrderActiveDetailData's fields.
                            OrderActiveDetailData d = gson.fromJson(jsonStr, OrderActiveDetailData.class);
                            getView().showActiveDetail(d);
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage(data.msg);
                        }
                    }
                }));
    }

    /**
     * Mirrors loadActiveDetail against fetchTopic; like it, request errors go to showMessage and
     * there is no code 1 path.
     */
    public void loadFoodDetail(ArrayMap<String, Object> data) {
        checkViewAttached();
        if (data != null) {
            data.put("userId", userSession.getUserId());
        }
        Observable<BaseData> observable = model.fetchTopic(data);
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override public void onNext(Object jsonObj) {
                        handleData((BaseData) jsonObj);
                    }

                    @Override public void onComplete() {

                    }

                    @Override public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    public void handleData(BaseData data) {
                        if (data.code == 0) {
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(data.data);
                            // Same round trip as in loadActiveDetail, producing
                            // OrderFoodDetailData for showFoodDetail.
                            OrderFoodDetailData d = gson.fromJson(jsonStr, OrderFoodDetailData.class);
                            getView().showFoodDetail(d);
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage(data.msg);
                        }
                    }
                }));
    }

}
