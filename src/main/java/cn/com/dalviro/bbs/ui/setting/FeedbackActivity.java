/*
 * The feedback screen: a text field and a submit button. Empty text is refused here; anything else
 * goes to the server through SettingPresenter, and the screen closes once it is acknowledged.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackView {
    /**
     * Both fields are set by FeedbackActivity_MembersInjector and stay null until initViews
     * requests injection.
     */
    SettingPresenter presenter;
    PrefsStore userManager;
    private EditText contentEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        // Injection has to come first, because attachView on the next line needs presenter to be
        // non-null.
        getAppComponent().inject(this);
        presenter.attachView(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title_text)).setText("意见反馈");
        contentEdit = findViewById(R.id.activity_feedback_edit);
        findViewById(R.id.activity_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes whitespace-only input such as "   " count as empty, so no request is
        // started.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showMessage("请输入反馈内容");
            return;
        }
        // No text is passed here; getFeedbackParams exposes the trimmed text and user id through
        // FeedbackView.
        presenter.submitFeedback();
    }

    @Override
    public ArrayMap<String, Object> getFeedbackParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", userManager.getUserId());
        // The same trim as in onClick, so "  hi " passes the check and is sent as "hi".
        params.put("rebackContent", contentEdit.getText().toString().trim());
        return params;
    }

    @Override
    public void showFeedbackResult(String msg) {
        showMessage(msg);
        // The screen closes after showing any message it receives.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, not only home, so no selection reaches the superclass.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initViews.
        presenter.detachView();
    }
}
