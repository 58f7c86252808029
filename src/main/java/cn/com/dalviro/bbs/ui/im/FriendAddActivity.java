/*
 * Lets the user add an IM friend in one of three ways: typing a number and pressing the toolbar's
 * right button, scanning a code, or sharing an invite. Scanning first asks for camera permission.
 * The permission result either opens ScanActivity or leads the user to app settings, and the
 * scanned text comes back in onActivityResult as the friend id. Both add paths call
 * FriendListPresenter.addFriend with the current user id from PrefsStore. The presenter's
 * dismissLoading callback is treated as success, and showMessage reports failures.
 */
package cn.com.dalviro.bbs.ui.im;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.GONGHANGpayData;
import cn.com.dalviro.bbs.model.IMFriendUserData;
import cn.com.dalviro.bbs.model.InformationShare;
import cn.com.dalviro.bbs.ui.scan.ScanActivity;
import cn.com.dalviro.bbs.ui.views.dialogs.ShareDialog;
import cn.com.dalviro.bbs.ui.web.ShareView;
import cn.com.dalviro.bbs.ui.web.WebSharePresenter;
import cn.com.dalviro.bbs.util.UiUtils;

import com.tencent.qcloud.tim.uikit.IMFriendListData;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FriendAddActivity extends BaseActivity implements View.OnClickListener, FriendListView, ShareView {

    /**
     * The three injected fields are null until getAppComponent().inject runs in initViews. The
     * presenter and share helper are attached there and detached in onDestroy.
     */
    @Inject
    FriendListPresenter presenter;
    @Inject
    WebSharePresenter shareHelper;
    /**
     * Supplies the current user id for every add request, and records that the friend set changed
     * after a success.
     */
    @Inject
    PrefsStore imHelper;


    private Toolbar toolbar;

    private TextView rightButton;
    private EditText searchInput;
    private RelativeLayout scanLayout;
    private RelativeLayout wxLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_friend_add;
    }

    @Override
    public void initViews() {
        // Injection must come before the two attachView calls, because both presenters are null
        // until then.
        getAppComponent().inject(this);
        presenter.attachView(this);
        shareHelper.attachView(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView textView = findViewById(R.id.title_text);
        // The title is set in code on the custom toolbar text view, not taken from the layout.
        textView.setText("添加好友");
        rightButton = findViewById(R.id.toolbar_btn_right);
        rightButton.setOnClickListener(this);
        searchInput = findViewById(R.id.edit_input_search);
        scanLayout = findViewById(R.id.activity_friend_add_scan);
        scanLayout.setOnClickListener(this);
        wxLayout = findViewById(R.id.activity_friend_add_wx);
        wxLayout.setOnClickListener(this);
        // Handles both the keyboard's search action and a hardware Enter key. Returning true
        // consumes the event so the default editor action does not also run.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                submitSearch();
                return true;
            }
            return false;
        });
    }

    /**
     * Only hides the keyboard. The add request is sent from the toolbar's right button, not from
     * this keyboard action.
     */
    private void submitSearch(){
        UiUtils.hideSoftInput(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like Back. The item is still passed to super
                // afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        shareHelper.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_friend_add_scan:
                // Camera access is requested every time. Opening the scanner happens only in
                // onRequestPermissionsResult, after the grant comes back.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                break;
            case R.id.activity_friend_add_wx:
                // Every share target uses the same title, content, link and image string
                // resources. Only the channel called on shareHelper differs.
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setListener(new ShareDialog.ShareListener() {
                    @Override
                    public void onWechatClick() {
                        shareHelper.shareToWechat(getString(R.string.share_title),  getString(R.string.share_content), getString(R.string.share_url),  getString(R.string.share_image) ,"");
                    }

                    @Override
                    public void onMomentsClick() {
                        shareHelper.shareToWechatMoments(getString(R.string.share_title), getString(R.string.share_content), getString(R.string.share_url), getString(R.string.share_image) ,"");
                    }

                    @Override
                    public void onQqClick() {
                        shareHelper.shareToWeibo(getString(R.string.share_title), getString(R.string.share_content), getString(R.string.share_url),  getString(R.string.share_image)  ,"");
                    }
                });
                shareDialog.show();
                break;
            case R.id.toolbar_btn_right:
                // An empty field shows a prompt for a phone number and sends nothing. Otherwise
                // the typed text goes to the presenter as the friend id, with a last argument of
                // 1.
                if(searchInput.getText().toString().isEmpty()){
                    UiUtils.showToast(this, "请输入用户手机号！");
                } else {
                    UiUtils.hideSoftInput(this);
                    presenter.addFriend(imHelper.getUserId(),searchInput.getText().toString(),"", "1");
                }
                break;
        }
    }

    @Override
    public void showFriendList(List<IMFriendListData> friends) {
    }

    @Override
    public void showFriendUserInfo(IMFriendUserData friend) {
    }

    @Override
    public void showShareInfo(InformationShare share) {
    }

    @Override
    public void showPayData(GONGHANGpayData data) {
    }

    @Override
    public void dismissLoading() {
        // Reached through the presenter after an add request. It marks the IM user list as changed
        // so other screens can reload it, shows a success toast and closes the screen.
        imHelper.setImUserChange(true);
        UiUtils.showToast(toolbar, "添加好友成功");
        finish();
    }

    @Override
    public Context getContext2() {
        // Gives the presenters this activity as their Context.
        return this;
    }

    @Override
    public void showMessage(String errorMessage) {
        UiUtils.showToast(toolbar, errorMessage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request from onClick is issued here, so every result is handled as that
        // request and the request code is not checked.
        Timber.d("onRequestPermissionsResult...." + permissions.length);
        boolean sucess = grantResults.length > 0;
        for (int index = 0; index < grantResults.length; index++){
            Timber.d("grantResults...." + grantResults[index] + "," + permissions[index]);
            // Only the first denied permission is handled, because of the break below.
            if(grantResults[index] == PackageManager.PERMISSION_DENIED){
                boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index]);
                // When no rationale should be shown after a denial, asking again would not bring
                // up the system dialog. Instead the user is shown a dialog that offers the app's
                // settings page.
                if (!flag){
                    new AlertDialog.Builder(this)
                            .setMessage("获取" + permissions[index] + "权限失败,将导致部分功能无法正常使用，需要到设置页面手动授权")
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //引导用户到设置中去进行设置
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Opens this app's own details page in system settings, where
                                    // the permission can be granted by hand.
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            })
                            .show();
                }
                // Any denial blocks the scanner, whether or not the settings dialog was shown.
                sucess = false;
                break;
            }
        }
        if(sucess){
            Intent intent = new Intent(this, ScanActivity.class);
            // The scanner is started with type 1 and request code 200, which onActivityResult
            // matches.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to the scan request that carries data is used.
        if(data != null && requestCode == 200){
            String result = data.getStringExtra("data");
            // Sends the scanned text as the friend id. The last argument is 0 here, where the
            // typed-number path uses 1.
            presenter.addFriend(imHelper.getUserId(), result, "", "0");
        }
    }
}
