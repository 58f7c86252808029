/*
 * Presenter for a WodeView that loads user details through DataRepository.fetchBanner and hands
 * them to showUserInfo. The request runs on the io scheduler, its reply is handled on the main
 * thread, and the subscription sits in a CompositeDisposable that detachView disposes.
 */
package cn.com.dalviro.bbs.ui.manage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class WodePresenter extends BasePresenter<WodeView> {
    /**
     * Set by WodePresenter_MembersInjector after the constructor has run.
     */
    PrefsStore dataManager;

    private final DataRepository repository;
    private CompositeDisposable disposables = new CompositeDisposable();

    public WodePresenter(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(WodeView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();
    }

    /**
     * The params come from the caller, for example the user-id map built in
     * WodeFragment.refreshUserInfo.
     */
    public void loadUserDetail(final ArrayMap<String, Object> params) {
        checkViewAttached();

        disposables.add(repository
                .fetchBanner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        BaseData data = (BaseData) o;
                        if (data.code == 0) {
                            // data.data arrives as a generic object, so it is written back to JSON
                            // and then read again as UserDetailData. Example: a map holding
                            // USER_ALIAS_NAME becomes a UserDetailData with that field set. A null
                            // data becomes the text "null", which Gson parses to null, and the
                            // fragment ignores that.
                            Gson gson = new Gson();
                            String items = gson.toJson(data.data);

                            if (!items.isEmpty()) {
                                UserDetailData user = gson.fromJson(items, UserDetailData.class);
                                getView().showUserInfo(user);
                            }
                        } else if (data.code == 10) { //token 过期
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage((String) data.data);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiErrorUtils turns any thrown error into text before it reaches the
                        // view.
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }
                })
        );
    }
}
