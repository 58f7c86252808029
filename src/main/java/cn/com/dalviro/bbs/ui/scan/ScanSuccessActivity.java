/*
 * Shows the records passed in the "data" parcelable list extra in a pull-to-refresh list, with
 * buttons to open the verification-record list or to scan again. The list is filled once, in
 * initViews, from the intent.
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
import cn.com.dalviro.bbs.model.ScanSuccessListData;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooter;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooterHelper;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

public class ScanSuccessActivity extends BaseActivity implements View.OnClickListener {
    PrefsStore presenter;
    private Toolbar toolbar;
    private TextView rightButton;
    TextView successButton;
    private PullLoadMoreRecyclerView recyclerView;
    private ScanSuccessListAdapter adapter;
    private List<ScanSuccessListData> records;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_scan_success;
    }

    @Override
    public void initViews() {
        // Null when the extra is missing; in that case setData is skipped and the adapter keeps
        // its initial contents.
        records = getIntent().getParcelableArrayListExtra("data");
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
        successButton = findViewById(R.id.activity_scan_success_btn);
        successButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.activity_scan_success_recyclerview);
        recyclerView.setRefreshDisabled(false);
        recyclerView.setAutoLoadDisabled(false);
        adapter = new ScanSuccessListAdapter();
        recyclerView.setAdapter(adapter);
        // Only a non-null list is handed to the adapter.
        if (records != null){
            adapter.setData(records);
        }
        LoadingFooterHelper.setFooterState(recyclerView.getRecyclerView(), LoadingFooter.State.Start);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes this screen, and every item returns true.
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
                // Opens the verification-record list on top, keeping this screen underneath.
                Intent intent = new Intent(ScanSuccessActivity.this, CodeScanListActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_scan_success_btn:
                // Starts the scanner with no "type" extra, so it opens in its default
                // order-verification mode, and finishes this screen so that back does not return
                // to it.
                startActivity(new Intent(ScanSuccessActivity.this, ScanActivity.class));
                finish();
                break;
        }
    }
}
