/*
 * Loads the information list for an InformationListView and keeps the last successful result for
 * getData. loadData sends the view's request parameters to repository.requestData on the io
 * scheduler and handles the BaseData response on the main thread. Code 0 re-parses data through
 * Gson into a ListData of InformationListData and stores its dataList. Code 10 opens
 * TokenTimeOutDialogActivity, and any other code shows data as a message. Subscriptions share one
 * CompositeDisposable that detachView clears, so a view must be attached before loadData and until
 * its callbacks run.
 */
package cn.com.dalviro.bbs.ui.information;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.InformationListData;
import cn.com.dalviro.bbs.model.ListData;
import cn.com.dalviro.bbs.model.ParameterizedTypeImpl;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 信息列表Presenter
 */
public class InformationListPresenter extends BasePresenter<InformationListView> {

    private CompositeDisposable disposables = new CompositeDisposable();
    private final DataRepository repository;
    /**
     * Null until the first successful response. Each later success replaces the list rather than
     * merging into it.
     */
    private List<InformationListData> informationList;


    @Override
    public void attachView(InformationListView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.clear();
    }

    InformationListPresenter(DataRepository repository) {
        this.repository = repository;
    }

    public void loadData() {
        checkViewAttached();
        // getParams is read once, when loadData is called, so later changes to the view's
        // parameters need another loadData.
        disposables.add(repository.requestData(getView().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseData) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion failures end here, and ApiErrorUtils turns the
                        // throwable into the message shown.
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    public void handleResponse(BaseData data) {
                        if (data.code == 0) {
                            // data.data is serialised back to JSON and parsed again with a
                            // ParameterizedTypeImpl describing ListData<InformationListData>. This
                            // yields typed list items whatever generic form the field was first
                            // parsed into.
                            Gson gson=new Gson();
                            //1.将对象转换为json字符串
                            String  Json=gson.toJson(data.data);
                            //2.Gson根据json字符串拿到想要的值
                            ListData<InformationListData> list=gson.fromJson(Json,new ParameterizedTypeImpl(ListData.class,new Type[]{InformationListData.class}));
                            informationList =list.dataList;
                            // dismissLoading is the only signal to the view that getData now
                            // returns the new list.
                            getView().dismissLoading();
                        } else if (data.code == 10) {
                            // Code 10 starts the token timeout screen from the view's context and
                            // shows no message.
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            // Other codes expect data to be a String. Any other type throws
                            // ClassCastException here.
                            getView().showMessage((String) data.data);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    /**
     * Returns the stored list itself, not a copy, and null before the first success.
     */
    public List<InformationListData> getData() {
        return informationList;
    }

}
