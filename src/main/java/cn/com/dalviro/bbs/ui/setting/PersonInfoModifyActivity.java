/*
 * Edits one profile field, chosen by the "title" extra ("nick", "company", "job", "phone" or
 * "email") and prefilled from the "content" extra. The toolbar's submit button sends the text
 * through the presenter as a user-info update with only that field's slot filled. When the
 * presenter calls onSaveSuccess, the screen increases the shared update counter in PrefsStore and
 * returns result 101 with the field type and new text, which PersonInfoActivity uses to refresh
 * its row.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.network.RequestParams;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.util.UiUtils;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;

import javax.inject.Inject;

public class PersonInfoModifyActivity extends BaseActivity implements View.OnClickListener, SettingView {

    private TextView rightButton;
    EditText editText;

    @Inject
    SettingPresenter2 presenter;

    @Inject
    PrefsStore userManager;

    private Toolbar toolbar;

    /**
     * Field key from the "title" extra. It sets the label in initViews and the parameter slot in
     * onClick.
     */
    String editType;
    String userId;
    String originalContent;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_person_info_modify;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        editType = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("userId");
        originalContent = getIntent().getStringExtra("content");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        rightButton = (TextView) findViewById(R.id.toolbar_btn_right);
        rightButton.setText("提交");
        rightButton.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.activity_personinfo_modify_edit);
        // Display label for the field. It stays "" for an unknown type, so the hint becomes just
        // "请输入" and the title is blank.
        String editText1 = "";
        switch (editType) {
            case "nick":
                editText1 = "昵称";
                break;
            case "company":
                editText1 = "公司";
                break;
            case "job":
                editText1 = "职位";
                break;
            case "phone":
                editText1 = "电话";
                break;
            case "email":
                editText1 = "邮箱";
                break;
        }
        editText.setHint("请输入" + editText1);
        if (!TextUtils.isEmpty(originalContent)) {
            editText.setText(originalContent);
            // Moves the cursor after the existing text so typing continues at the end.
            editText.setSelection(originalContent.length());
        }
        TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setText(editText1);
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
        switch (v.getId()) {
            case R.id.toolbar_btn_right:
                // Hides the keyboard before the request is sent.
                UiUtils.hideSoftInput(this);
                // Each type puts the text in its own argument of buildUserInfoParams and leaves
                // the others "". Nick is the third argument, company the fourth, job the fifth,
                // phone the sixth and email the seventh. An unknown type sends no request.
                switch (editType) {
                    case "nick":
                        presenter.updateUserInfo(RequestParams.buildUserInfoParams(userId, "", editText.getText().toString(), "","","","",""));
                        break;
                    case "company":
                        presenter.updateUserInfo(RequestParams.buildUserInfoParams(userId, "", "", editText.getText().toString(),"","","",""));
                        break;
                    case "job":
                        presenter.updateUserInfo(RequestParams.buildUserInfoParams(userId, "", "", "",editText.getText().toString(),"","",""));
                        break;
                    case "phone":
                        presenter.updateUserInfo(RequestParams.buildUserInfoParams(userId, "", "", "","",editText.getText().toString(),"",""));
                        break;
                    case "email":
                        presenter.updateUserInfo(RequestParams.buildUserInfoParams(userId, "", "", "","","",editText.getText().toString(),""));
                        break;
                }
                break;
        }
    }

    @Override
    public void onSaveSuccess() {
        userManager.setUserUpdateInt(userManager.getUserUpdateInt() + 1);
        // Reuses the launching intent to carry the result, so the original "userId" and "content"
        // extras go back too, with "title" and "edit" added.
        Intent intent = getIntent();
        intent.putExtra("title", editType);
        intent.putExtra("edit", editText.getText().toString());
        // 101 is the code PersonInfoActivity checks before it reads these extras.
        setResult(101, intent);
        finish();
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

    }

    @Override
    public void handleFileData(FileData fileData) {
        super.handleFileData(fileData);
    }
}
