/*
 * Shows a web page in an X5WebView and connects it to native features through a JavaScript bridge
 * registered as JS_ANDROID. initViews reads the intent extras, appends user and city query
 * parameters when the page's host passes isUserInfoHost, and loads the page. The page can then ask
 * for sharing, image saving, map navigation, login, payment or user info. Camera, phone and
 * storage actions first request permissions and record the waiting action in nowPermission;
 * onRequestPermissionsResult runs that action once granted. Share and payment data come back later
 * from the presenter through showShareInfo and showPayData, which read shareUrl and payChannel set
 * earlier by the bridge.
 */
package cn.com.dalviro.bbs.ui.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.GONGHANGpayData;
import cn.com.dalviro.bbs.model.InformationShare;
import cn.com.dalviro.bbs.model.JSMapData;
import cn.com.dalviro.bbs.model.JSPayTypeData;
import cn.com.dalviro.bbs.model.JSShareData;
import cn.com.dalviro.bbs.model.JSUserData;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.ui.login.SigInActivity;
import cn.com.dalviro.bbs.ui.views.WebProgressIndicatorView;
import cn.com.dalviro.bbs.ui.views.dialogs.CallPhoneDialog;
import cn.com.dalviro.bbs.ui.views.dialogs.MapNaviDialog;
import cn.com.dalviro.bbs.ui.views.dialogs.ShareDialog;
import cn.com.dalviro.bbs.util.ActivityChecker;
import cn.com.dalviro.bbs.util.ImageSaver;
import cn.com.dalviro.bbs.util.MapNavigator;
import cn.com.dalviro.bbs.util.ToastUtil;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.icbc.paysdk.o;
import com.wang.avi.AVLoadingIndicatorView;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts both as the web view's callback target and as the presenter's ShareView; the presenter is
 * attached in initViews and detached in onDestroy.
 */
public class BrowserActivity extends BaseActivity implements X5WebView.WebViewCallback, ShareView {

    private X5WebView webView;
    /**
     * Start URL from the "url" extra; initViews may extend it with query parameters before loading
     * it.
     */
    private String url;
    private String title;
    private TextView leftButton;
    private boolean showToolbar;
    /**
     * When true, titles reported by the web page replace the toolbar title text.
     */
    private boolean activeTitle;
    private PrefsStore userSession;
    private ShareDialog shareDialog;
    /**
     * Decoded tel: link kept from onTelCall until the permission result shows the call dialog and
     * dials it.
     */
    private String phoneNumber;
    WebSharePresenter presenter;
    /**
     * Link built by JsBridge.share and read later when the presenter calls showShareInfo; each new
     * share call overwrites it.
     */
    private String shareUrl;
    /**
     * Pending callback of the single-URI chooser variants; it is answered once in onActivityResult
     * and then set to null.
     */
    private ValueCallback uploadCallback;
    /**
     * Pending callback of onShowFileChooser2, which takes an array of URIs; it must be answered,
     * even with null, before the page can open a chooser again.
     */
    private ValueCallback uploadCallbackLollipop;
    /**
     * File the camera apps are told to write to; set on each openCamera call and read when the
     * chooser returns.
     */
    private Uri cameraImageUri;
    private String imageUrl;
    /**
     * Channel code set in jsAndroidPay and switched on in showPayData once the presenter returns
     * payment data.
     */
    private String payChannel;
    private TextView errorText;
    private AVLoadingIndicatorView loadingView;
    private WebProgressIndicatorView progressIndicator;
    private RelativeLayout rootLayout;
    //等待权限动作，0：拨打电话；1：相机；2：图片保存
    private int nowPermission=-1;

    //用户信息是否需要被请求
    private boolean nupa=false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }

    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_browser;
    }

    /**
     * Injection must run before attachView, since presenter is an injected field; cn is read
     * before the URL is built because the cityName parameter comes from it.
     */
    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showToolbar = getIntent().getBooleanExtra("isshow", false);
        activeTitle = getIntent().getBooleanExtra("isActiveTitle", false);
        userSession = new PrefsStore(this);
        cn = userSession.getCurrentCity();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView = (X5WebView) findViewById(R.id.x5WebView);
        progressIndicator = (WebProgressIndicatorView) findViewById(R.id.x5WebView_indicator);
        errorText = (TextView) findViewById(R.id.x5error);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.avi);
        rootLayout = (RelativeLayout) findViewById(R.id.rootlayout);
        webView.setProgressIndicator(progressIndicator);
        webView.addJavascriptInterface(new JsBridge(), "JS_ANDROID");
        webView.setWebChromeClientListener(this);
        webView.setAvLoadingIndicatorView(loadingView);
        webView.setRootlayout(rootLayout);

        if (showToolbar) {
            setupToolbar();
        }
        if (url != null && !url.isEmpty()) {
            if (url.contains("?") && isUserInfoHost(url)) {
                url += "&deTfrom=app&apptype=android&userspanid=" + userSession.getSpanId();
                url += "&cityName=" + (cn == null ? "北京市" : cn.getName());
                LoginData loginData = userSession.getLoginData();
                // User id, token, name and phone are added only when a login is stored.
                if (loginData != null) {
                    url += buildUserParams(loginData);
                }
            }
            // 查询参数含登录凭证，不写入日志
            Timber.d("url--->" + Uri.parse(url).buildUpon().clearQuery().build());
            webView.loadUrl(url);
        }
        leftButton = (TextView) findViewById(R.id.leftbtn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap scrolls the page down by 300 pixels.
                webView.scrollBy(0, 300);
            }
        });
        webView.init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar.with(this).keyboardEnable(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    //调用相册
    @Override
    public void onOpenFileChooserWithType(ValueCallback uploadFile, String acceptType) {
        // The single-URI chooser variants open the chooser directly with no permission request;
        // only onShowFileChooser2 asks first.
        uploadCallback = uploadFile;
        openCamera();
    }

    @Override
    public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the web view that this activity owns the chooser and will answer
        // filePathCallback; the chooser itself opens only after the permission result, in case 1.
        uploadCallbackLollipop = filePathCallback;
        nowPermission = 1;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        return true;
    }

    @Override
    public void onOpenFileChooserWithCapture(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadCallback = uploadFile;
        openCamera();
    }

    @Override
    public void onOpenFileChooser(ValueCallback<Uri> uploadFile) {
        uploadCallback = uploadFile;
        openCamera();
    }

    @Override
    public void onUrlLoading(WebView webView, String url) {
    }

    @Override
    public void onTelCall(WebView webView, String url) {
        try {
            // Percent-decoding lets encoded characters display and dial correctly, e.g.
            // "tel:010%2012345" becomes "tel:010 12345"; if UTF-8 were unsupported the raw URL is
            // kept.
            phoneNumber = URLDecoder.decode(url, "utf-8");
            Timber.d("url--->" + phoneNumber);
        } catch (UnsupportedEncodingException e) {
            phoneNumber = url;
        }
        nowPermission = 0;
        // The call dialog is shown in case 0 of onRequestPermissionsResult once CALL_PHONE is
        // granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);

    }

    @Override
    public void onTitleReceived(String title) {
        // Empty titles are ignored, so the extra's title stays until the page reports a real one.
        if (activeTitle && !TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_text)).setText(title);
        }
    }

    /**
     * Each public method is called from page script as JS_ANDROID.<name>(...); view work is posted
     * to the UI thread, as jsAndroidMap does.
     */
    @SuppressLint("JavascriptInterface")
    public class JsBridge {

        @JavascriptInterface
        public void share(String json) {
            Log.d("TAG", "JSHook.JavaMethod() called! + " + json);
            Log.d("TAG", "JSHook.JavaMethod() called! + " + new Gson().toJson(json));
            // The type code picks both the link stored in shareUrl and the presenter request that
            // loads title, abstract and image; "10" and "20" both use the article request, and
            // unknown codes do nothing. The presenter answers through showShareInfo.
            JSShareData fromJson = new Gson().fromJson(json, JSShareData.class);
            if (fromJson != null)
                switch (fromJson.type) {
                    case "10":
                        shareUrl = "https://portal.example/articleDetail?id=" + fromJson.id;
                        presenter.loadArticleShareInfo(fromJson.id);
                        break;
                    case "20":
                        shareUrl = "https://portal.example/atlasDetail?id=" + fromJson.id;
                        presenter.loadArticleShareInfo(fromJson.id);
                        break;
                    case "30":
                        shareUrl = "https://portal.example/activity/details?miceId=" + fromJson.id;
                        presenter.loadActivityShareInfo(fromJson.id);
                        break;
                    case "40":
                        shareUrl = "https://portal.example/venue/venueDetail?venueId=" + fromJson.id;
                        presenter.loadVenueShareInfo(fromJson.id);
                        break;
                    default:
                        break;
                }
        }

        @JavascriptInterface
        public void imgDownload(String url) {
            // The actual save happens in case 2 of onRequestPermissionsResult, which reads
            // imageUrl after these permissions are granted.
            ActivityCompat.requestPermissions(BrowserActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            imageUrl = url;
            nowPermission = 2;
        }

        //请求用户信息
        @JavascriptInterface
        public void BCHZ_GET_USERINFO() {
            Timber.d("BCHZ_GET_USERINFO======");
            // nupa is cleared only inside the runnable that sendUserInfo posts, so while no login
            // is stored it stays true and each onResume tries again.
            nupa=true;
            sendUserInfo();
        }

        @JavascriptInterface
        public void jsAndroidMap(String json) {
            Timber.d("jsAndroidMap=====" + json);
            // The JSON is parsed on the calling thread; building and showing the dialog happen
            // inside runOnUiThread.
            JSMapData jsMapData = new Gson().fromJson(json, JSMapData.class);
            // 对话框只创建一次，导航始终使用最近一次传入的位置
            currentMapData = jsMapData;
            runOnUiThread(() -> { if (mapDialog == null) {
                mapDialog = new MapNaviDialog(BrowserActivity.this);
                mapDialog.setListener(new MapNaviDialog.NaviListener() {
                    @Override
                    public void onNaviSelected(int index) {
                        switch (index) {
                            case 0:
                                //百度导航
                                if (MapNavigator.isBaiduMapInstalled(BrowserActivity.this)) {
                                    // Only the destination is passed: the origin is given as 0.0,
                                    // 0.0 with no name, and the latitude and longitude strings
                                    // from the page are parsed with Double.valueOf.
                                    MapNavigator.openBaiduMap(BrowserActivity.this, 0.0, 0.0, null, Double.valueOf(currentMapData.venueLocationLat), Double.valueOf(currentMapData.venueLocationLong), currentMapData.title);
                                } else {
                                    // When the app is missing, a toast is followed by a dialog
                                    // that opens a download page in the browser.
                                    ToastUtil.show(BrowserActivity.this, "您还未安装百度地图！", 0);
                                    new AlertDialog.Builder(BrowserActivity.this).setMessage("下载百度地图？").setNegativeButton("取消", null).setPositiveButton("下载", (dialog, which) -> {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/"));
                                        startActivity(intent);
                                    }).show();
                                }
                                break;
                            case 1:
                                //高德导航
                                if (MapNavigator.isAmapInstalled(BrowserActivity.this)) {
                                    // Same flow as index 0, for the second navigation app.
                                    MapNavigator.openAmap(BrowserActivity.this, 0.0, 0.0, null, Double.valueOf(currentMapData.venueLocationLat), Double.valueOf(currentMapData.venueLocationLong), currentMapData.title);
                                } else {
                                    ToastUtil.show(BrowserActivity.this, "您还未安装高德地图！", 0);
                                    new AlertDialog.Builder(BrowserActivity.this).setMessage("下载高德地图？").setPositiveButton("下载", (dialog, which) -> {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/"));
                                        startActivity(intent);
                                    }).setNegativeButton(R.string.cancel, null).show();
                                }
                                break;
                        }
                    }
                });
            }
            mapDialog.show(); });
        }

        @JavascriptInterface
        public void jsAndroidLogin() {
            Timber.d("jsAndroidLogin=====");
            // Sign-in opens only if no SigInActivity is already alive, so repeated calls from the
            // page don't stack login screens; its result arrives under request code 2 and pushes
            // fresh user info to the page.
            if (!ActivityChecker.isActivityAlive(BrowserActivity.this, "SigInActivity")) {
                Intent intent = new Intent(BrowserActivity.this, SigInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 5);
                startActivityForResult(intent, 2);
            } else Timber.d("SigInActivity alive=================");
        }

        @JavascriptInterface
        public void jsAndroidBackPrePage() {
            Timber.d("jsAndroidBackPrePage=====");
            // Closes the whole activity rather than stepping back in the web history.
            finish();
        }

        @JavascriptInterface
        public void jsAndroidPay(String json) {
            Timber.d("jsAndroidPay=====" + json);
            // Only the "aliPay" case asks the presenter for payment data here, passing order id,
            // product name and amount; the other two cases only record a channel code. The
            // presenter's answer reaches showPayData, which switches on payChannel.
            JSPayTypeData payTypeData = new Gson().fromJson(json, JSPayTypeData.class);
            if (payTypeData != null) {
                com.icbc.paysdk.a.a_2.c = "https://b2c3.dccnet.com.cn".trim();
                switch (payTypeData.payType) {
                    case "aliPay":
                        payChannel = "4";
                        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
                        params.put("orderId", payTypeData.orderId);
                        params.put("productName", payTypeData.productName);
                        params.put("totalAmount", payTypeData.totalAmount);
                        presenter.requestPayData(params);
                        break;
                    case "unionPay":
                        payChannel = "1";
                        break;
                    case "weChatPay":
                        payChannel = "2";
                        break;
                }
            }
        }
    }


    /**
     * Turns the chooser result into the URI array onShowFileChooser2 expects, and clears
     * uploadCallbackLollipop on every path after answering it.
     */
    @TargetApi(21)
    private void handleFileResult(int requestCode, final int resultCode, final Intent intent) {

        if (requestCode != 1)
            return;

        if (null == uploadCallbackLollipop) return;

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {

            // A successful result with no intent is taken as the camera case, since the capture
            // intents write to cameraImageUri through EXTRA_OUTPUT.
            if (intent == null) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                // Several picks arrive as ClipData; a data string, when present, replaces that
                // array with its single URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // With no results, whether cancelled or OK without usable data, the camera file is still
        // offered if it has content, otherwise null, so the page's request is answered either way.
        if (results != null) {
            uploadCallbackLollipop.onReceiveValue(results);
            uploadCallbackLollipop = null;

        } else {
            Uri captured = capturedImageUri();
            uploadCallbackLollipop.onReceiveValue(captured == null ? null : new Uri[]{captured});
            uploadCallbackLollipop = null;
        }
    }

    /**
     * Request code 1 comes from the chooser started in openCamera and code 2 from the sign-in
     * started in jsAndroidLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (null == uploadCallback && null == uploadCallbackLollipop) return;
            // The picked content URI is used only on RESULT_OK with an intent; otherwise result is
            // null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback takes precedence; handleFileResult checks the request code again
            // and answers it.
            if (uploadCallbackLollipop != null) {
                handleFileResult(requestCode, resultCode, intent);

            } else if (uploadCallback != null) {
                Log.e("result", result + "");
                // No picked URI falls back to the camera file, which is null when the camera wrote
                // nothing.
                if (result == null) {
                    uploadCallback.onReceiveValue(capturedImageUri());
                    uploadCallback = null;
                    Log.e("imageUri", cameraImageUri + "");
                } else {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        } else if (requestCode == 2) {//登录后
            sendUserInfo();
        }
    }

    /**
     * All three permission flows use request code 100, so nowPermission, not requestCode, decides
     * which action runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grant starts true only when results exist; an empty array, which an interrupted request
        // can deliver, counts as refusal.
        boolean grant = grantResults.length > 0;
        Log.d("tag", "onRequestPermissionsResult...." + permissions.length);

        for (int i = 0; i < grantResults.length; i++) {
            Log.d("tag", "grantResults...." + grantResults[i] + "," + permissions[i]);
            // The loop stops at the first denied permission, so at most one settings dialog is
            // shown.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                grant = false;

                // A false rationale answer after a denial is taken to mean the system will not ask
                // again, so the dialog offers the app's settings screen instead.
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (!b) {
                    AlertDialog d = new AlertDialog.Builder(this)
                            .setMessage("获取" + permissions[i] + "权限失败,将导致部分功能无法正常使用，需要到设置页面手动授权")
                            .setPositiveButton("去授权", (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                startActivity(intent);
                            })
                            .setNegativeButton("取消", (dialog, which) -> {
                            })
                            .setOnCancelListener((dialog) -> {
                            })
                            .create();

                    d.show();
                    d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.text_title_tab_pre));
                    d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.text_title_tab_pre));
                }
                break;
            }
        }

        // A refused camera request still answers the array callback with null, or the page's file
        // input would stay waiting.
        if (!grant && nowPermission == 1 && uploadCallbackLollipop != null) {
            uploadCallbackLollipop.onReceiveValue(null);
            uploadCallbackLollipop = null;
        }
        if (grant) {
            switch (nowPermission) {
                case 0:
                    CallPhoneDialog callDialog = new CallPhoneDialog(this);

                    callDialog.setListener(() -> {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
                                startActivity(intent);
                            }
                    );
                    callDialog.show();
                    // The display drops the first four characters, the "tel:" scheme: "tel:12345"
                    // shows "12345", while dialing uses the full phoneNumber as the URI.
                    callDialog.setPhoneNumber(phoneNumber.length() > 3 ? phoneNumber.substring(4, phoneNumber.length()) : "电话为空");
                    break;
                case 1:
                    openCamera();
                    break;
                case 2:
                    Log.v("TAG", "==========");
                    ImageSaver.saveImage(BrowserActivity.this, imageUrl);
                    break;
            }
        }
    }

    /**
     * Returns the camera target only if that file has content; File.length() is 0 for a missing
     * file, so a cancelled capture yields null.
     */
    private Uri capturedImageUri() {
        return cameraImageUri != null && new File(cameraImageUri.getPath()).length() > 0 ? cameraImageUri : null;
    }

    /**
     * Offers a gallery picker with each activity that handles image capture as an extra entry, all
     * pointed at one new file named IMG_<current millis>.jpg in a directory created on demand
     * under public external storage.
     */
    private void openCamera() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory("AppImage/compressor").getAbsolutePath());
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        cameraImageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // Each camera intent is bound to one resolved activity and carries EXTRA_OUTPUT, so
            // the full image lands in cameraImageUri and the result intent may come back empty.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image\u00a0Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // Request code 1 routes the result to the chooser branch of onActivityResult.
        startActivityForResult(chooserIntent, 1);
    }


    /**
     * Called by the presenter after one of the load share info requests; each of the three buttons
     * sends the loaded title, abstract, image and value together with the shareUrl stored by
     * JsBridge.share.
     */
    @Override
    public void showShareInfo(InformationShare share) {
        shareDialog = new ShareDialog(this);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatClick() {
                presenter.shareToWechat(share.contentTitle, share.contentAbstract, shareUrl, share.contentHostImage, share.contentValue);
            }

            @Override
            public void onMomentsClick() {
                presenter.shareToWechatMoments(share.contentTitle, share.contentAbstract, shareUrl, share.contentHostImage, share.contentValue);

            }

            @Override
            public void onQqClick() {
                presenter.shareToWeibo(share.contentTitle, share.contentAbstract, shareUrl, share.contentHostImage, share.contentValue);

            }
        });
        shareDialog.show();
    }

    /**
     * Each case fills an SDK request with the same five values, the last three being tranData,
     * merSignMsg and merCert from the presenter's data, then hands it to the SDK with this
     * activity; cases "2" to "4" also set a sixth value. A payChannel matching no case does
     * nothing.
     */
    @Override
    public void showPayData(GONGHANGpayData data) {
        switch (payChannel) {
            case "1":
                com.icbc.paysdk.c.b aliRequest = new com.icbc.paysdk.c.b();
                aliRequest.a("ICBC_WAPB_THIRD");
                aliRequest.b("1.0.0.0");
                aliRequest.c(data.tranData);
                aliRequest.d(data.merSignMsg);
                aliRequest.e(data.merCert);
                com.icbc.paysdk.f.a().a(BrowserActivity.this, aliRequest);
                break;
            case "2":
                o.a(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                com.icbc.paysdk.c.e request = new com.icbc.paysdk.c.e();
                request.a("ICBC_WAPB_THIRD");
                request.b("1.0.0.0");
                request.c(data.tranData);
                request.d(data.merSignMsg);
                request.e(data.merCert);
                request.f("23");
                o.a().a(BrowserActivity.this, request);
                break;
            case "3":
                com.icbc.paysdk.c.e payRequest = new com.icbc.paysdk.c.e();
                payRequest.a("ICBC_WAPB_THIRD");
                payRequest.b("1.0.0.0");

                payRequest.c(data.tranData);
                payRequest.d(data.merSignMsg);
                payRequest.e(data.merCert);
                payRequest.f("24");
                com.icbc.paysdk.a_2.a().a(this, payRequest);
                break;
            case "4":
                com.icbc.paysdk.c.e aliPayRequest = new com.icbc.paysdk.c.e();
                aliPayRequest.a("ICBC_WAPB_THIRD");
                aliPayRequest.b("1.0.0.0");
                aliPayRequest.c(data.tranData);
                aliPayRequest.d(data.merSignMsg);
                aliPayRequest.e(data.merCert);
                aliPayRequest.f("24");
                com.icbc.paysdk.a_2.a().a(this, aliPayRequest);
                break;
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
    }

    /**
     * Current city read from PrefsStore in initViews; when null, the default city name is used
     * both in the URL and in sendUserInfo.
     */
    LocatedCity cn = null;

    private MapNaviDialog mapDialog = null;

    /**
     * Last position sent by the page; the dialog's listener reads it when an item is clicked.
     */
    private JSMapData currentMapData;

    /**
     * String.matches tests the whole host: one of five names under "example", with optional
     * subdomains. "portal.example" and "m.news.example" pass; "portal.example.com" and "example"
     * fail; a URL without a host gives null and so false.
     */
    private boolean isUserInfoHost(String pageUrl) {
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.matches("(.+\\.)?(portal|eventhub|events|news|orders)\\.example");
    }

    /**
     * Name and phone are URI-encoded while id and token are appended as they are; without userInfo
     * nothing is added, not even the token.
     */
    private String buildUserParams(LoginData data) {
        return data.userInfo != null ? "&userId=" + data.userInfo.userId
                + "&token=" + data.token
                + "&userName=" + Uri.encode(data.userInfo.userName)
                + "&userTel=" + Uri.encode(data.userInfo.userTel)
                : "";
    }

    /**
     * Gathers the stored login and city into JSUserData and injects it into the page by calling
     * the page's bchzSendUserInfo function; nothing is sent when no login is stored.
     */
    private void sendUserInfo() {
        LoginData loginData = userSession.getLoginData();
        JSUserData jsUserData = new JSUserData();
        jsUserData.userspanid = userSession.getSpanId();
        jsUserData.cityName = cn == null ? "北京市" : cn.getName();
        if (loginData != null) {
            jsUserData.token = loginData.token;
            if (loginData.userInfo != null) {
                jsUserData.userId = loginData.userInfo.userId;
                jsUserData.userName = loginData.userInfo.userName;
                jsUserData.userTel = loginData.userInfo.userTel;
            }
            final String json = new Gson().toJson(jsUserData);
            // json 含登录凭证，只记录城市
            Timber.d("json--->" + jsUserData.cityName);
            // The script runs on the UI thread through webView.post, and only when the page shown
            // at that moment is on an accepted host, since the JSON carries the token.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String pageUrl = webView.getUrl();
                    if (pageUrl != null && isUserInfoHost(pageUrl)) {
                        // The JSON is wrapped in single quotes and passed to the page function as
                        // one string argument.
                        webView.loadUrl("javascript:bchzSendUserInfo('" + json + " ');");
                    }
                    nupa=false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The action bar title is hidden; the title_text view shows the "title" extra instead, and
     * onTitleReceived may replace it later.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only home acts, closing the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers logins finished outside this page as well as pending page requests; the stored
        // web-login flag is cleared before sending so each login triggers one push.
        if (nupa||userSession.isWebviewLogin()) {
            userSession.setWebviewLogin(false);
            sendUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initViews.
        presenter.detachView();
    }
}
