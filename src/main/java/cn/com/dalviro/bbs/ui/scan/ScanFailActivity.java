/*
 * Shows why an order check failed, using the "error" extra that ScanActivity.showMessage3 sends,
 * and offers two ways on: the verification-record list or a fresh scan.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

public class ScanFailActivity extends BaseActivity implements View.OnClickListener {
    PrefsStore presenter;
    private Toolbar toolbar;
    private TextView rightButton;
    private TextView failText;
    TextView retryButton;
    private String errorMessage;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_scan_fail;
    }

    @Override
    public void initViews() {
        // When the extra is absent, the fail text keeps whatever text the layout gives it.
        errorMessage = getIntent().getStringExtra("error");
        getAppComponent().inject(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        ((TextView) findViewById(R.id.title_text)).setText("扫码核销");
        rightButton = findViewById(R.id.toolbar_btn_right);
        rightButton.setText("验证记录");
        rightButton.setOnClickListener(this);
        failText = findViewById(R.id.activity_scan_fail_text);
        retryButton = findViewById(R.id.activity_scan_fail_btn);
        retryButton.setOnClickListener(this);
        if (errorMessage != null) {
            failText.setText(errorMessage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen, and every item returns true so none reaches default handling.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_btn_right:
                Intent intent = new Intent(ScanFailActivity.this, CodeScanListActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_scan_fail_btn:
                // Starts the scanner with no "type" extra, so it opens in its default
                // order-verification mode, and finishes this screen so that back skips the failure
                // message.
                startActivity(new Intent(ScanFailActivity.this, ScanActivity.class));
                finish();
                break;
        }
    }
}
