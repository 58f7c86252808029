/*
 * Agreement prompt. `onCreate` inflates `dialog_secret`, builds the linked agreement text and
 * creates a `PrefsStore`. It also makes the dialog impossible to close except through its two
 * buttons. Agreeing stores the agreement flag and then calls `onAgree`, while rejecting only calls
 * `onReject`. Both buttons dismiss whether or not a listener is set.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.web.XieyiActivity;

public class SecretDialog extends Dialog implements View.OnClickListener {
    private TextView cancelText;
    private TextView okText;
    private TextView contentText;

    private Context context;

    /**
     * Created in `initViews` during `onCreate`, so it is null until the dialog has been shown.
     */
    private PrefsStore agreementStore;

    public SecretDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_secret);

        View view = getWindow().getDecorView();
        initViews(view);

        WindowManager wm = getWindow().getWindowManager();
        // The window is 75% of the display width; for example, 1080 px gives 810 px.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.75);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back and outside taps are both disabled, so the user has to choose agree or reject.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews(View view) {
        cancelText = view.findViewById(R.id.btn_cancel);
        okText = view.findViewById(R.id.btn_ok);
        contentText = view.findViewById(R.id.dialog_secret_info);

        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);

        setAgreementText();

        agreementStore = new PrefsStore(context);
    }

    public SecretListener listener;

    public void setListener(SecretListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onReject();
                }
                dismiss();
                break;
            case R.id.btn_ok:
                // Saved before the callback, so code run from `onAgree` already sees the stored
                // agreement.
                agreementStore.setAgree(true);

                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
                break;
            default:

                break;
        }
    }

    /**
     * Span offsets are character indices into the literal below. 4 to 10 covers the first
     * bracketed title, with its opening mark at 4 and closing mark at 9. 11 to 17 covers the
     * second title, at 11 to 16, leaving the single joining character at 10 unstyled. Any edit to
     * the sentence means moving these offsets.
     */
    private void setAgreementText() {
        SpannableString agreementString
                = new SpannableString("您可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务");

        agreementString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The first link opens `XieyiActivity` with no extra; the second passes `urltype`
                // set to "secret".
                context.startActivity(new Intent(context, XieyiActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // Underline is off, so the links are marked only by color.
                ds.setUnderlineText(false);
            }
        }, 4, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        agreementString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, XieyiActivity.class);
                intent.putExtra("urltype", "secret");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        agreementString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_title_tab_pre)), 4, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_title_tab_pre)), 11, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        contentText.setText(agreementString);
        // `LinkMovementMethod` routes taps to the ClickableSpans; without it, the links do not
        // respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public interface SecretListener {
        void onAgree();

        void onReject();
    }
}
