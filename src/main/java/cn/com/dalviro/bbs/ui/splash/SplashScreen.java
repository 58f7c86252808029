/*
 * Shows the splash layout for one second and then routes on PrefsStore.isFirst(). While that flag
 * is set, it opens GuideActivity; otherwise it opens HomeActivity as a new task with CLEAR_TOP. It
 * finishes itself in both cases. prefs is created in initViews before the delayed jump reads it,
 * and onResume applies the same full-screen flags as GuideActivity.
 */
package cn.com.dalviro.bbs.ui.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.util.VersionUtils;

public class SplashScreen extends BaseActivity {


    PrefsStore prefs;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_splash;
    }


    @Override
    public void initViews() {

        prefs = new PrefsStore(this);
        // The 1000 ms delay runs jumpToNext on this thread's looper. The posted runnable is kept
        // by no field, so nothing here cancels it.
        new Handler().postDelayed(() -> jumpToNext(), 1000);


    }



    private void jumpToNext() {



            // ImageFragment clears this flag when the last guide page is tapped. Until then, every
            // launch routes through the guide.
            if (prefs.isFirst()) {
                startActivity(new Intent(this,GuideActivity.class));
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        // Finishing here keeps the splash out of the back stack, so Back from the next screen does
        // not return to it.
        finish();
    }


    @Override
    protected void onResume() {
        // The system-bar flags are set before super.onResume(). The sticky immersive set applies
        // from JELLY_BEAN on, and the fallback hides only navigation and the status bar.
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

        super.onResume();
    }



}
