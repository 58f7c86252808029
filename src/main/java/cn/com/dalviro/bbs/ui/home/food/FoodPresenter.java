/*
 * Loads one page of list data for FoodView, picking the endpoint by type, and turns the response
 * into a view callback. Requests run on the io scheduler and report on the main thread. Code 0
 * becomes a typed page, code 10 opens the token time-out screen, and other codes and errors become
 * a message. Each subscription sits in disposables, which detachView clears.
 */
package cn.com.dalviro.bbs.ui.home.food;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.HotelData;
import cn.com.dalviro.bbs.model.ListData;
import cn.com.dalviro.bbs.model.NavigationData;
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
 * type "0" 酒店，"2" 场馆，"3" 全景导览
 */
public class FoodPresenter extends BasePresenter<FoodView> {

    private final DataRepository repository;
    /**
     * Filled by FoodPresenter_MembersInjector after construction.
     */
    PrefsStore prefsStore;
    private CompositeDisposable disposables = new CompositeDisposable();

    FoodPresenter(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unlike dispose, clear leaves the container usable for requests made after a later
        // attach.
        disposables.clear();
    }

    public void loadList(final String type, ArrayMap<String, Object> params) {
        checkViewAttached();
        // "3" uses fetchCategoryItems, "2" uses getVenueList, and any other type uses
        // fetchCategories.
        Observable<BaseData> observable = "3".equals(type) ? repository.fetchCategoryItems(params)
                : "2".equals(type) ? repository.getVenueList(params) : repository.fetchCategories(params);
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        if (data.code == 0) {
                            Gson gson = new Gson();
                            // data.data carries no element type, so it is written back to JSON and
                            // parsed again with an explicit ListData type, which yields real
                            // NavigationData or HotelData items.
                            String json = gson.toJson(data.data);
                            if ("3".equals(type)) {
                                ListData<NavigationData> list = gson.fromJson(json, new ParameterizedTypeImpl(ListData.class, new Type[]{NavigationData.class}));
                                getView().showNavigations(list.dataList);
                            } else {
                                ListData<HotelData> list = gson.fromJson(json, new ParameterizedTypeImpl(ListData.class, new Type[]{HotelData.class}));
                                getView().showHotels(list.dataList);
                            }
                        } else if (data.code == 10) {
                            // No page is shown; the view's context starts
                            // TokenTimeOutDialogActivity instead.
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            // On other codes, data.data is read as the message text.
                            getView().showMessage((String) data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiErrorUtils turns the failure into text, and FoodActivity then stops
                        // the loading indicator.
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
