/*
 * Base for fragments. onCreateView inflates getLayoutRes2 and calls initViews(root).
 * onActivityCreated sets up the immersion bar when enabled. Between onCreate and onDestroy, a
 * listener on PrefsStore's SharedPreferences passes each changed key to onPreferenceChanged. It
 * also builds a dependency component and shows toasts through the host activity.
 */
package cn.com.dalviro.bbs.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.dalviro.bbs.base.application.App;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.di.component.FragmentComponent;
import cn.com.dalviro.bbs.base.di.component.FragmentComponentImpl;
import cn.com.dalviro.bbs.base.di.module.FragmentModule;
import cn.com.dalviro.bbs.util.ToastUtil;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;

/**
 * Fragment 基类：onCreateView 加载 getLayoutRes2() 后调用 initViews(root)，
 * 并把 PrefsStore 的变化转给 onPreferenceChanged(key)
 */
public class BaseFragment extends Fragment {

    private SharedPreferences prefs;
    /**
     * SharedPreferences keeps registered listeners only weakly, so this field is the strong
     * reference that keeps the listener alive. The same instance is needed to unregister it.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    onPreferenceChanged(key);
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, which runs once per instance, so the listener is added once and
        // removed in onDestroy.
        prefs = new PrefsStore(getActivity()).getPrefs();
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutRes2(), container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hook runs after the activity is created. Returning false from immersionBarEnabled
        // skips it.
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onDestroy() {
        // prefs is null only if onCreate never ran, and then there is nothing to unregister.
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
        super.onDestroy();
    }

    public int getLayoutRes2() {
        // 0 is not a layout id, so a subclass shown through onCreateView must override this.
        return 0;
    }

    protected void initViews(View root) {
    }

    public void onPreferenceChanged(String key) {
    }

    public void initImmersionBar() {
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    public FragmentComponent getComponent() {
        // Needs the fragment to be attached: getActivity() supplies the App whose component is the
        // parent. A new component is built on each call.
        return FragmentComponentImpl.builder()
                .fragmentModule(new FragmentModule(this))
                .appComponent(((App) getActivity().getApplication()).getComponent())
                .build();
    }

    /** PicPickDialog 选图回调 */
    public void onImagePicked(FileData fileData) {
    }

    public Context getContext2() {
        // Returns the host activity, which is null before attach and after detach.
        return getActivity();
    }

    public void showMessage(String msg) {
        // The toast uses the host activity as its context.
        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    public void showError(String msg) {
        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    public void dismissLoading() {
    }
}
