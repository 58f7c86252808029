/*
 * Shows the service agreement and privacy policy notice and keeps it up until the user makes a
 * choice. Two ranges of the notice text are coloured and clickable, and both open XieyiActivity;
 * the privacy one adds urltype "secret". Agreeing saves the flag in PrefsStore and closes the
 * screen. Refusing ends the whole process, and the back key does nothing.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.web.XieyiActivity;

public class SecretActivity extends BaseActivity implements View.OnClickListener{

    private TextView btnCancel;
    private TextView btnOk;
    private TextView infoText;
    /**
     * Created directly in initViews rather than injected, and set before any click can reach
     * onClick.
     */
    private PrefsStore userManager;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_secret;
    }

    @Override
    public void initViews() {
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        infoText = (TextView) findViewById(R.id.activity_secret_info);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        initAgreementText();
        userManager = new PrefsStore(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty so the back key cannot close the notice without a choice.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Refusing terminates the app's own process.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
                break;
            case R.id.btn_ok:
                // Consent is saved before the screen closes.
                userManager.setAgree(true);
                finish();
                break;
        }
    }

    /**
     * The span offsets index the literal characters: 0-3 is 您可阅读, 4-9 is 《服务协议》, 10 is 和, and
     * 11-16 is 《隐私政策》. setSpan's end is exclusive, so (4,10) and (11,17) cover exactly the two
     * bracketed titles. Any change to the sentence means these numbers must be recalculated.
     */
    private void initAgreementText(){
        SpannableString spannableString = new SpannableString("您可阅读《服务协议》和《隐私政策》了解详细信息。" +
                "如你同意，请点击“同意”开始接受我们的服务");
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SecretActivity.this, XieyiActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colours the link text and removes the default underline. A ForegroundColorSpan
                // added later over the same range also sets a colour.
                ds.setColor(ContextCompat.getColor(SecretActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(span1,4,10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SecretActivity.this, XieyiActivity.class);
                // The "secret" urltype marks the privacy link; the agreement link sends no extra.
                intent.putExtra("urltype", "secret");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(SecretActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(span2,11,17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title_tab_pre)),4,10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title_tab_pre)),11,17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        infoText.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
