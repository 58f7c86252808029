/*
 * Shows the user agreement or the privacy policy in an X5WebView inflated from the browser layout.
 * initViews injects and attaches the presenter, reads the intent extras, hands the progress
 * indicator and root layout to the web view, optionally shows the toolbar, adjusts settings and
 * loads one of two fixed pages chosen by the "urltype" extra. Back navigation walks the web
 * history before leaving. The presenter is attached in initViews and detached in onDestroy.
 */
package cn.com.dalviro.bbs.ui.web;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.util.UiUtils;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.GONGHANGpayData;
import cn.com.dalviro.bbs.model.InformationShare;
import cn.com.dalviro.bbs.ui.views.WebProgressIndicatorView;

public class XieyiActivity extends BaseActivity implements ShareView{

    @Inject WebSharePresenter presenter;

    private WebProgressIndicatorView progressIndicator;
    private X5WebView webView;
    private TextView errorText;
    private RelativeLayout rootLayout;

    private String url;
    private String title;
    private boolean showToolbar;
    private String urlType;

    private PrefsStore helper;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_browser;
    }

    @Override
    public void initViews() {

        // Injection must come first, because presenter is null until the component fills it.
        getAppComponent().inject(this);
        presenter.attachView(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // The toolbar is shown unless the caller explicitly passes false.
        showToolbar=getIntent().getBooleanExtra("isshow",true);
        urlType=getIntent().getStringExtra("urltype");

        helper = new PrefsStore(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        webView = findViewById(R.id.x5WebView);
        rootLayout =findViewById(R.id.rootlayout);

        progressIndicator = findViewById(R.id.x5WebView_indicator);
        errorText =findViewById(R.id.x5error);
        webView.setProgressIndicator(progressIndicator);
        webView.setRootlayout(rootLayout);

        if(showToolbar){
            initToolbar();
        }

        // These run after the view's own initSettings, so they win; for example the layout
        // algorithm becomes SINGLE_COLUMN instead of NARROW_COLUMNS.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);  //支持缩放
        webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);

        // A missing extra becomes "" so the String switch cannot throw on null; any value other
        // than "secret" falls to the default and loads the agreement page.
        if(TextUtils.isEmpty(urlType)){
            urlType="";
        }
        String pageUrl;
        switch (urlType){
            case "secret":
                ((TextView)findViewById(R.id.title_text)).setText("隐私政策");
                pageUrl="https://wap.portal.example/privacyPolicy.html";
                break;
            default:
                ((TextView)findViewById(R.id.title_text)).setText("用户协议");
                pageUrl="https://wap.portal.example/agreement.html";
        }

        webView.loadUrl(pageUrl);
    }

    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button closes the activity when there is no web history;
                // with history it goes back in the web view. Every menu item is reported as handled.
                if (webView == null || !webView.canGoBack()) {
                    finish();
                } else {
                    webView.goBack();
                }
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showShareInfo(InformationShare share) {

    }

    @Override
    public void showPayData(GONGHANGpayData data) {

    }

    @Override
    public void dismissLoading() {
        // Loads whatever presenter.getContentId() returns as a URL in the web view.
        webView.loadUrl(presenter.getContentId());
    }

    @Override
    public Context getContext2() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        UiUtils.showToast(this,message);
    }
}
