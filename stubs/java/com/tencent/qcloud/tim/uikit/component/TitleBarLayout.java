// Stand-in for TUIKit's TitleBarLayout: a back text, a title and a right icon in one row.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final TextView left;
    private final TextView middle;
    private final ImageView right;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setText("<");
        left.setGravity(Gravity.CENTER);
        addView(left, new LayoutParams(size, size));
        middle = new TextView(context);
        middle.setGravity(Gravity.CENTER);
        addView(middle, new LayoutParams(0, size, 1));
        right = new ImageView(context);
        right.setBackgroundColor(Color.LTGRAY);
        addView(right, new LayoutParams(size / 2, size / 2));
    }

    /**
     * The position argument is ignored in this stub, and the title always goes to the middle text.
     * TUIKit's TitleBarLayout instead sets the left, middle or right title according to the
     * POSITION given.
     */
    public void setTitle(String title, POSITION position) {
        middle.setText(title);
    }

    public ImageView getRightIcon() {
        return right;
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
