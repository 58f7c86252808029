/*
 * Base for centered dialogs. `onCreate` sizes the window from the display, removes the title and
 * sets the layout from `getLayoutId`, so subclasses look up their views only after calling
 * `super.onCreate`.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint(value = "NewApi")
public abstract class BaseDialog extends Dialog {
    /**
     * Half the display height in pixels, set by `onCreate`; it is 0 until the dialog has been
     * shown once.
     */
    public int height;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = getWindow().getWindowManager();
        // The window is 85% of the display width and its height follows the content; for example,
        // a 1080 px wide display gives 918 px.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.85);
        height = (int) (wm.getDefaultDisplay().getHeight() * 0.50);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This has to come before `setContentView`, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getLayoutId());


    }
}
