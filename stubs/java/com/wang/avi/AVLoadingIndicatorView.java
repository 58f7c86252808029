// Stand-in for AVLoadingIndicatorView (com.wang.avi): a plain indeterminate spinner.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // The indicatorName and indicatorColor attributes have no effect here, unlike in the
        // library.
        super(context, attrs);
    }
}
