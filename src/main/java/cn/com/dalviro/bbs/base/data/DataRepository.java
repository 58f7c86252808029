/*
 * Gives the app's screens one place to reach both the network API and the locally stored
 * preferences. Most methods pass their options map straight to one ApiService call and return its
 * Observable or Call unchanged, so the link between a method name and its endpoint lives only in
 * those one-line bodies. The other methods wrap work on PrefsStore or the share library in
 * Observable.create, so nothing runs until a subscriber attaches, and results and errors are
 * pushed from inside that block. Stored lists such as recent ids and city history are read from
 * PrefsStore, changed, written back and then emitted, so the emitted list matches what was saved.
 */
package cn.com.dalviro.bbs.base.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.network.ApiService;
import cn.com.dalviro.bbs.base.network.RequestParams;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.HomeItemData;
import cn.com.dalviro.bbs.model.HomeMenuItemData;
import cn.com.dalviro.bbs.model.MessageCountData;
import cn.com.dalviro.bbs.model.ShareData;
import cn.com.dalviro.bbs.model.WxTokenData;
import cn.com.dalviro.bbs.util.UiUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaaach.citypicker.model.City;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no state beyond the two collaborators passed to the constructor; DataRepositoryFactory in
 * this package builds a new one on each get() call.
 */
public class DataRepository {
    private final ApiService dataSource;
    private final PrefsStore prefs;

    public DataRepository(ApiService dataSource, PrefsStore prefs) {
        this.dataSource = dataSource;
        this.prefs = prefs;
    }

    public PrefsStore getPrefs() {
        return prefs;
    }

    /**
     * Pass-through like the fetch methods below: the ApiService Observable is returned as is, so
     * threading and error handling are left to whoever subscribes.
     */
    public Observable<BaseData> requestData(ArrayMap<String, Object> options) {
        return dataSource.getContentPage(options);
    }

    /**
     * 分享
     */
    public Observable<String> share(ShareData shareData) {
        // The block runs on subscribe, and a null shareData ends the stream with an error before
        // any share parameters are built.
        return Observable.create((ObservableOnSubscribe<String>) e -> {
            if (shareData == null) {
                e.onError(new Throwable("share data is not null"));
                return;
            }
            final String platform = shareData.name;
            final String title = shareData.title;
            final String sum = shareData.text;
            final String text = shareData.content;
            final String url = shareData.url;
            final String image = shareData.imageUrl;
            timber.log.Timber.d("shareData=====" + shareData.toString());
            final Platform.ShareParams sp = new Platform.ShareParams();
            // Only the two Wechat platform names get a web-page share with title, summary and
            // link; every other platform name gets plain text only.
            if (WechatMoments.NAME.equals(platform) || Wechat.NAME.equals(platform)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                // With no summary, the HTML content is rendered to plain text and each ASCII space
                // is removed, so content "<b>Hello world</b>" with empty text gives "Helloworld".
                sp.setText(TextUtils.isEmpty(sum) ? Html.fromHtml(text).toString().replace(" ", "") : sum);
                sp.setUrl(url);
            } else {
                // Title and url are joined with no separator, so title "News" and url "u1" give
                // the text "Newsu1".
                sp.setText(title + url);
            }
            // A missing image URL falls back to the launcher icon, decoded through the Context
            // held by PrefsStore, so the share always carries an image.
            if (TextUtils.isEmpty(image)) {
                Bitmap bitmap = BitmapFactory.decodeResource(prefs.getContext().getResources(), R.mipmap.ic_launcher);
                sp.setImageData(bitmap);
            } else {
                sp.setImageUrl(image);
            }
            Platform pf = ShareSDK.getPlatform(platform);
            // The listener has to be set before share() for the result to reach the subscriber.
            // Success completes with no item, failure becomes onError, and a cancel emits the
            // platform name as one item without completing.
            pf.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    timber.log.Timber.d("onComplete" + i + "," + platform.toString() + "," + hashMap.toString());
                    e.onComplete();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    timber.log.Timber.d("onError" + i + "," + platform.toString() + "," + throwable.toString());
                    e.onError(throwable);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    timber.log.Timber.d("onCancel" + i + "," + platform.toString());
                    e.onNext(platform.getName());
                }
            });
            pf.share(sp);
        });
    }

    /**
     * 最近记录，已存在时移到末尾
     */
    public Observable<List<String>> addLately(final String tid) {
        // Moves tid to the end of the stored list, or appends it when new, then saves and emits
        // the list. For stored [a, b, c] and tid b, the loop stops with i = 1, remove(1) leaves
        // [a, c], and the add gives [a, c, b].
        return Observable.create((ObservableOnSubscribe<List<String>>) e -> {
            List<String> lastLately = prefs.getLately();
            boolean isContain = false;
            int i = 0;
            // PrefsStore returns null when nothing is stored yet, so a fresh list starts the
            // history.
            if (lastLately == null) {
                lastLately = new ArrayList<>();
            }
            for (String aLastLately : lastLately) {
                if (aLastLately.equals(tid)) {
                    isContain = true;
                    break;
                }
                i++;
            }
            timber.log.Timber.d("i--->" + i);
            // When tid is absent, i ends equal to the list size and goes unused. The list has no
            // length limit here.
            if (!isContain) {
                lastLately.add(tid);
            } else {
                lastLately.remove(i);
                lastLately.add(tid);
            }
            prefs.setLately(lastLately);
            e.onNext(lastLately);
            e.onComplete();
        });
    }

    /**
     * Emits an empty list instead of null on first use, so subscribers never receive null.
     */
    public Observable<List<String>> getLately() {
        return Observable.create((ObservableOnSubscribe<List<String>>) e -> {
            List<String> lately = prefs.getLately();
            e.onNext(lately == null ? new ArrayList<>() : lately);
            e.onComplete();
        });
    }

    /**
     * Appends the city without looking for an existing entry, so a city picked twice is stored
     * twice. The whole saved list is emitted.
     */
    public Observable<List<City>> addCityHistory(City city) {
        return Observable.create((ObservableOnSubscribe<List<City>>) e -> {
            List<City> cityList = prefs.getCityHistory();
            if (cityList == null) {
                cityList = new ArrayList<>();
            }
            cityList.add(city);
            prefs.setCityHistory(cityList);
            e.onNext(cityList);
            e.onComplete();
        });
    }

    public Observable<List<City>> getCityHistory() {
        return Observable.create((ObservableOnSubscribe<List<City>>) e -> {
            List<City> cityList = prefs.getCityHistory();
            e.onNext(cityList == null ? new ArrayList<>() : cityList);
            e.onComplete();
        });
    }

    public Observable<BaseData> fetchInfo(ArrayMap<String, Object> options) {
        return dataSource.searchByEs(options);
    }

    public Observable<BaseData> fetchList(ArrayMap<String, Object> options) {
        return dataSource.getAppIndexInfo(options);
    }

    /**
     * Returns a retrofit Call rather than an Observable, and nothing is sent until the caller runs
     * execute() or enqueue(). fetchPage and fetchCategoryCall work the same way.
     */
    public Call<BaseData> fetchCall(ArrayMap<String, Object> options) {
        return dataSource.getAppIndexPosition(options);
    }

    public Observable<BaseData> fetchProfile(ArrayMap<String, Object> options) {
        return dataSource.selectTrackMessagePage(options);
    }

    public Observable<BaseData> fetchSettings(ArrayMap<String, Object> options) {
        return dataSource.updateTrackMessageById(options);
    }

    public Observable<MessageCountData> fetchMessageCount(ArrayMap<String, Object> options) {
        return dataSource.getCountTrackMessage(options);
    }

    public Observable<BaseData> fetchStatus(ArrayMap<String, Object> options) {
        return dataSource.selectAppMicePage(options);
    }

    public Observable<BaseData> fetchUpdate(ArrayMap<String, Object> options) {
        return dataSource.selectMiceByKeywordsPage(options);
    }

    public Observable<BaseData> fetchNotice(ArrayMap<String, Object> options) {
        return dataSource.initMiceCategory(options);
    }

    public Observable<WxTokenData> fetchWxToken(ArrayMap<String, Object> options) {
        return dataSource.getWxAccessToken(options);
    }

    public Observable<ResponseBody> fetchBody(ArrayMap<String, Object> options) {
        return dataSource.getAlipayPay(options);
    }

    public Observable<BaseData> fetchBanner(ArrayMap<String, Object> options) {
        return dataSource.selectUserDetail(options);
    }

    public Observable<BaseData> fetchLogout(ArrayMap<String, Object> options) {
        return dataSource.updateOrdinaryUser(options);
    }

    /**
     * This map holds String values and is first turned into a multipart body by RequestParams. The
     * Object maps in the other methods are passed as is.
     */
    public Observable<BaseData> postEncrypted(ArrayMap<String, String> options) {
        return dataSource.uploadImage(RequestParams.buildMultipartBody(options));
    }

    public Observable<BaseData> fetchLogin(ArrayMap<String, Object> options) {
        return dataSource.checkCodeDestruction(options);
    }

    public Observable<BaseData> fetchRegister(ArrayMap<String, Object> options) {
        return dataSource.codeDestruction(options);
    }

    public Observable<BaseData> fetchForum(ArrayMap<String, Object> options) {
        return dataSource.queryOrderPayDetail(options);
    }

    public Observable<BaseData> fetchTopic(ArrayMap<String, Object> options) {
        return dataSource.queryFoodOrderPayDetail(options);
    }

    public Observable<BaseData> fetchReply(ArrayMap<String, Object> options) {
        return dataSource.selectCodeDestructionRecord(options);
    }

    public Observable<BaseData> submitFeedback(ArrayMap<String, Object> options) {
        return dataSource.insertRebackInfo(options);
    }

    public Observable<BaseData> fetchFavorite(ArrayMap<String, Object> options) {
        return dataSource.selectUserIsExistByMap(options);
    }

    public Observable<BaseData> fetchFollow(ArrayMap<String, Object> options) {
        return dataSource.sendMessage(options);
    }

    public Observable<BaseData> fetchBlock(ArrayMap<String, Object> options) {
        return dataSource.checkSmsCode(options);
    }

    public Observable<BaseData> fetchLike(ArrayMap<String, Object> options) {
        return dataSource.insertOrdinaryUser(options);
    }

    public Observable<BaseData> fetchComment(ArrayMap<String, Object> options) {
        return dataSource.appLogin(options);
    }

    public Observable<BaseData> fetchReport(ArrayMap<String, Object> options) {
        return dataSource.loginOut(options);
    }

    public Observable<BaseData> fetchDelete(ArrayMap<String, Object> options) {
        return dataSource.resetUserPassword(options);
    }

    public Observable<BaseData> fetchEdit(ArrayMap<String, Object> options) {
        return dataSource.updateUserPassword(options);
    }

    public Observable<BaseData> fetchSearch(ArrayMap<String, Object> options) {
        return dataSource.wxLogin(options);
    }

    public Observable<BaseData> fetchRank(ArrayMap<String, Object> options) {
        return dataSource.selectUserIsBindingByMap(options);
    }

    public Observable<BaseData> fetchHot(ArrayMap<String, Object> options) {
        return dataSource.bindingWX(options);
    }

    public Observable<BaseData> unbindWx(ArrayMap<String, Object> options) {
        return dataSource.cancelBindingWX(options);
    }

    public Observable<BaseData> fetchMine(ArrayMap<String, Object> options) {
        return dataSource.queryAppContentDetail(options);
    }

    public Observable<BaseData> fetchNews(ArrayMap<String, Object> options) {
        return dataSource.shareMiceById(options);
    }

    public Observable<BaseData> fetchEvent(ArrayMap<String, Object> options) {
        return dataSource.shareVenueById(options);
    }

    public Observable<BaseData> getVenueList(ArrayMap<String, Object> options) {
        return dataSource.selectVenueInfoPage(options);
    }

    public Call<BaseData> fetchPage(ArrayMap<String, Object> options) {
        return dataSource.getSigByDesign(options);
    }

    public Observable<BaseData> fetchUserInfo(ArrayMap<String, Object> options) {
        return dataSource.getAllFriend(options);
    }

    public Observable<BaseData> fetchMessages(ArrayMap<String, Object> options) {
        return dataSource.addFriend(options);
    }

    public Observable<BaseData> fetchNotifications(ArrayMap<String, Object> options) {
        return dataSource.getOneFriend(options);
    }

    public Observable<BaseData> fetchFriends(ArrayMap<String, Object> options) {
        return dataSource.updateFriend(options);
    }

    public Observable<BaseData> fetchGroups(ArrayMap<String, Object> options) {
        return dataSource.deleteFriend(options);
    }
    public Observable<BaseData> fetchCategories(ArrayMap<String, Object> options) {
        return dataSource.selectVenueHotelList(options);
    }

    public Observable<BaseData> fetchCategoryItems(ArrayMap<String, Object> options) {
        return dataSource.selectNavigationHomePage(options);
    }

    public Call<BaseData> fetchCategoryCall(ArrayMap<String, Object> options) {
        return dataSource.addClickAdBrowse(options);
    }
    /**
     * 获取城市id
     */
    public Observable<String> findCityId(final String cityName, final Context context, boolean hotCity) {
        // A null or empty name fails at once. Otherwise the id comes from the first city in the
        // lookup result. With no match the stream completes without emitting, so subscribers must
        // handle getting no value.
        return Observable.create((ObservableOnSubscribe<String>) e -> {
            if (cityName == null || cityName.length() == 0) {
                e.onError(new Throwable("city name is null "));
                return;
            }
            List<City> cityList = new com.zaaach.citypicker.b.a_2(context, hotCity).a(cityName);
            if (cityList != null && cityList.size() > 0) {
                e.onNext(cityList.get(0).getId());
            }
            e.onComplete();
        });
    }

    /**
     * 获取首页 item 列表，未保存 menu 时使用默认 menu
     */
    public Observable<List<HomeItemData>> getHomeItems() {
        // Builds a fixed three-part home list and emits it once, in this order: type 0 with an
        // empty list, type 1 holding the menu, and type 2 with an empty list.
        return Observable.create((ObservableOnSubscribe<List<HomeItemData>>) e -> {
            List<HomeItemData> items = new ArrayList<>();
            HomeItemData<HomeMenuItemData> header = new HomeItemData<>();
            header.setItemType(0);
            header.setItems(new ArrayList<>());
            items.add(header);
            HomeItemData<HomeMenuItemData> menu = new HomeItemData<>();
            menu.setItemType(1);
            List<HomeMenuItemData> menuItemData = prefs.getHomeMenu();
            // A saved menu wins. getHomeMenu returns null when none is stored, and then the
            // default items from UiUtils are used. Because setHomeMenu skips empty lists, a menu
            // saved through it is never empty.
            menu.setItems(menuItemData == null ? UiUtils.getHomeMenuItems() : menuItemData);
            items.add(menu);
            HomeItemData<HomeMenuItemData> footer = new HomeItemData<>();
            footer.setItemType(2);
            footer.setItems(new ArrayList<>());
            items.add(footer);
            e.onNext(items);
            e.onComplete();
        });
    }
}
