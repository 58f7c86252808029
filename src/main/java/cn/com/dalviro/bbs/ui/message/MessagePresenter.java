/*
 * Loads pages of push messages for a MessageView and marks single messages read. Requests run on
 * the IO scheduler and report on the main thread, and every subscription joins one
 * CompositeDisposable that detachView clears. loadMessages answers the view with a page, a
 * login-expired screen or an error text; markRead never touches the view and only stores the
 * refreshed unread count.
 */
package cn.com.dalviro.bbs.ui.message;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.ListData;
import cn.com.dalviro.bbs.model.MessageCountData;
import cn.com.dalviro.bbs.model.MessageListData;
import cn.com.dalviro.bbs.model.ParameterizedTypeImpl;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 推送消息：分页列表、标为已读，已读后按服务器未读数更新小红点
 */
public class MessagePresenter extends BasePresenter<MessageView> {

    private final DataRepository repository;
    /**
     * Not set by the constructor, so it must be filled by injection before a markRead result
     * arrives.
     */
    PrefsStore prefsStore;
    private CompositeDisposable disposables = new CompositeDisposable();

    MessagePresenter(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes pending requests so no callback reaches a detached view, yet keeps the
        // container usable for a later attach.
        disposables.clear();
    }

    public void loadMessages(int pageIndex, int pageSize) {
        checkViewAttached();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("param", new ArrayMap<String, Object>());
        params.put("showCount", true);
        disposables.add(repository.fetchProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        if (data.code == 0) {
                            Gson gson = new Gson();
                            // data.data is written back to JSON and parsed with the parameterized
                            // type ListData of MessageListData, which yields typed items for
                            // showMessages.
                            ListData<MessageListData> list = gson.fromJson(gson.toJson(data.data), new ParameterizedTypeImpl(ListData.class, new Type[]{MessageListData.class}));
                            getView().showMessages(list.dataList);
                        } else if (data.code == 10) {
                            getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage((String) data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors become text through ApiErrorUtils and are shown like
                        // server errors.
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** 标为已读，成功后重新取未读数 */
    public void markRead(MessageListData message) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pushTrackId", message.pushTrackId);
        // The count request starts only after the mark-read call emits, and that call's own result
        // is discarded; if it fails, no count is fetched.
        disposables.add(repository.fetchSettings(params)
                .flatMap(data -> repository.fetchMessageCount(new ArrayMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageCountData>() {
                    @Override
                    public void accept(MessageCountData count) {
                        // Only code 0 updates the stored count; other codes leave the old value.
                        if (count.code == 0) {
                            prefsStore.setJpushMessageInt(count.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed here; supplying this consumer keeps RxJava from routing
                    // them to its global error handler.
                    @Override
                    public void accept(Throwable e) {
                    }
                }));
    }
}
