/*
 * Shows and edits the signed-in user's profile. initViews binds every row and asks the presenter
 * for the user detail. showUserDetail, the SettingView callback for that detail, caches it in
 * userDetail, stores the avatar URL in PrefsStore and fills the rows. Until then onClick ignores
 * every tap; afterwards rows open the avatar picker, the QR screen, PersonInfoModifyActivity
 * (request 200) or AccountWxActivity (request 300), and onActivityResult copies returned values
 * back into the rows. A picked avatar is shown at once, uploaded through the presenter and counted
 * in PrefsStore's update counter, the same counter PersonInfoModifyActivity increments after a
 * save.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.network.RequestParams;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.ui.scan.ScanActivity;
import cn.com.dalviro.bbs.ui.views.dialogs.PicPickDialog;
import cn.com.dalviro.bbs.util.ImageLoader;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;

import javax.inject.Inject;

import timber.log.Timber;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, SettingView {

    private TextView rightButton;
    ImageView headImage;
    TextView nickText;
    RelativeLayout headLayout;
    RelativeLayout orCodeLayout;
    RelativeLayout companyLayout;
    TextView companyText;
    RelativeLayout jobLayout;
    TextView jobText;
    RelativeLayout emailLayout;
    TextView emailText;
    RelativeLayout phoneLayout;
    TextView phoneText;
    RelativeLayout roleLayout;
    TextView roleText;
    RelativeLayout accountLayout;
    TextView accountText;

    @Inject
    SettingPresenter2 presenter;

    @Inject
    PrefsStore userManager;

    /**
     * Read once from PrefsStore in initViews and passed to every child screen as the "userId"
     * extra.
     */
    private String userId;
    private Toolbar toolbar;

    /**
     * Stays null until showUserDetail receives non-null data. onClick uses that null to tell that
     * nothing has loaded yet.
     */
    private UserDetailData userDetail = null;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initViews() {
        // Must run before attachView and before userManager is read, because both fields are
        // injected.
        getAppComponent().inject(this);
        presenter.attachView(this);
        userId = userManager.getUserId();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setText("个人信息");
        rightButton = (TextView) findViewById(R.id.toolbar_btn_right);
        rightButton.setText("提交");
        rightButton.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.activity_personinfo_headimage);
        nickText = (TextView) findViewById(R.id.activity_personinfo_nick);
        headLayout = (RelativeLayout) findViewById(R.id.activity_personinfo_headlayout);
        orCodeLayout = (RelativeLayout) findViewById(R.id.activity_personinfo_orcodelayout);
        companyLayout = (RelativeLayout) findViewById(R.id.activity_personinfo_companylayout);
        companyText = (TextView) findViewById(R.id.activity_personinfo_company);
        jobLayout = (RelativeLayout) findViewById(R.id.activity_personinfo_Joblayout);
        jobText = (TextView) findViewById(R.id.activity_personinfo_Job);
        phoneLayout = (RelativeLayout) findViewById(R.id.activity_personinfo_phonelayout);
        phoneText = (TextView) findViewById(R.id.activity_personinfo_phone);
        emailLayout = (RelativeLayout) findViewById(R.id.activity_personinfo_emaillayout);
        emailText = (TextView) findViewById(R.id.activity_personinfo_email);
        roleLayout = (RelativeLayout) findViewById(R.id.activity_personinfo_rolelayout);
        roleText = (TextView) findViewById(R.id.activity_personinfo_role);
        accountLayout = (RelativeLayout) findViewById(R.id.activity_personinfo_accountlayout);
        accountText = (TextView) findViewById(R.id.activity_personinfo_account);
        nickText.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        orCodeLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        roleLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);

        ImageLoader.load(this,"123",R.mipmap.wd_pic_tx, headImage);
        presenter.loadUserDetail(RequestParams.buildUserIdParams(userId));
        // The role row is always hidden, even though showUserDetail still fills roleText.
        roleLayout.setVisibility(View.GONE);

        LoginData loginUserData = userManager.getLoginData();

        // The account row is shown only when a login record with userInfo exists and its
        // userTypeEnum is exactly "1010" or "1020". Any null along that chain, or any other value,
        // hides it. The checks run left to right, so no field is read from a null object.
        if (null != loginUserData && null != loginUserData.userInfo && loginUserData.userInfo.userTypeEnum != null && (loginUserData.userInfo.userTypeEnum.equals("1010") || loginUserData.userInfo.userTypeEnum.equals("1020"))) {
            accountLayout.setVisibility(View.VISIBLE);
        } else {
            accountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
        // Every tap before the detail loads is dropped silently. This matters because the QR
        // screen and the account screen both read fields of userDetail.
        if(userDetail != null) {
            switch (v.getId()) {
                case R.id.activity_personinfo_headlayout:
                    // Asks the picker for a cropped image for the avatar.
                    PicPickDialog picPickDialog = new PicPickDialog(this);
                    picPickDialog.setUseCrop(true);
                    picPickDialog.show();
                    break;
                case R.id.activity_personinfo_orcodelayout:
                    Intent orCodeIntent = new Intent(this, OrCodeActivity.class);
                    // UserDetailData is passed whole as a Parcelable, and OrCodeActivity reads it
                    // back from the same "data" key.
                    orCodeIntent.putExtra("data", userDetail);
                    startActivity(orCodeIntent);
                    break;
                case R.id.activity_personinfo_nick:
                    // Each edit row sends its type as "title" and the text on screen as "content".
                    // PersonInfoModifyActivity uses the title to pick its label and request field,
                    // then sends it back so onActivityResult knows which row to update. All edit
                    // rows share request code 200.
                    Intent personInfoModifyIntent1 = new Intent(this, PersonInfoModifyActivity.class);
                    personInfoModifyIntent1.putExtra("userId", userId);
                    personInfoModifyIntent1.putExtra("title", "nick");
                    personInfoModifyIntent1.putExtra("content", nickText.getText().toString());
                    startActivityForResult(personInfoModifyIntent1, 200);
                    break;
                case R.id.activity_personinfo_companylayout:
                    Intent personInfoModifyIntent = new Intent(this, PersonInfoModifyActivity.class);
                    personInfoModifyIntent.putExtra("userId", userId);
                    personInfoModifyIntent.putExtra("title", "company");
                    personInfoModifyIntent.putExtra("content", companyText.getText().toString());
                    startActivityForResult(personInfoModifyIntent, 200);
                    break;
                case R.id.activity_personinfo_emaillayout:
                    Intent personInfoModifyIntent4 = new Intent(this, PersonInfoModifyActivity.class);
                    personInfoModifyIntent4.putExtra("userId", userId);
                    personInfoModifyIntent4.putExtra("title", "email");
                    personInfoModifyIntent4.putExtra("content", emailText.getText().toString());
                    startActivityForResult(personInfoModifyIntent4, 200);
                    break;
                case R.id.activity_personinfo_Joblayout:
                    Intent personInfoModifyIntent5 = new Intent(this, PersonInfoModifyActivity.class);
                    personInfoModifyIntent5.putExtra("userId", userId);
                    personInfoModifyIntent5.putExtra("title", "job");
                    personInfoModifyIntent5.putExtra("content", jobText.getText().toString());
                    startActivityForResult(personInfoModifyIntent5, 200);
                    break;
                case R.id.activity_personinfo_accountlayout:
                    // Passes the current WECHAT binding. A 301 result with a "bind" extra replaces
                    // it in onActivityResult.
                    Intent accountIntent = new Intent(this, AccountWxActivity.class);
                    accountIntent.putExtra("userId", userId);
                    accountIntent.putExtra("WECHAT", userDetail.WECHAT);
                    accountIntent.putExtra("content", accountText.getText().toString());
                    startActivityForResult(accountIntent, 300);
                    break;
            }
        }
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showUserDetail(UserDetailData data) {
        // A null result leaves the cached detail and the screen unchanged.
        if (data != null) {
            userDetail = data;
            if(userDetail != null) {
                // Stores the avatar URL in preferences, writing "" instead of null.
                userManager.setUserHead(data.USER_IMG_IP == null ? "" : data.USER_IMG_IP);
                ImageLoader.load(this, data.USER_IMG_IP,R.mipmap.wd_pic_tx, headImage);
                // The nick row shows USER_ALIAS_NAME, while OrCodeActivity shows USER_NAME. Each
                // field falls back to "" when missing.
                nickText.setText(userDetail.USER_ALIAS_NAME == null ? "" : userDetail.USER_ALIAS_NAME);
                companyText.setText(data.COMPANY_NAME == null ? "" : data.COMPANY_NAME);
                jobText.setText(data.USER_POSITION == null ? "" : data.USER_POSITION);
                phoneText.setText(data.USER_TEL == null ? "" : data.USER_TEL);
                roleText.setText(data.USER_ROLE == null ? "" : data.USER_ROLE);
                emailText.setText(data.USER_EMAIL == null ? "" : data.USER_EMAIL);
            }
        }
    }

    @Override
    public void handleFileData(FileData fileData) {
        super.handleFileData(fileData);
        Timber.d("Image file path: %s", fileData.getFile().getAbsolutePath());
        ImageLoader.load(this, fileData.getFile().getAbsoluteFile().getAbsolutePath(),R.mipmap.wd_pic_tx, headImage);
        // Uploads under the "head" key. The counter on the next line is increased right away, not
        // when the upload completes.
        presenter.uploadImage(this,"head", fileData.getFile());
        userManager.setUserUpdateInt(userManager.getUserUpdateInt() + 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.d("onRequestPermissionsResult...." + permissions.length);
        // An empty result, as from a cancelled request, does not open ScanActivity; one where
        // every permission was granted does.
        boolean needToStartScanActivity = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            Timber.d("grantResults...." + grantResults[i] + "," + permissions[i]);
            // Example: grantResults {GRANTED, DENIED} clears the flag at i = 1 and the loop stops
            // there. Only that first denied permission is reported, and the scanner does not open.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                needToStartScanActivity = false;
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, so the dialog points to system settings. A plain denial shows
                // nothing.
                boolean deniedWithNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (deniedWithNeverAsk) {
                    // 不再询问
                    new AlertDialog.Builder(this)
                            .setMessage("获取" + permissions[i] + "权限失败,将导致部分功能无法正常使用，需要到设置页面手动授权")
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Opens this app's details page in system settings, found
                                    // through a package: URI built from the package name.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
                break;
            }
        }
        if (needToStartScanActivity) {
            Intent intent = new Intent(this, ScanActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Results that carry no data intent are ignored entirely.
            if (requestCode == 200) {
                // 101 is the code PersonInfoModifyActivity sets in onSaveSuccess, along with the
                // "title" and "edit" extras read here.
                if (resultCode == 101) {
                    String title = data.getStringExtra("title");
                    String edit = data.getStringExtra("edit");
                    // The returned title selects which row gets the new text. A title with no
                    // matching case changes nothing.
                    switch (title) {
                        case "nick":
                            nickText.setText(edit);
                            break;
                        case "company":
                            companyText.setText(edit);
                            break;
                        case "job":
                            jobText.setText(edit);
                            break;
                        case "phone":
                            phoneText.setText(edit);
                            break;
                        case "email":
                            emailText.setText(edit);
                            break;
                        case "role":
                            roleText.setText(edit);
                            break;
                    }
                }
            } else if (requestCode == 300) {
                // 301 is the result code expected from AccountWxActivity. Only the cached WECHAT
                // value changes; no row text is updated.
                if (resultCode == 301 && userDetail != null) {
                    userDetail.WECHAT = data.getStringExtra("bind");
                }
            }
        }
    }
}
