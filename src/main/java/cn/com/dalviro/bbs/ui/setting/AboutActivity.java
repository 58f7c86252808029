/*
 * The about screen: shows the installed version and asks SettingPresenter2 to check for a newer one.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.util.UiUtils;

/**
 * As a SettingView it receives SettingPresenter2's callbacks; showUserDetail does nothing and
 * getActivity returns this screen.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, SettingView {
    SettingPresenter2 presenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        // Injection fills presenter, so it must run before attachView.
        getAppComponent().inject(this);
        presenter.attachView(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title goes into title_text instead, since the action bar is told not to show one.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title_text)).setText("关于我们");
        ((TextView) findViewById(R.id.activity_about_version)).setText("V" + UiUtils.getVersionName(this));
        findViewById(R.id.activity_about_updatelayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the update row has this listener, so any click here means a version check.
        presenter.checkVersion(UiUtils.getVersionName(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item reports handled; only home does anything, closing the screen.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showUserDetail(UserDetailData userDetailData) {
    }
}
