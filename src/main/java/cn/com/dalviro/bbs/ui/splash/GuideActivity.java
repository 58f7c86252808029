/*
 * Hosts the onboarding guide by adding a GuideFragment to the container on first creation and
 * passing along the optional "Activity" extra. Each time the activity resumes, it hides the system
 * bars so the guide fills the screen.
 */
package cn.com.dalviro.bbs.ui.splash;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.util.FragmentUtils;
import cn.com.dalviro.bbs.util.VersionUtils;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // actName defaults to an empty string, so the fragment argument is never null when the
        // launching intent has no "Activity" extra.
        String actName="";
        if(getIntent().hasExtra("Activity")){
           actName= getIntent().getStringExtra("Activity");
        }

        // The fragment is added only on a fresh start. After a recreation the fragment manager
        // restores the existing fragment, and adding another would stack a second copy in the
        // container.
        if (savedInstanceState == null) {

           FragmentUtils.addFragment(getSupportFragmentManager(), GuideFragment.newInstance(actName), R.id.container);

        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_framelayout;
    }

    @Override
    public void initViews() {
    }


    @Override
    protected void onResume() {

        super.onResume();
        // The flags are reapplied on every resume so full screen returns whenever the activity
        // comes back. JELLY_BEAN and later get the sticky immersive set; older versions only hide
        // navigation and the status bar.
        if (VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

}
