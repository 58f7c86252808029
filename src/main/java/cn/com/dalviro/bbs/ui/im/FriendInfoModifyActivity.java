/*
 * Edits either the tag or the remark of one friend on a single screen and saves the change through
 * the shared friend presenter. The intent supplies a mode string ("0" for tag, "1" for remark),
 * the friend id and the friend's current data, and initViews shows only the input for that mode.
 * Saving always sends both fields in one update call: the edited field comes from the input and
 * the other from the passed data. Success comes back through dismissLoading, which raises the IM
 * user change flag and closes the screen.
 */
package cn.com.dalviro.bbs.ui.im;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.IMFriendUserData;
import cn.com.dalviro.bbs.ui.views.EditTextWithDelete;
import cn.com.dalviro.bbs.util.UiUtils;

import com.tencent.qcloud.tim.uikit.IMFriendListData;

import java.util.List;

/**
 * 好友信息修改
 */

public class FriendInfoModifyActivity extends BaseActivity implements View.OnClickListener, FriendListView {
    /**
     * Left package-private because FriendInfoModifyActivity_MembersInjector assigns this field and
     * userManager directly.
     */
    FriendListPresenter presenter;
    PrefsStore userManager;
    private Toolbar toolbar;
    RelativeLayout remarkLayout;
    RelativeLayout tagLayout;

    EditTextWithDelete editRemark;
    EditText editTag;
    TextView remarkNum;

    private TextView saveButton;

    /**
     * Character limit given to the remark input and shown as the denominator of the counter, as in
     * 12/300.
     */
    private int maxLength = 300;

    String type, fuid;
    private IMFriendUserData userData;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_friend_info_modify;
    }

    @Override
    public void initViews() {
        // Injection must come before attachView, because presenter and userManager are only set by
        // it.
        getAppComponent().inject(this);
        presenter.attachView(this);


        // May be null when the caller had not loaded the friend yet; every later read of it falls
        // back to an empty string.
        userData = (IMFriendUserData) getIntent().getParcelableExtra("data");
        type = getIntent().getStringExtra("type");
        fuid = getIntent().getStringExtra("fuid");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        saveButton = (TextView) findViewById(R.id.toolbar_btn_right);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        remarkNum = findViewById(R.id.activity_friendinfo_modify_editremark_total_num);

        editTag = findViewById(R.id.activity_friendinfo_modify_edittag);
        editRemark = findViewById(R.id.activity_friendinfo_modify_editremark);

        tagLayout = findViewById(R.id.activity_friendinfo_modify_edittaglayout);
        remarkLayout = findViewById(R.id.activity_friendinfo_modify_editremarklayout);

        // A mode other than "0" or "1" leaves both input layouts hidden.
        switch (type) {
            case "0"://标签
                ((TextView) findViewById(R.id.title_text)).setText("标签");
                tagLayout.setVisibility(View.VISIBLE);
                editTag.setText(userData != null ? userData.label : "");

                editTag.setSelection(editTag.getText().length());
                break;
            case "1"://备注
                ((TextView) findViewById(R.id.title_text)).setText("备注");
                remarkLayout.setVisibility(View.VISIBLE);
                editRemark.setContsSize(maxLength);
                editRemark.setDrawableFlag(false);
                // The watcher is added before the remark is prefilled, so the setText below also
                // fills in the counter.
                editRemark.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The counter is rewritten only for non-empty text; typing three
                        // characters shows 3/300.
                        if(editRemark.length()>0)
                            remarkNum.setText(editRemark.length() + "/" + maxLength);
                    }
                });
                editRemark.setText(userData != null ? userData.fremark : "");
                editRemark.setSelection(editRemark.getText().length());
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so no menu event reaches the base class.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initViews.
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_btn_right://保存
                UiUtils.hideSoftInput(this);

                // Both branches call the same update. In tag mode, with a stored remark "old" and
                // a typed tag "vip", it sends label "vip" and remark "old". A null field in
                // userData, or a null userData, is sent as an empty string.
                if (type.equals("0"))
                    presenter.updateFriendRemark(userManager.getUserId(), fuid, editTag.getText().toString(), userData != null && userData.fremark != null ? userData.fremark : "");
                else
                    presenter.updateFriendRemark(userManager.getUserId(), fuid, userData != null && userData.label != null ? userData.label : "", editRemark.getText().toString());
                break;
        }
    }

    @Override
    public void dismissLoading() {
        // On this screen dismissLoading is the success callback; the flag lets FriendListActivity
        // reload when it next resumes.
        userManager.setImUserChange(true);
        UiUtils.showToast(toolbar, "修改成功！");
        finish();
    }

    /**
     * The list and profile callbacks of the shared view interface have no use on this screen.
     */
    @Override
    public void showFriendList(List<IMFriendListData> lst) {

    }

    @Override
    public void showFriendUserInfo(IMFriendUserData friendUserData) {

    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        UiUtils.showToast(toolbar, message);
    }
}
