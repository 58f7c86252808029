/*
 * Drives the settings screen by sending requests and passing their results to SettingView. Each
 * request method first checks that a view is attached. Every method except checkVersion runs an
 * RxJava request on the io scheduler and handles the result on the Android main thread. All these
 * subscriptions go into one CompositeDisposable, which detachView disposes, cancelling work still
 * in flight. uploadImage compresses a picture and then chains into the private uploadAvatar, while
 * checkVersion hands its request to VersionService. Three response handlers share one convention:
 * code 0 is success, code 10 opens TokenTimeOutDialogActivity, and any other code is shown as an
 * error.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.ui.update.UpdateActivity;
import cn.com.dalviro.bbs.ui.update.VersionService;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import com.allenliu.versionchecklib.core.VersionParams;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.google.gson.Gson;

import id.zelory.compressor.Compressor;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingPresenter2 extends BasePresenter<SettingView> {
    /**
     * Set by SettingPresenter2_MembersInjector after construction; it is null until injection, and
     * uploadAvatar reads it.
     */
    PrefsStore dataManager;
    // 使用 CompositeDisposable 更方便管理销毁 Disposable
    private CompositeDisposable compositeDisposable
            = new CompositeDisposable();

    /**
     * Every Rx request in this presenter goes through this repository, which is passed in at
     * construction.
     */
    private final DataRepository apiService;

    public SettingPresenter2(DataRepository apiService) {
        this.apiService = apiService;
    }

    @Override
    public void attachView(SettingView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once disposed, a CompositeDisposable disposes anything added to it later at once, so
        // requests started after a later attachView on this same presenter would be cancelled
        // immediately.
        compositeDisposable.dispose();
    }

    //检查app版本
    public void checkVersion(String baseUrl) {
        // The attached view is needed below, because getView().getActivity() starts the service.
        checkViewAttached();

        HttpParams httpParams = new HttpParams();
        Map<String, String> params = new HashMap<>();
        // The baseUrl argument is sent under the "version" key of the request parameters.
        httpParams.put("version", baseUrl);
        // The endpoint is the bbs.server.url system property, or the built-in default when that
        // property is unset, with the lookup path appended directly. A property value therefore
        // needs its own trailing slash.
        VersionParams versionParams = new VersionParams.Builder()
                .a(System.getProperty("bbs.server.url", "https://api.example/web-server/") + "app/IcSysVersionDict/selectNewVersion")
                .a(HttpRequestMethod.POSTJSON).a(UpdateActivity.class)
                .a(httpParams).a(-1L).a(true).a();
        // The check runs inside VersionService, so nothing is added to compositeDisposable and
        // detachView cannot cancel it.
        Intent intent = new Intent(getView().getActivity(), VersionService.class);
        intent.putExtra("VERSION_PARAMS_KEY", versionParams);
        intent.putExtra("isShowToast", true);
        getView().getActivity().startService(intent);
    }

    //上传图片
    public void uploadImage(Context context, final String url, File file) {
        checkViewAttached();
        // Compression writes a JPEG at quality 75 into the public external AppImage/compressor
        // directory, which is the same path this line logs. The work runs off the main thread, and
        // the result comes back on the main thread, where the view is used.
        Timber.d("内存卡路径：%s", Environment.getExternalStoragePublicDirectory(
                "AppImage/compressor").getAbsolutePath());
        //图片压缩
        compositeDisposable.add(new Compressor(context)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setQuality(75)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory( // 设置路径
                        "AppImage/compressor").getAbsolutePath())
                .compressToFileAsFlowable(file)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(file1 -> {
                    //压缩成功，返回压缩文件
                    Timber.d("Image file compressor path: %s", file1.getAbsoluteFile());
                    // The upload starts only after compression succeeds, and it uses the
                    // compressed file's path rather than the original's. A compression error goes
                    // to showError, and nothing is uploaded.
                    uploadAvatar(file1.getAbsolutePath(), url);
                }, e -> getView().showError(ApiErrorUtils.getErrorMessage(e))));
    }


    private void uploadAvatar(String stringImage, String url) {
        checkViewAttached();
        // The parameters hold the local file path as a string under "file", together with the
        // stored user id.
        android.support.v4.util.ArrayMap<String, String> params = new android.support.v4.util.ArrayMap<>();
        params.put("file", stringImage);
        params.put("userId", dataManager.getUserId());
        compositeDisposable.add(apiService.postEncrypted(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData.code == 0) {
                            Gson gson = new Gson();
                            String json = gson.toJson(baseData.data);
                        } else {
                            // Code 10 opens TokenTimeOutDialogActivity through the view's context
                            // instead of showing an error.
                            if (baseData.code == 10) {
                                Intent intent = new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class);
                                getView().getContext2().startActivity(intent);
                            } else {
                                // Unlike the other handlers, this one takes its error text from
                                // data, cast to String, rather than from msg.
                                getView().showError((String) baseData.data);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures that never produced a response are turned into readable text by
                        // ApiErrorUtils.
                        getView().showError(ApiErrorUtils.getErrorMessage(e));
                    }
                }));
    }


    //用户个人信息
    public void loadUserDetail(android.support.v4.util.ArrayMap<String, Object> params) {
        checkViewAttached();
        // The user details are requested through apiService.fetchBanner with the caller's
        // parameters unchanged.
        compositeDisposable.add(apiService.fetchBanner(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData.code == 0) {
                            Gson gson = new Gson();
                            // The untyped payload is serialized to JSON and then parsed again,
                            // which turns it into a UserDetailData the view can use.
                            String json = gson.toJson(baseData.data);
                            if (!json.isEmpty()) {
                                UserDetailData userDetail = gson.fromJson(json, UserDetailData.class);
                                getView().showUserDetail(userDetail);
                            }
                        } else {
                            if (baseData.code == 10) {
                                Intent intent = new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class);
                                getView().getContext2().startActivity(intent);
                            } else {
                                // The server's message is shown.
                                getView().showError(baseData.msg);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError(ApiErrorUtils.getErrorMessage(e));
                    }
                }));
    }


    //修改个人信息
    public void updateUserInfo(android.support.v4.util.ArrayMap<String, Object> params) {
        // Changes the user's info with the given params; success calls onSaveSuccess.
        checkViewAttached();
        // The update goes through apiService.fetchLogout, and only a reply with code 0 counts as
        // saved.
        compositeDisposable.add(apiService.fetchLogout(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData.code == 0) {
                            getView().onSaveSuccess();
                        } else {
                            if (baseData.code == 10) {
                                Intent intent = new Intent(getView().getContext2(), TokenTimeOutDialogActivity.class);
                                getView().getContext2().startActivity(intent);
                            } else {
                                getView().showError(baseData.msg);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError(ApiErrorUtils.getErrorMessage(e));
                    }
                }));
    }


    /**
     * 登出
     */
    public void logout() {
        checkViewAttached();
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        // The request body is fixed: its only field is loginType, set to appLogin.
        params.put("loginType", "appLogin");

        compositeDisposable.add(apiService.fetchReport(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        // Any response resets the login through logout2, whatever its code.
                        getView().logout2();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows an error and does not call logout2, so the view's
                        // login state is left as it was.
                        getView().showError(ApiErrorUtils.getErrorMessage(e));
                    }
                }));
    }
}
