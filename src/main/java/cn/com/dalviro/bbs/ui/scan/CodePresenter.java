/*
 * Sends the code-check and record-list requests through DataRepository and turns each reply into
 * calls on the attached CodeCheckView. Requests run on the IO scheduler, report on the main
 * thread, and are held in one CompositeDisposable that detachView clears. Code 0 turns the untyped
 * payload into a typed model through a Gson round trip, code 10 opens TokenTimeOutDialogActivity,
 * and other codes show msg.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.content.Intent;

import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.CodeCheckData;
import cn.com.dalviro.bbs.model.CodeRecordListData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class CodePresenter extends BasePresenter<CodeCheckView> {

    private final DataRepository model;
    /**
     * Holds every pending request so detachView can dispose them together; clear leaves it usable
     * after a later attachView.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Field-injected, not set by the constructor, so it stays null until the injector has run;
     * checkCode reads the user id from it.
     */
    @Inject PrefsStore userSession;

    public CodePresenter(DataRepository model) {
        this.model = model;
    }

    @Override public void attachView(CodeCheckView presenter) {
        super.attachView(presenter);
    }

    @Override public void detachView() {
        super.detachView();
        // Disposing the pending requests here stops their callbacks from calling getView after the
        // view has gone.
        subscriptions.clear();
    }

    public void checkCode(final ArrayMap<String, Object> params) {
        checkViewAttached();
        if (params != null) {
            // The user id is written into the caller's own map, so the map is changed in place; a
            // null map skips this step and is passed on as is.
            params.put("userId", userSession.getUserId());
        }
        Observable<BaseData> observable = model.fetchLogin(params);
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override public void onNext(Object o) {
                        handleData((BaseData) o);
                    }

                    @Override public void onComplete() {

                    }

                    @Override public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    public void handleData(BaseData data) {
                        if (data.code == 0) {
                            Gson gson = new Gson();
                            // data.data arrives untyped, so it is written back to JSON and read
                            // again as CodeCheckData to get typed fields.
                            String jsonStr = gson.toJson(data.data);
                            CodeCheckData d = gson.fromJson(jsonStr, CodeCheckData.class);
                            // The result's orderId is taken from the same request map, overwriting
                            // whatever the payload held, so callers put orderId there before
                            // calling.
                            d.orderId = (String) params.get("orderId");
                            getView().showCheckResult(d);
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else if (data.code == 1) {
                            // Code 1 goes to showMessage3 rather than showMessage, so the view can
                            // handle this case on its own.
                            getView().showMessage3(data.msg);
                        } else {
                            getView().showMessage(data.msg);
                        }
                    }
                }));
    }

    public void loadRecords(ArrayMap<String, Object> data) {
        checkViewAttached();
        Observable<BaseData> observable = model.fetchReply(data);
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override public void onNext(Object o) {
                        handleData((BaseData) o);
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
                            // The anonymous TypeToken subclass keeps the List element type at
                            // runtime, which Gson needs to build CodeRecordListData items instead
                            // of generic maps.
                            List<CodeRecordListData> d = gson.fromJson(jsonStr, new TypeToken<List<CodeRecordListData>>() {
                            }.getType());
                            getView().showRecordList(d);
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            // On failure this shows msg, as checkCode does.
                            getView().showMessage(data.msg);
                        }
                    }
                }));
    }
}
