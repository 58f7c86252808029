/*
 * An EditText that shows a clear icon at its right end while it holds text; a tap on the icon empties
 * it. Every change is reported to the TextChangeListener with the current text.
 */
package cn.com.dalviro.bbs.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextWithDelete extends EditText {
    /**
     * Drawn at half its intrinsic size; the width of its bounds also sets how wide the tap zone at
     * the right edge is.
     */
    private Drawable deleteIcon;
    private TextChangeListener listener;
    private boolean drawableFlag = true;

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Halving the bounds makes a 48x48 icon take 24x24, and setCompoundDrawables uses these
        // bounds as they are.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth() / 2, deleteIcon.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText(""), so clearing the text removes the
                // icon again; with drawableFlag false the icon never appears.
                setCompoundDrawables(null, null, drawableFlag && s.length() > 0 ? deleteIcon : null, null);
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
    }

    /**
     * 最大输入长度
     */
    public void setContsSize(int size) {
        // Replaces any earlier filters, such as ones set in XML, with one length limit: size 5
        // lets at most 5 characters in.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
    }

    /**
     * false keeps the clear icon hidden
     */
    public void setDrawableFlag(boolean drawableFlag) {
        // Read only on the next text change, so the icon shown now stays until the text changes.
        this.drawableFlag = drawableFlag;
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right-hand drawable, so a tap clears only while the icon is showing and
        // the release point lies in the icon-wide strip left of the right padding: width 600,
        // padding 20, icon 24 means x > 556.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteIcon.getBounds().width()) {
            setText("");
        }
        // The event still reaches EditText, so focus and cursor handling go on after clearing.
        return super.onTouchEvent(event);
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
