/*
 * Base for sheets anchored to the bottom of the screen. The constructor inflates, sets and sizes
 * the content at once, so subclasses can find their views even before `show`.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalviro.bbs.R;

public abstract class BottomDialog extends Dialog {


    public BottomDialog(Context context) {
        super(context, R.style.BottomDialog);

        // `getLayoutId` is called from this constructor, before subclass fields are initialized,
        // so overrides must return a constant rather than depend on their own fields.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);

        // The params are read only after `setContentView` has given the view layout params. Width
        // is 95% of the screen; for example, 1080 px gives 1026 px.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.95);//设置宽度
        view.setLayoutParams(layoutParams);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimationBottomDialog);
    }

    public abstract int getLayoutId();
}
