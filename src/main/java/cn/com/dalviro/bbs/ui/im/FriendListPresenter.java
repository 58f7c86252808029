/*
 * Runs friend-related server requests for a FriendListView: loading the list, adding a friend,
 * fetching a friend's profile, changing a remark and deleting. Each method checks that a view is
 * attached and puts its request parameters in an ArrayMap. It then subscribes to a DataRepository
 * call on the io scheduler and handles the result on the main thread. Every subscription goes into
 * one CompositeDisposable, and detachView disposes it. Each response is cast to BaseData and
 * branched on code: 0 is success, and 10 opens TokenTimeOutDialogActivity. Stream errors are
 * logged with Timber and their message is shown on the view.
 */
package cn.com.dalviro.bbs.ui.im;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.IMFriendUserData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.IMFriendListData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FriendListPresenter extends BasePresenter<FriendListView> {

  private final DataRepository apiService;
  /**
   * This field is set by FriendListPresenter_MembersInjector after the constructor runs, so it is
   * still null inside the constructor.
   */
  @Inject
  PrefsStore appData;
  /**
   * In RxJava, anything added to a CompositeDisposable after dispose() is disposed at once. So
   * requests made after detachView do not deliver results.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  public FriendListPresenter(DataRepository apiService) {
    this.apiService = apiService;
  }

  @Override
  public void attachView(FriendListView view) {
    super.attachView(view);
  }

  @Override
  public void detachView() {
    super.detachView();
    // This cancels in-flight requests, so their callbacks cannot reach a view that has already
    // been detached.
    disposables.dispose();
  }

  /**
   * 根据用户uid查看用户自己的列表
   */
  public void loadFriendList(String uid) {
    // A startIndex of 0 asks for the list from its start.
    loadFriendList(uid, 0);
  }

  public void loadFriendList(String uid, int startIndex) {
    // A view must be attached; BasePresenter's check enforces this before any request is built.
    checkViewAttached();
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("uid", uid);
    params.put("startIndex", startIndex);
    disposables.add(apiService.fetchUserInfo(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Object>() {
          @Override
          public void onNext(Object data) {
            // Each emitted item is cast to BaseData; an item of any other type throws
            // ClassCastException here.
            handleResult((BaseData) data);
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.d(e.toString());
            Timber.d(e.getMessage() + "");
            getView().showMessage(e.getMessage());
          }

          public void handleResult(BaseData data) {
            // On code 0, data.data is turned back into JSON and parsed with a TypeToken, which
            // carries the List<IMFriendListData> element type that a plain Class cannot. Code 10
            // opens the token timeout dialog. Any other code leads to no view call in this method.
            if (data.code == 0) {
              Gson gson = new Gson();
              List<IMFriendListData> friendList = gson.fromJson(
                  gson.toJson(data.data), new TypeToken<List<IMFriendListData>>() {
                  }.getType());
              getView().showFriendList(friendList);
            } else if (data.code == 10) {
              getView().getContext().startActivity(
                  new Intent(getView().getContext(), TokenTimeOutDialogActivity.class));
            }
          }
        }));
  }

  /**
   * 根据自己的uid和好友uid添加好友
   */
  public void addFriend(String uid, String fuid, String fremark, String label) {
    checkViewAttached();
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("uid", uid);
    params.put("fuid", fuid);
    // addSource is always "android". The remark goes under "remark" and the label under "type".
    params.put("addSource", "android");
    params.put("remark", fremark);
    params.put("type", label);
    disposables.add(apiService.fetchMessages(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Object>() {
          @Override
          public void onNext(Object data) {
            handleResult((BaseData) data);
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.d(e.toString());
            Timber.d(e.getMessage() + "");
            getView().showMessage(e.getMessage());
          }


          public void handleResult(BaseData data) {
            if (data.code == 0) {
              Gson gson = new Gson();
              String result = gson.toJson(data.data);
              // On success the only view update is dismissing the loading indicator.
              getView().dismissLoading();
            } else if (data.code == 10) {
              getView().getContext().startActivity(
                  new Intent(getView().getContext(), TokenTimeOutDialogActivity.class));
            } else {
              getView().showMessage(data.msg);
            }
          }
        }));
  }

  /**
   * 获取好友信息
   */
  public void loadFriendUserInfo(String uid, String fuid) {
    checkViewAttached();
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("uid", uid);
    params.put("fuid", fuid);
    // The request sends only the caller's uid and the friend's fuid.
    disposables.add(apiService.fetchNotifications(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Object>() {
          @Override
          public void onNext(Object data) {
            handleResult((BaseData) data);
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.d(e.toString());
            Timber.d(e.getMessage() + "");
            getView().showMessage(e.getMessage());
          }

          public void handleResult(BaseData data) {
            if (data.code == 0) {
              Gson gson = new Gson();
              String result = gson.toJson(data.data);
              // The payload is parsed as a single IMFriendUserData object, not a list.
              IMFriendUserData friendUserData = gson.fromJson(result, IMFriendUserData.class);
              getView().showFriendUserInfo(friendUserData);
            } else if (data.code == 10) {
              getView().getContext().startActivity(
                  new Intent(getView().getContext(), TokenTimeOutDialogActivity.class));
            } else {
              getView().showMessage(data.msg);
            }
          }
        }));
  }

  /**
   * 修改好友备注
   */
  public void updateFriendRemark(String uid, String fuid, String label, String fremark) {
    checkViewAttached();
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("uid", uid);
    params.put("fuid", fuid);
    // Here the keys are "label" and "fremark". Unlike addFriend, the method signature takes label
    // before fremark.
    params.put("label", label);
    params.put("fremark", fremark);
    disposables.add(apiService.fetchFriends(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Object>() {
          @Override
          public void onNext(Object data) {
            handleResult((BaseData) data);
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.d(e.toString());
            Timber.d(e.getMessage() + "");
            getView().showMessage(e.getMessage());
          }

          public void handleResult(BaseData data) {
            if (data.code == 0) {
              Gson gson = new Gson();
              String result = gson.toJson(data.data);
              getView().dismissLoading();
            } else if (data.code == 10) {
              getView().getContext().startActivity(
                  new Intent(getView().getContext(), TokenTimeOutDialogActivity.class));
            } else {
              getView().showMessage(data.msg);
            }
          }
        }));
  }

  /**
   * 删除好友
   */
  public void deleteFriend(String uid, String fuid) {
    checkViewAttached();
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("uid", uid);
    params.put("fuid", fuid);
    // This request also sends only uid and fuid; on success the view just dismisses loading.
    disposables.add(apiService.fetchGroups(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Object>() {
          @Override
          public void onNext(Object data) {
            handleResult((BaseData) data);
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.d(e.toString());
            Timber.d(e.getMessage() + "");
            getView().showMessage(e.getMessage());
          }

          public void handleResult(BaseData data) {
            if (data.code == 0) {
              Gson gson = new Gson();
              String result = gson.toJson(data.data);
              getView().dismissLoading();
            } else if (data.code == 10) {
              getView().getContext().startActivity(
                  new Intent(getView().getContext(), TokenTimeOutDialogActivity.class));
            } else {
              getView().showMessage(data.msg);
            }
          }
        }));
  }
}
