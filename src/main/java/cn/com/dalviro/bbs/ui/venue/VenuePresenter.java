/*
 * Loads the venue list for a VenueListView. loadVenues fetches with the view's parameters on an io
 * thread and handles the reply on the main thread. A code of 0 shows the venues, code 10 opens the
 * token-timeout screen, and any other code or error shows a message. detachView cancels loads
 * still pending.
 */
package cn.com.dalviro.bbs.ui.venue;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.ListData;
import cn.com.dalviro.bbs.model.ParameterizedTypeImpl;
import cn.com.dalviro.bbs.model.VenueListData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class VenuePresenter extends BasePresenter<VenueListView> {

    private final DataRepository repository;

    VenuePresenter(DataRepository repository) {
        this.repository=repository;
    }

    @Override
    public void attachView(VenueListView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels pending loads so no result reaches a detached view.
        disposables.clear();
    }

    /**
     * Initialised with the instance even though it is declared after the methods, so it exists
     * before any load or detach.
     */
    private CompositeDisposable disposables=new CompositeDisposable();
    public void loadVenues() {
        // Needs an attached view. Each call adds its own subscription, so overlapping calls can
        // each deliver a result to showVenues.
        checkViewAttached();
        disposables.add(repository.getVenueList(getView().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseData>(){

                    @Override
                    public void onNext(BaseData baseData) {
                        handleResult(baseData);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors get their text from ApiErrorUtils.
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }


                    public void handleResult(BaseData result) {
                        // Any non-zero code stops here: 10 opens TokenTimeOutDialogActivity, and
                        // any other code shows result.data as text.
                        if (result.code != 0) {
                            if (result.code==10) {
                                getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                                return;
                            }else {
                                getView().showMessage(result.data.toString());
                                return;
                            }
                        }

                        Gson gson=new Gson();
                        // result.data arrives as a generic object, so it is written back to JSON
                        // and read again as ListData of VenueListData. The parameterized type
                        // tells Gson the element class.
                        ListData listData=gson.fromJson(gson.toJson(result.data), new ParameterizedTypeImpl(ListData.class,new Type[]{VenueListData.class}));

                        getView().showVenues(listData.dataList);
                    }
                }));
    }
}
