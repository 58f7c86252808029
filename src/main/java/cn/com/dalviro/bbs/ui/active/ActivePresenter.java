/*
 * Loads the activity list screen's data: filter options, paged lists and keyword search. All three
 * go through request(), which runs on an IO thread and returns on the main thread. The response
 * code decides the result: 0 parses data.data into the expected type for the view, 10 opens the
 * token timeout screen, and any other code shows data.data as a message. detachView clears pending
 * requests.
 */
package cn.com.dalviro.bbs.ui.active;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.model.ActiveChooseListData;
import cn.com.dalviro.bbs.model.ActiveListData;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.ListData;
import cn.com.dalviro.bbs.model.ParameterizedTypeImpl;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 活动列表：筛选条件、分页列表和关键字搜索
 */
public class ActivePresenter extends BasePresenter<ActiveView> {

    private final DataRepository repository;
    /**
     * Holds every request's subscription so detachView can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    ActivePresenter(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear cancels pending requests so their callbacks can't call getView() after the view is
        // gone. The composite stays usable for a later attach.
        disposables.clear();
    }

    /** 筛选条件（类型、行业、区域） */
    public void loadChooseList(ArrayMap<String, Object> params) {
        // true sends the parsed result to showChooseList instead of showList.
        request(repository.fetchNotice(params), true);
    }

    public void loadList(ArrayMap<String, Object> params) {
        // Both loadList and search pass false and share showList.
        request(repository.fetchStatus(params), false);
    }

    /** 关键字搜索，结果同样交给 showList */
    public void search(ArrayMap<String, Object> params) {
        request(repository.fetchUpdate(params), false);
    }

    private void request(Observable<BaseData> observable, final boolean chooseList) {
        // Throws before subscribing if no view is attached.
        checkViewAttached();
        // The network call runs on an IO thread. Results come back on the main thread because they
        // update views.
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        Gson gson = new Gson();
                        if (data.code == 0) {
                            // data.data is written back to JSON so it can be parsed again into the
                            // concrete class expected for this request.
                            String json = gson.toJson(data.data);
                            if (chooseList) {
                                getView().showChooseList(gson.fromJson(json, ActiveChooseListData.class));
                            } else {
                                // A class literal can't carry a type argument, so
                                // ParameterizedTypeImpl gives Gson ListData<ActiveListData>. Only
                                // its dataList reaches the view.
                                ListData<ActiveListData> list = gson.fromJson(json, new ParameterizedTypeImpl(ListData.class, new Type[]{ActiveListData.class}));
                                getView().showList(list.dataList);
                            }
                        } else if (data.code == 10) {
                            // Code 10 opens the token timeout screen from the view's context.
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            // For any other non-zero code, data.data is cast to String and shown
                            // as a toast.
                            getView().showMessage((String) data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures during the request become a message through ApiErrorUtils.
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
