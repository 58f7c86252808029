/*
 * Shows the guide as five ImageFragment pages supplied by GuidePagerAdapter, with looping turned
 * off and the "Activity" name forwarded from its arguments. When the stored privacy agreement flag
 * is not set, it also shows SecretDialog over the guide. Rejecting the dialog ends the process,
 * while agreeing leaves the guide as it is. Create instances through newInstance so that initViews
 * finds an arguments bundle.
 */
package cn.com.dalviro.bbs.ui.splash;

import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.views.dialogs.SecretDialog;
import cn.com.dalviro.bbs.ui.views.loop.LoopPageTransformer;
import cn.com.dalviro.bbs.ui.views.loop.LoopViewPager;

import com.gyf.barlibrary.ImmersionBar;

public class GuideFragment extends BaseFragment {

    LoopViewPager viewPager;
    private PrefsStore prefs;
    private String activityName;

    /**
     * Stores actName under "Activity", which is the key initViews reads back.
     */
    public static Fragment newInstance(String actName) {
        Fragment f = new GuideFragment();
        Bundle b = new Bundle();
      b.putString("Activity",actName);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initViews(View view) {

        // getArguments() is dereferenced without a null check, so the fragment must come from
        // newInstance. If the key is absent, activityName stays null.
        if(getArguments().containsKey("Activity")){
            activityName=getArguments().getString("Activity");
        }

        prefs = new PrefsStore(getActivity());
        // The adapter below gets the host activity's fragment manager, not this fragment's child
        // manager. The page fragments are therefore added to the activity itself.
        viewPager = view.findViewById(R.id.guide_viewpager);
        // 5 guide pages
        viewPager.setAdapter(new GuidePagerAdapter(getActivity().getSupportFragmentManager(), 5, activityName));
        viewPager.setPageTransformer(true, new LoopPageTransformer());
        viewPager.setLoopEnable(false);

            //展示隐私协议
            if(!prefs.isAgree()){
                // The dialog appears every time this view is built while isAgree() is false.
                // Nothing in this method stores agreement, so onAgree only lets the guide
                // continue.
                SecretDialog secretDialog = new SecretDialog(getActivity());
                secretDialog.setListener(new SecretDialog.SecretListener() {
                    @Override
                    public void onAgree() {


                    }

                    @Override
                    public void onReject() {
                        //退出应用
                        Process.killProcess(Process.myPid());
                        // killProcess on the app's own pid ends the process. System.exit(0)
                        // follows as a second way out in case that call returns.
                        System.exit(0);
                    }
                });
                secretDialog.show();
            }

    }



}
