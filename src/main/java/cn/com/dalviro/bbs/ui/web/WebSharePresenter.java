/*
 * Loads share details for three kinds of content, fetches payment data and sends share requests
 * through DataRepository, handing each result to the attached ShareView. Every request runs on the
 * io scheduler, delivers on the main thread and is added to one CompositeDisposable, which
 * detachView disposes so no callback reaches a detached view. The three share-info loaders read a
 * BaseData envelope: code 0 re-parses its data with Gson, code 10 opens
 * TokenTimeOutDialogActivity, and any other code shows the data as a message. Each public request
 * calls checkViewAttached first, so attachView must come before it.
 */
package cn.com.dalviro.bbs.ui.web;

import android.content.Intent;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.GONGHANGpayData;
import cn.com.dalviro.bbs.model.InformationShare;
import cn.com.dalviro.bbs.model.ShareData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import timber.log.Timber;

public class WebSharePresenter extends BasePresenter<ShareView> {
    /**
     * Fallback payload that share() uses when it is passed null; this class never assigns it.
     */
    ShareData shareData;
    /**
     * Returned by getContentId, but nothing in this class assigns it, so it stays null unless set
     * elsewhere.
     */
    private String contentId;

    /**
     * Holds every in-flight request so detachView can cancel them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private final DataRepository apiService;

    WebSharePresenter(DataRepository apiService) {
        this.apiService = apiService;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public void attachView(ShareView shareView) {
        super.attachView(shareView);
    }

    /**
     * Once the CompositeDisposable is disposed, RxJava disposes anything added to it later right
     * away, so requests made through this presenter after detaching never deliver.
     */
    @Override public void detachView() {
        super.detachView();
        disposables.dispose();
    }


    /**
     * Wraps the arguments in a ShareData tagged with the ShareSDK Wechat platform name; the
     * moments and Weibo variants below differ only in that platform name.
     */
    public void shareToWechat(String title, String content, String url, String image, String share_id) {
        share(new ShareData(Wechat.NAME, title, content,url,image,share_id));
    }


    public void shareToWechatMoments(String title, String content, String url, String image, String share_id) {
        share(new ShareData(WechatMoments.NAME, title, content,url,image,share_id));
    }

    public void shareToWeibo(String title, String content, String url, String image, String share_id) {
        share(new ShareData(SinaWeibo.NAME, title, content,url,image,share_id));
    }


    /**
     * The url argument is sent as the "contentId" query value to fetchMine; this endpoint's data
     * is a list, and only its first entry is shown.
     */
    void loadArticleShareInfo(String url) {
        checkViewAttached();
        android.support.v4.util.ArrayMap<String, Object> query = new android.support.v4.util.ArrayMap<>();
        query.put("contentId", url);
        disposables.add(apiService.fetchMine(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribeWith(new DisposableObserver<Object>() {

                    @Override public void onNext(Object value) {
                        handleResponse((BaseData)value);
                    }

                    @Override public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override public void onComplete() {
                    }

                    // The data field arrives as an untyped object, so it is written back to JSON
                    // and read again with a TypeToken to get typed InformationShare items; for
                    // example, data holding two objects yields a list of size 2 and only index 0
                    // reaches the view.
                    public void handleResponse(BaseData userInfoData){
                        if (userInfoData.code==0){
                            Gson gson = new Gson();
                            List<InformationShare> informationShareData = gson.fromJson(gson.toJson(userInfoData.data), new TypeToken<List<InformationShare>>(){}.getType());
                            // A null or empty list ends quietly, with no share info and no
                            // message.
                            if (informationShareData!=null&&informationShareData.size()>0)
                            getView().showShareInfo((InformationShare) informationShareData.get(0));
                        }else if (userInfoData.code==10){
                            // 10: the login token has expired
                            getView().getContext().startActivity(new Intent(getView().getContext(),TokenTimeOutDialogActivity.class));
                        }else {
                            // For error codes the envelope's data is expected to hold the message
                            // text and is cast to String.
                            getView().showMessage((String) userInfoData.data);
                        }
                    }
                }));
    }

    /**
     * Same flow as loadArticleShareInfo, but it calls fetchNews and its data is a single object,
     * parsed straight to InformationShare through the same JSON round trip.
     */
    void loadActivityShareInfo(String url) {
        checkViewAttached();
        android.support.v4.util.ArrayMap<String, Object> query = new android.support.v4.util.ArrayMap<>();
        query.put("contentId", url);
        disposables.add(apiService.fetchNews(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribeWith(new DisposableObserver<Object>() {

                    @Override
                    public void onNext(Object value) {
                        handleResponse((BaseData) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(BaseData userInfoData) {
                        if (userInfoData.code == 0) {
                            Gson gson = new Gson();
                            InformationShare informationShareData = gson.fromJson(gson.toJson(userInfoData.data), InformationShare.class);
                            if (informationShareData != null)
                                getView().showShareInfo(informationShareData);
                        } else if (userInfoData.code == 10) {
                            // 10: the login token has expired
                            getView().getContext().startActivity(new Intent(getView().getContext(), TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage((String) userInfoData.data);
                        }
                    }
                }));
    }

    /**
     * Same single-object flow as loadActivityShareInfo, but it calls fetchEvent.
     */
    void loadVenueShareInfo(String url) {
        checkViewAttached();
        android.support.v4.util.ArrayMap<String, Object> query = new android.support.v4.util.ArrayMap<>();
        query.put("contentId", url);
        disposables.add(apiService.fetchEvent(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribeWith(new DisposableObserver<Object>() {

                    @Override
                    public void onNext(Object value) {
                        handleResponse((BaseData) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(BaseData userInfoData) {
                        if (userInfoData.code == 0) {
                            Gson gson = new Gson();
                            InformationShare informationShareData = gson.fromJson(gson.toJson(userInfoData.data), InformationShare.class);
                            if (informationShareData != null)
                                getView().showShareInfo(informationShareData);
                        } else if (userInfoData.code == 10) {
                            // 10: the login token has expired
                            getView().getContext().startActivity(new Intent(getView().getContext(), TokenTimeOutDialogActivity.class));
                        } else {
                            getView().showMessage((String) userInfoData.data);
                        }
                    }
                }));
    }

    /**
     * The caller builds the whole query; the response comes back as a raw ResponseBody rather than
     * a BaseData envelope, so no code check or token-expiry handling applies here.
     */
    void requestPayData(android.support.v4.util.ArrayMap<String, Object> query) {
        checkViewAttached();
        disposables.add(apiService.fetchBody(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribeWith(new DisposableObserver<Object>() {

                    @Override public void onNext(Object value) {
                        handlePayResponse((ResponseBody) value);
                    }

                    @Override public void onError(Throwable e) {
                        getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                    }

                    @Override public void onComplete() {
                    }

                    public void handlePayResponse(ResponseBody response) {
                        try {
                            // Reading the body as a string can throw IOException, which is
                            // printed and shown to the view as a message.
                            String data = response.string();
                            // The body text is logged, then the ResponseBody object's own
                            // toString.
                            Timber.d("data--->" + data);
                            Timber.d("data--->" + response.toString());
                            Gson gson = new Gson();
                            // The body string read above is parsed as GONGHANGpayData.
                            GONGHANGpayData payData = gson.fromJson(data, GONGHANGpayData.class);
                            // Gson returns null for an empty body, and that null is passed to
                            // showPayData unchanged.
                            getView().showPayData(payData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            getView().showMessage(ApiErrorUtils.getErrorMessage(e));
                        }
                    }

                }));
    }


    /**
     * A null argument falls back to the shareData field. Each emitted value ends in the cancel
     * message, while completion without error shows the success message.
     */
    void share(ShareData shareData2) {
        checkViewAttached();
        disposables.add(apiService.share(shareData2==null?shareData:shareData2)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override public void onNext(Object data) {
                        // The emitted value is cast to String, but handleShareId ignores it and
                        // always shows the cancel message.
                        handleShareId((String)data);
                    }

                    @Override public void onError(Throwable e) {
                        Timber.d(e.toString());
                        Timber.d(e.getMessage() + "......");
                        // A missing WeChat client gets a fixed install prompt; any other error
                        // shows its own message text.
                        if (e instanceof WechatClientNotExistException) {
                            getView().showMessage("请安装微信客户端后分享");
                        } else {
                            getView().showMessage(e.getMessage());
                        }
                    }

                    @Override public void onComplete() {
                        getView().showMessage("分享成功");
                    }

                    public void handleShareId(String data) {
                        getView().showMessage("取消分享");
                    }
                }));
    }
}
