/*
 * A WebView subclass that applies fixed settings, routes link clicks through handleUrl, drives an
 * external progress bar from load progress, answers JavaScript alert, confirm and prompt calls and
 * geolocation requests with native dialogs, and passes file-chooser, title, tel and URL events to
 * an optional WebViewCallback. Only the two-argument (XML inflation) constructor installs the
 * settings and both clients; the one-argument constructor only sets a background colour. The host
 * wires in the progress indicator, root layout and callback through setters, and every hook is
 * null-checked, so any of them may be left unset. Network images are blocked in initSettings until
 * onPageFinished unblocks them and hides the skeleton screen, so page text shows first.
 */
package cn.com.dalviro.bbs.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.util.NetworkUtils;
import cn.com.dalviro.bbs.ui.views.BaseIndicatorView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class X5WebView extends WebView {

    private RelativeLayout rootLayout;
    private RelativeLayout errorLayout;
    private BaseIndicatorView progressIndicator;
    private AVLoadingIndicatorView loadingIndicator;
    private WebViewCallback webViewCallback;

    /**
     * Set to true by the request-based shouldOverrideUrlLoading and never reset anywhere in this
     * class.
     */
    private boolean urlOverridden;

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Timber.d("shouldOverrideUrlLoading======2");
            urlOverridden=true;
            if(Build.VERSION.SDK_INT>=21){
                return handleUrl(webView,webResourceRequest.getUrl().toString());
            }else {
                return handleUrl(webView,webResourceRequest.toString());
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Timber.d("onPageFinished======");
            // Undoes the image blocking set in initSettings, once per finished page, and then
            // removes the skeleton placeholder.
            getSettings().setBlockNetworkImage(false);
            hideSkeleton();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Timber.d("onPageStarted======");
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
            super.onReceivedError(webView, request, webResourceError);
            Timber.d("onReceivedError======"+webResourceError.getErrorCode()+","+webResourceError.getDescription()+","+request.isForMainFrame());
            // Only main-frame failures reveal the error layout; a failed sub-resource such as one
            // image is just logged. errorLayout stays null until setRootlayout has run, so errors
            // before that show nothing.
            if(request.isForMainFrame()&&errorLayout!=null){
                errorLayout.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Timber.d("onReceivedHttpError======");
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            Timber.d("onReceivedHttpError======"+webResourceResponse.getReasonPhrase());
        }

        // The legacy String overload returns false, which lets the WebView load the URL itself
        // without going through handleUrl.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (i == 0) {
                if(progressIndicator!=null){
                    progressIndicator.reset();
                }
            } else if (i > 0 && i <= 10) {
                if(progressIndicator!=null){
                    progressIndicator.show();
                }
            } else if (i > 10 && i < 95) {
                if(progressIndicator!=null){
                    progressIndicator.setProgress(i);
                }
            } else {
                if(progressIndicator!=null){
                    progressIndicator.setProgress(i);
                    progressIndicator.hide();
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, final JsResult result) {
            Timber.d("onJsAlert===");
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setTitle("提示").setMessage(s1).setPositiveButton("确定", null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    Log.v("onJsAlert", "keyCode==" + i + "event=" + keyEvent);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, final JsResult result) {
            Timber.d("onJsConfirm===");
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setTitle("提示").setMessage(s1).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result.confirm();
                }
            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    Log.v("onJsConfirm", "keyCode==" + i + "event=" + keyEvent);
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String message, String defaultValue, final JsPromptResult result) {
            Timber.d("onJsPrompt===");
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setTitle("提示").setMessage(message);
            final EditText input = new EditText(webView.getContext());
            input.setSingleLine();
            input.setText(defaultValue);
            builder.setView(input).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result.confirm(input.getText().toString());
                }
            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    Log.v("onJsPrompt", "keyCode==" + i + "event=" + keyEvent);
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String s, final GeolocationPermissions.Callback callback) {
            Timber.d("onGeolocationPermissionsShowPrompt======");
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("位置信息");
            builder.setMessage(s + "允许获取您的位置信息吗？")
                    .setCancelable(true).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // origin, allow, remember
                    callback.invoke(s, true, true);
                }
            }).setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(s, false, true);
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.invoke(s, false, false);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        // These openFileChooser overloads carry no @Override; each only forwards its arguments to
        // the matching callback method and does nothing when no callback is set.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Timber.d("openFileChooser====1");
            if(webViewCallback!=null){
                webViewCallback.onOpenFileChooser(valueCallback);
            }
        }

        public void openFileChooser(ValueCallback valueCallback, String s) {
            Timber.d("openFileChooser====2");
            if(webViewCallback!=null){
                webViewCallback.onOpenFileChooserWithType(valueCallback,s);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Timber.d("onShowFileChooser====");
            // With no callback it returns true, telling the WebView the request is handled;
            // otherwise the callback's return value decides.
            return webViewCallback!=null?webViewCallback.onShowFileChooser2(webView,valueCallback,fileChooserParams):true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            Timber.d("openFileChooser====3");
            if(webViewCallback!=null){
                webViewCallback.onOpenFileChooserWithCapture(valueCallback,s,s1);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if(webViewCallback!=null){
                webViewCallback.onTitleReceived(s);
            }
        }
    };

    /**
     * Sets the callback used by both the chrome client and handleUrl, not just the chrome client.
     */
    public void setWebChromeClientListener(WebViewCallback webViewCallback){
        this.webViewCallback=webViewCallback;
    }

    public X5WebView(Context context) {
        super(context);
        // Unlike the XML constructor, this path applies no settings and installs neither client.
        this.setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        // Settings are applied first, then the chrome client and the web client are installed.
        initSettings();
        this.setWebChromeClient(webChromeClient);
        this.setWebViewClient(webViewClient);
    }

    /**
     * Notifies the callback first, then dispatches on the URL in a fixed order: the weixin pay
     * scheme opens an external app, a URL containing wx.tenpay is reloaded here with a fixed
     * Referer header, one containing tel: goes to onTelCall, an http or https URL is loaded here,
     * and anything else is dropped. Order matters: an https URL containing wx.tenpay matches the
     * second branch before the plain http one, so it gets the header.
     */
    private boolean handleUrl(WebView webView,String urlNewString){

        Timber.d("url--->"+ urlNewString);
        if(webViewCallback!=null){
            webViewCallback.onUrlLoading(webView,urlNewString);
        }
        if (urlNewString.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlNewString));
            // startActivity throws ActivityNotFoundException when no installed app handles this
            // scheme; it is caught and logged.
            try {
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
            }
            Timber.d("微信支付.......");
        }else if (urlNewString.contains("wx.tenpay")) {
            Map<String, String> extraHeaders = new HashMap<>();
            Timber.d("referer-->"+ "https://main.portal.example");
            extraHeaders.put("Referer", "https://main.portal.example");
            webView.loadUrl(urlNewString, extraHeaders);
        }else if(urlNewString!=null&&urlNewString.contains("tel:")){
            if(webViewCallback!=null){
               webViewCallback.onTelCall(webView,urlNewString);
            }
        }else if(urlNewString.startsWith("http")||urlNewString.startsWith("https")){
            webView.loadUrl(urlNewString);
        }
        // Always true, so the WebView never performs the navigation itself.
        return true;

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE places no explicit size limit on the app cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Cache mode is picked once, at construction: LOAD_DEFAULT when connected and
        // LOAD_NO_CACHE when not, and it is not re-checked when connectivity changes later.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // The marker is appended with no separating space, so pages can detect the app by this
        // suffix.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "APP/ANDROID");
        // Stays blocked until onPageFinished unblocks network images.
        webSettings.setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /** 设置和回调已在构造方法中安装，这里无需再做 */
    public void init() {
    }

    public void setProgressIndicator(BaseIndicatorView progressIndicator) {
        this.progressIndicator = progressIndicator;
    }

    public void setAvLoadingIndicatorView(AVLoadingIndicatorView loadingIndicator){
        this.loadingIndicator=loadingIndicator;
    }

    /**
     * A null layout is ignored. The layout must contain R.id.error_layout, or findViewById returns
     * null and setting its click listener throws. Tapping the error view hides it, shows the
     * skeleton and reloads the current page.
     */
    public void setRootlayout(RelativeLayout layout){
        if(layout!=null){
            this.rootLayout =layout;
            errorLayout=rootLayout.findViewById(R.id.error_layout);
            errorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorLayout.setVisibility(GONE);
                    showSkeleton();
                    reload();
                }
            });
        }
    }

    /**
     * Needs R.id.skeleton_screen inside the root layout; before setRootlayout both skeleton
     * methods do nothing.
     */
    public void showSkeleton(){
        if(rootLayout!=null){
            rootLayout.findViewById(R.id.skeleton_screen).setVisibility(VISIBLE);
        }
    }

    public void hideSkeleton(){
        if(rootLayout!=null){
            rootLayout.findViewById(R.id.skeleton_screen).setVisibility(GONE);
        }
    }

    /**
     * Events the host receives: every URL routed through handleUrl, tel links, page titles, and
     * the file chooser requests for each WebView version.
     */
    public interface WebViewCallback{
        void onUrlLoading(WebView webView,String url);
        void onTelCall(WebView webView,String telNum);
        void onTitleReceived(String title);
        void onOpenFileChooser(ValueCallback<Uri> uploadMsg);
        void onOpenFileChooserWithType(ValueCallback uploadMsg,String acceptType);
        void onOpenFileChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType,String capture);
        boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

}
