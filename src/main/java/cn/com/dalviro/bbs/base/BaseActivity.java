/*
 * Base for screens. onCreate inflates the layout from getLayoutRes, then calls setupStatusBar and
 * then initViews. Subclasses supply the layout and view setup; the status bar, image and loading
 * hooks do nothing by default. It also offers toast helpers and builds a dependency component from
 * the application's component.
 */
package cn.com.dalviro.bbs.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cn.com.dalviro.bbs.base.application.App;
import cn.com.dalviro.bbs.base.di.component.ActivityComponent;
import cn.com.dalviro.bbs.base.di.component.DaggerActivityComponent;
import cn.com.dalviro.bbs.base.di.module.ActivityModule;
import cn.com.dalviro.bbs.util.ToastUtil;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;

/**
 * Activity 基类：setContentView(getLayoutRes()) 之后依次调用 setupStatusBar() 和 initViews()
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set first so that setupStatusBar and initViews can find their
        // views.
        setContentView(getLayoutRes());
        setupStatusBar();
        initViews();
    }

    public abstract int getLayoutRes();

    public abstract void initViews();

    protected void setupStatusBar() {
    }

    public ActivityComponent getAppComponent() {
        // Each call builds a new component around a new ActivityModule for this activity, parented
        // on the App's component. The application object must be App or the cast throws.
        return DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(((App) getApplication()).getComponent())
                .build();
    }

    /** PicPickDialog 选图回调 */
    public void onImagePicked(FileData fileData) {
        // The picked image is passed on to handleFileData, so subclasses override that. By default
        // it is ignored.
        handleFileData(fileData);
    }

    public void handleFileData(FileData fileData) {
    }

    public Context getContext() {
        return this;
    }

    /**
     * Both getters return the activity itself.
     */
    public Context getContext2() {
        return this;
    }

    public void showMessage(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Errors use the same short toast as ordinary messages.
     */
    public void showError(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    public void dismissLoading() {
    }
}
