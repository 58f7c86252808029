/*
 * Handles the title bar's back button by behaving like the system back key.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回
 */
public class NavigationClickListener implements View.OnClickListener {

    private final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any back handling the activity overrides applies here
        // too.
        activity.onBackPressed();
    }
}
