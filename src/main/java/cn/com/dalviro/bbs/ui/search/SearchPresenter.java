/*
 * Connects the search screens to DataRepository: loadHistory and addHistory read and write recent
 * keywords, and search posts a paged query and reports the page through the view. Work runs on the
 * io scheduler with results delivered on the main thread. Every subscription goes into one
 * CompositeDisposable that detachView clears, so a request still running at detach never reaches
 * the view.
 */
package cn.com.dalviro.bbs.ui.search;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.ListData;
import cn.com.dalviro.bbs.model.ParameterizedTypeImpl;
import cn.com.dalviro.bbs.model.SearchResultData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索：按 queryType（00 全部，01 活动，02 资讯，03 场馆）分页查询，并保存搜索历史
 */
public class SearchPresenter extends BasePresenter<SearchListView> {

    private final DataRepository repository;
    private CompositeDisposable disposables = new CompositeDisposable();

    SearchPresenter(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear, unlike dispose, leaves the container usable, so the same presenter can be
        // attached and queried again.
        disposables.clear();
    }

    public void loadHistory() {
        disposables.add(repository.getLately()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> history) {
                        getView().showHistory(history);
                    }
                }));
    }

    public void addHistory(String keyword) {
        disposables.add(repository.addLately(keyword)
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    public void search(String queryType, String keyword, int pageIndex, int pageSize) {
        checkViewAttached();
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("queryType", queryType);
        // The inner map holds the filters; the outer one adds paging, e.g. {pageIndex=2,
        // pageSize=10, param={queryType=02, keywords=...}, showCount=true}.
        param.put("keywords", keyword);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("param", param);
        params.put("showCount", true);
        disposables.add(repository.fetchInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        if (data.code == 0) {
                            Gson gson = new Gson();
                            // Serializing data.data back to JSON and parsing it with the
                            // parameterized type ListData<SearchResultData> gives typed rows
                            // whatever object type data.data holds.
                            ListData<SearchResultData> list = gson.fromJson(gson.toJson(data.data), new ParameterizedTypeImpl(ListData.class, new Type[]{SearchResultData.class}));
                            getView().showResults(list.dataList);
                        } else if (data.code == 10) {
                            // Code 10 opens the token-timeout dialog screen from the view's
                            // context instead of showing results.
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            // Any other code treats data.data as the message text.
                            getView().showMessage((String) data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures are turned into text by ApiErrorUtils and take the same
                        // showMessage path as server errors.
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
