/*
 * Covers the profile screens reached from the Me tab, against the test servers. profile() builds
 * the home screen, taps the Me tab and the avatar, and opens the PersonInfoActivity that tap
 * starts. Each field edit goes through PersonInfoModifyActivity, started for a result that the
 * test hands back by hand with receiveResult, since separately built activities do not pass
 * results to each other. The saved values are checked on a second, freshly built profile screen
 * that loads them again. The WeChat test keeps the account screen's controller so it can pause the
 * screen while WeChat's answer is delivered and resume it afterwards.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.wxapi.WXEntryActivity;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    private static PersonInfoActivity profile() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.iv_head_img).performClick();
        // open, from LoginSteps, builds the screen from the intent the home screen started.
        return open(PersonInfoActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable; any other drawable fails the cast.
     */
    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Profile: the detail; nickname, company, job and email each edited, saved and shown back; a picked picture cropped, compressed and uploaded as the avatar; the QR card. */
    @Test
    public void editProfile() throws Exception {
        register("13900000071", "pro123");
        signIn("13900000071", "pro123");
        PersonInfoActivity info = profile();
        // The detail arrives from the server; the shown phone matching the registered number means
        // it has loaded.
        TestServers.idleUntil(() -> text(info, R.id.activity_personinfo_phone).equals("13900000071"));
        // Each pair is the row to tap and the text view that shows its value; for the nickname
        // both are the same view.
        int[][] rows = {{R.id.activity_personinfo_nick, R.id.activity_personinfo_nick}, {R.id.activity_personinfo_companylayout, R.id.activity_personinfo_company},
                {R.id.activity_personinfo_Joblayout, R.id.activity_personinfo_Job}, {R.id.activity_personinfo_emaillayout, R.id.activity_personinfo_email}};
        String[] values = {"小王", "示例展览公司", "策划", "wang@mail.example"};
        for (int i = 0; i < rows.length; i++) {
            info.findViewById(rows[i][0]).performClick();
            // The same intent is needed again to match the editor's result to this request.
            Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
            PersonInfoModifyActivity modify = open(PersonInfoModifyActivity.class, edit);
            type(modify, R.id.activity_personinfo_modify_edit, values[i]);
            modify.findViewById(R.id.toolbar_btn_right).performClick();
            TestServers.idleUntil(modify::isFinishing);
            // Hands the editor's result code and intent back to the profile screen, which then
            // shows the new value.
            shadowOf(info).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
            assertEquals(values[i], text(info, rows[i][1]));
        }

        while (shadowOf(info).getNextStartedActivityForResult() != null) ;
        info.findViewById(R.id.activity_personinfo_headlayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_image).performClick();
        // The picker is not started at once by the dialog button, so the test waits until its
        // start is recorded.
        TestServers.idleUntil(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(info.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 by 200 PNG, not square, so a square avatar later shows the picture was
            // cropped.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView picked = info.findViewById(R.id.activity_personinfo_headimage);
        // A width above 24 px means the image view no longer shows the small default picture.
        TestServers.idleUntil(() -> bitmap(picked).getWidth() > 24);

        // A fresh profile screen reloads from the server, so the fields and avatar are checked as
        // stored, not as left on the first screen.
        PersonInfoActivity again = profile();
        ImageView head = again.findViewById(R.id.activity_personinfo_headimage);
        TestServers.idleUntil(() -> text(again, R.id.activity_personinfo_nick).equals("小王") && bitmap(head).getWidth() > 24);
        // Equal sides: the 300 by 200 picture became square before it was uploaded.
        assertEquals(bitmap(head).getWidth(), bitmap(head).getHeight());
        assertEquals("示例展览公司", text(again, R.id.activity_personinfo_company));
        assertEquals("策划", text(again, R.id.activity_personinfo_Job));
        assertEquals("wang@mail.example", text(again, R.id.activity_personinfo_email));

        again.findViewById(R.id.activity_personinfo_orcodelayout).performClick();
        OrCodeActivity card = open(OrCodeActivity.class, shadowOf(again).getNextStartedActivity());
        ImageView code = card.findViewById(R.id.activity_orcode_image);
        TestServers.idleUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = bitmap(code);
        // Reads every pixel as an ARGB int in row order, the input RGBLuminanceSource takes; ZXing
        // then decodes the code, whose text must be the signed-in user's id.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(prefs().getUserId(), new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    /** WeChat account on the profile: a bound account unbinds (confirmed) and binds again through WeChat's answer. */
    @Test
    public void weChatAccountUnbindAndBind() throws Exception {
        // This seeded account starts with a WeChat account bound.
        signIn("13800000001", "123456");
        PersonInfoActivity info = profile();
        TestServers.idleUntil(() -> text(info, R.id.activity_personinfo_nick).equals("张三"));
        info.findViewById(R.id.activity_personinfo_accountlayout).performClick();
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        // The controller is kept so the screen can be paused and resumed around the WeChat step.
        org.robolectric.android.controller.ActivityController<AccountWxActivity> account = Robolectric.buildActivity(AccountWxActivity.class, intent).setup();
        AccountWxActivity screen = account.get();
        TextView state = screen.findViewById(R.id.activity_account_wx_state);
        assertEquals("已绑定", state.getText().toString());
        screen.findViewById(R.id.activity_account_wx_btn).performClick();
        // Confirms in the unbind dialog; the server's answer is reported by a toast and the state
        // text.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unbind_tips_unbindbtn).performClick();
        waitToast("已解除绑定");
        assertEquals("未绑定", state.getText().toString());

        screen.findViewById(R.id.activity_account_wx_btn).performClick();
        // The account screen is paused while WXEntryActivity handles an OK answer built for this
        // screen, as when the user has left the app for WeChat.
        account.pause();
        // The entry screen finishes as soon as it has handled the answer.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.authResponse(screen, BaseResp.ErrCode.ERR_OK)).setup().get().isFinishing());
        account.resume();
        TestServers.idleUntil(() -> "已绑定".equals(state.getText().toString()));
        assertEquals("绑定成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_title)).getText().toString());
        // After binding, the screen's result for the profile screen is code 301 with the bound
        // account id in the "bind" extra.
        assertEquals(301, shadowOf(screen).getResultCode());
        assertEquals("oWX-bound", shadowOf(screen).getResultIntent().getStringExtra("bind"));
    }
}
