/*
 * Feeds the home list screen: loadHomeItems fills homeItems with the fixed top sections, and
 * loadHomeData then fills slot 0 with banners, slot 1 with menu icons and slot 2 with meeting or
 * exhibition ads, and appends either the accumulated article items or image items. displayItems is
 * the single list the view reads; each load or tab switch clears it, copies homeItems in, appends
 * the chosen tab's list, then calls onItemsChanged. Requests run on the io scheduler and report on
 * the main thread, and their subscriptions sit in one CompositeDisposable that detachView clears.
 * A refresh only updates the slots homeItems already holds, so before loadHomeItems has delivered,
 * only the tab list is shown.
 */
package cn.com.dalviro.bbs.ui.home;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.HomeAdvItemData;
import cn.com.dalviro.bbs.model.HomeItemData;
import cn.com.dalviro.bbs.model.HomeListData;
import cn.com.dalviro.bbs.model.MessageCountData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.ui.update.UpdateActivity;
import cn.com.dalviro.bbs.ui.update.VersionService;
import cn.com.dalviro.bbs.util.ApiErrorUtils;
import cn.com.dalviro.bbs.util.UiUtils;

import com.allenliu.versionchecklib.core.VersionParams;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads and arranges the items shown on the home screen.
 */

public class HomePresenter extends BasePresenter<HomeListView> {

  private final DataRepository repository;
  /**
   * Package-private and not set by the constructor: HomePresenter_MembersInjector assigns it after
   * construction, so it is null until injection has run; loadHomeData and loadMessageCount write
   * to it.
   */
  PrefsStore dataStore;

  /**
   * clear() in detachView disposes pending requests so their callbacks never reach a detached
   * view, and leaves the composite usable for requests made after a later attachView.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Fixed home sections by index: 0 banners, 1 menu icons, 2 meeting or exhibition ads. Replaced
   * as a whole by loadHomeItems.
   */
  private List<HomeItemData> homeItems = new ArrayList<>();
  /**
   * The list the view renders; the same object is kept and refilled in place.
   */
  private List<HomeItemData> displayItems = new ArrayList<HomeItemData>();

  /**
   * Size of the most recent page only, not the accumulated total.
   */
  private int articleCount = 0;
  private int imageCount = 0;

  /**
   * Ad lists for slot 2; after a refresh each holds at least one item, a DEFAULT placeholder when
   * the server sent none. switchMeetingExhibition swaps between them.
   */
  private List<HomeAdvItemData> meetingAdvs = new ArrayList<>();
  private List<HomeAdvItemData> exhibitionAdvs = new ArrayList<>();

  /**
   * Accumulated across pages of loadHomeData and emptied only on refresh.
   */
  private List<HomeItemData> articleItems = new ArrayList<>();
  private List<HomeItemData> imageItems = new ArrayList<>();

  HomePresenter(DataRepository repository) {
    this.repository = repository;
  }

  @Override
  public void attachView(HomeListView homeListView) {
    super.attachView(homeListView);
  }

  @Override
  public void detachView() {
    super.detachView();
    disposables.clear();
  }


  /**
   * Appends homeItems to displayItems and returns that same list object rather than a new one.
   */
  public List<HomeItemData> getDisplayItems() {
    displayItems.addAll(homeItems);
    return displayItems;
  }




  public void loadHomeItems() {
    checkViewAttached();
    disposables.add(repository.getHomeItems()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new io.reactivex.observers.DisposableObserver<List<HomeItemData>>() {
              @Override
              public void onNext(List<HomeItemData> value) {
                handleItems(value);
              }

              @Override
              public void onError(Throwable e) {
                getView().showMessage(ApiErrorUtils.getErrorMessage(e));
              }

              @Override
              public void onComplete() {

              }

              public void handleItems(List<HomeItemData> list) {
                // The repository's list becomes homeItems itself, so later setItems calls on its
                // entries change these objects.
                homeItems = list;
                getView().dismissLoading();
              }
    }));
  }

  public void loadHomeData(android.support.v4.util.ArrayMap<String, Object> params, boolean isRefresh, int showTab, int exhibitionShowTab) {
    checkViewAttached();
    disposables.add(repository.fetchList(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseData>() {
              @Override
              public void onNext(BaseData data) {
                handleData(data);
              }

              @Override
              public void onError(Throwable e) {
                getView().showMessage(ApiErrorUtils.getErrorMessage(e));
              }

              @Override
              public void onComplete() {

              }

              public void handleData(BaseData value) {
                Gson myGson = new Gson();
                if(value.code == 0) {
                  // value.data arrives untyped; serializing it back to JSON and parsing it again
                  // turns it into a HomeListData.
                  HomeListData homeListData = myGson.fromJson(myGson.toJson(value.data), HomeListData.class);

                  if (isRefresh) {
                    // Each slot is touched only if homeItems is long enough, so a refresh before
                    // loadHomeItems has delivered items skips the fixed sections.
                    if(homeItems.size() > 0) {
                      homeItems.get(0).setItems(homeListData.bannnerList);
                    }
                    if (homeItems.size() > 1) {
                      // A missing or empty icon list leaves slot 1 with its current items; a
                      // non-empty one is also saved to dataStore.
                      if(homeListData.homeIconList != null && !homeListData.homeIconList.isEmpty()) {
                        homeItems.get(1).setItems(homeListData.homeIconList);
                        homeItems.get(1).isNetResource = true;
                        dataStore.setHomeMenu(homeListData.homeIconList);
                      }
                    }
                    if(homeItems.size() > 2) {
                      meetingAdvs = homeListData.meetingList;
                      exhibitionAdvs = homeListData.exhibitionList;
                      // The placeholder is added to the response's own list; HomeAdvAdapter draws
                      // a DEFAULT url as a blank card.
                      if(meetingAdvs.size() == 0) {
                        HomeAdvItemData defaultAdv = new HomeAdvItemData();
                        defaultAdv.url = "DEFAULT";
                        meetingAdvs.add(defaultAdv);
                      }
                      if(exhibitionAdvs.size() == 0) {
                        HomeAdvItemData defaultAdv = new HomeAdvItemData();
                        defaultAdv.url = "DEFAULT";
                        exhibitionAdvs.add(defaultAdv);
                      }

                      // exhibitionShowTab 1 shows exhibitions, any other value meetings.
                      if(exhibitionShowTab == 1) {
                        homeItems.get(2).setItems(exhibitionAdvs);
                      } else {
                        homeItems.get(2).setItems(meetingAdvs);
                      }

                    }
                  }

                  displayItems.clear();
                  displayItems.addAll(homeItems);


                  // Without refresh the page is appended: 10 articles already held plus a 10-item
                  // page gives 20.
                  if(isRefresh) {
                    articleItems.clear();
                    imageItems.clear();
                    timber.log.Timber.d("defaultItem.size--->" + homeItems.size());
                  }
                  articleItems.addAll(homeListData.articleList.dataList);
                  imageItems.addAll(homeListData.imageParam.dataList);

                  // Every image item, including those from earlier pages, is set to item type 4;
                  // articles keep their own type.
                  for(HomeItemData data: imageItems) {
                    data.setItemType(4);
                  }

                  articleCount = homeListData.articleList.dataList.size();
                  imageCount = homeListData.imageParam.dataList.size();

                  // Placeholder items for empty lists
                  if(articleItems.size() == 0) {
                    // isRightBtn follows the tab: false for articles, true for images, matching
                    // what switchArticleImage sets.
                    HomeItemData data = new HomeItemData();
                    data.contentId = "default";
                    data.isRightBtn = false;
                    articleItems.add(data);
                  }
                  // Trace: a refresh whose image page is empty leaves imageItems with one
                  // placeholder (contentId "default", type 4, isRightBtn true) and imageCount 0;
                  // with showTab 1 the view gets the fixed items plus that one placeholder.
                  if(imageItems.size() == 0) {
                    HomeItemData data = new HomeItemData();
                    data.contentId = "default";
                    data.isRightBtn = true;
                    data.setItemType(4);
                    imageItems.add(data);
                  }

                  // Append the list of the selected tab after the fixed home items
                  if(showTab == 1) {

                    // showTab 1 appends images, any other value articles.
                    if(homeListData.imageParam.dataList.size() > 0) {
                      homeListData.imageParam.dataList.get(0).isRightBtn = true;
                    }
                    displayItems.addAll(imageItems);
                  } else {
                    if(homeListData.articleList.dataList.size() > 0) {
                      homeListData.articleList.dataList.get(0).isRightBtn = false;
                    }
                    displayItems.addAll(articleItems);
                  }

                  // -1 is passed for whole-list rebuilds; switchMeetingExhibition passes the slot
                  // index 2 instead.
                  getView().onItemsChanged(-1);
                } else if (value.code == 10) {
                  // Code 10 opens TokenTimeOutDialogActivity instead of updating the list; other
                  // non-zero codes show data, cast to String, as the message.
                  getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));

                } else {
                  getView().showMessage((String)(value.data));
                }
              }
            }));
  }

  /**
   * Requires homeItems to hold at least three entries; position 0 shows meetings and 1 exhibitions
   * with the matching isRightBtn; other positions change nothing but still notify slot 2.
   */
  public void switchMeetingExhibition(int position) {
    switch(position) {
      case 0:
        homeItems.get(2).isRightBtn = false;
        homeItems.get(2).setItems(meetingAdvs);
        break;
      case 1:
        homeItems.get(2).isRightBtn = true;
        homeItems.get(2).setItems(exhibitionAdvs);
        break;
    }
    getView().onItemsChanged(2);
  }



  /**
   * Rebuilds displayItems from the fixed sections plus the chosen tab without a network call; a
   * position other than 0 or 1 leaves only the fixed sections.
   */
  public void switchArticleImage(int position) {
    displayItems.clear();
    displayItems.addAll(homeItems);
    switch(position) {
      case 0:
        if(articleItems != null && articleItems.size() > 0) {
          articleItems.get(0).isRightBtn = false;
        }

        displayItems.addAll(articleItems);
        break;

      case 1:
        if(imageItems != null && imageItems.size() > 0) {
          imageItems.get(0).isRightBtn = true;
        }

        displayItems.addAll(imageItems);
        break;
    }


    getView().onItemsChanged(-1);
  }

  /**
   * Sends the installed version name as the version parameter of a POST JSON request to the
   * newest-version endpoint, with UpdateActivity as the screen to open, then starts VersionService
   * with those params and toasts off. The server base comes from the system property
   * bbs.server.url when it is set.
   */
  public void checkUpdate() {

    HttpParams httpParams = new HttpParams();
    new HashMap<>();

    httpParams.put("version", UiUtils.getVersionName(getView().getContext2()));

    VersionParams versionParams = new VersionParams.a_2()
            .a(System.getProperty("bbs.server.url", "https://api.example/web-server/") + "app/IcSysVersionDict/selectNewVersion")
            .a(HttpRequestMethod.POSTJSON)
            .a(UpdateActivity.class)
            .a(httpParams)
            .a(-1l)
            .a(true)
            .a();



    Intent intent = new Intent(getView().getContext2(), VersionService.class);

    intent.putExtra("VERSION_PARAMS_KEY", versionParams);
    intent.putExtra("isShowToast", false);
    getView().getContext2().startService(intent);
  }

  /**
   * Fetches the unread message count with an empty parameter map; code 0 stores it in dataStore,
   * code 10 opens the token-timeout dialog, other codes show msg.
   */
  public void loadMessageCount() {
    checkViewAttached();
    disposables.add(repository.fetchMessageCount(new android.support.v4.util.ArrayMap<>())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new io.reactivex.observers.DisposableObserver<MessageCountData>() {
              @Override
              public void onNext(MessageCountData data) {
                handleMessageCount(data);
              }

              @Override
              public void onError(Throwable e) {
              }

              @Override
              public void onComplete() {

              }

              public void handleMessageCount(MessageCountData data) {
                if(data.code == 0) {
                  dataStore.setJpushMessageInt(data.data);
                } else if (data.code == 10) {
                  getView().getContext2().startActivity(new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class));

                } else {
                  getView().showMessage(data.msg);
                }
              }
            }));
  }

}
