/*
 * Fragment base for screens that manage their own status bar. It inflates getLayoutRes into
 * rootView, passes it to initViews, and calls initImmersionBar after the activity is created.
 * Unlike BaseFragment, it has no preference listener and no enable switch.
 */
package cn.com.dalviro.bbs.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.dalviro.bbs.util.ToastUtil;

/**
 * 自己处理状态栏的 Fragment 基类：加载 getLayoutRes() 到 rootView 后调用 initViews(rootView)
 */
public abstract class StatusBaseFragment extends Fragment {

    /**
     * Kept so subclasses can reach the inflated layout after onCreateView returns.
     */
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called every time, with no switch to turn it off. The default does nothing.
        initImmersionBar();
    }

    protected abstract int getLayoutRes();

    protected void initViews(View view) {
    }

    public void initImmersionBar() {
    }

    public void showError(String msg) {
        // The toast uses the host activity, which must be attached.
        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }
}
