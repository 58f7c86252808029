/*
 * Robolectric tests of the ways into ScanActivity: a typed event code, a QR picture picked from
 * the gallery for a food code, and the empty and unknown-code cases. Valid codes finish the
 * scanner and open the matching detail screen, checked through its order number and the texts it
 * shows; an unknown code opens the fail screen, whose button leads back to the scanner. qrPicture
 * writes the image these tests hand back as the gallery's result.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.login.LoginSteps;

import static cn.com.dalviro.bbs.ui.scan.ScanSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Before
    public void setUp() {
        device();
    }

    @Test
    public void typedEventCodeOpensItsDetail() throws Exception {
        ScanActivity scan = scannerFromMeTab();
        // The scanner finishes after the typed code is checked, and the event detail opens.
        check(scan, "T0001");
        TestServers.idleUntil(scan::isFinishing);
        OrderActiveDetailActivity detail = opened(OrderActiveDetailActivity.class);
        TestServers.idleUntil(() -> text(detail, R.id.activity_active_orderdetail_ordernumber).equals("T0001"));
        String shown = texts(detail.getWindow().getDecorView());
        // The shown texts include the ticket line (two at ¥100.00) and both visitors with their
        // phones.
        assertTrue(shown, shown.contains("普通票|x2|¥100.00|"));
        assertTrue(shown, shown.contains("张三|13800000001|") && shown.contains("赵六|13800000006|"));
    }

    @Test
    public void pictureOfFoodCodeOpensItsDetail() throws Exception {
        signInStaff();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        while (shadowOf(scan).getNextStartedActivityForResult() != null) ;
        scan.findViewById(R.id.camerabtn).performClick();
        TestServers.idleUntil(() -> shadowOf(scan).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult gallery = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(gallery.intent.toString(), Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery's answer is a file URI of the generated picture, delivered as a successful
        // result to the request it answers.
        shadowOf(scan).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture("F0001"))));
        TestServers.idleUntil(scan::isFinishing);
        OrderFoodDetailActivity detail = opened(OrderFoodDetailActivity.class);
        TestServers.idleUntil(() -> text(detail, R.id.activity_food_orderdetail_ordernumber).equals("F0001"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("商务套餐|售价44.00元|x2|"));
        // Two meals at 44.00 each give the 88.00 total.
        assertEquals("总计   ¥88.00", text(detail, R.id.activity_food_orderdetail_totalprice));
        assertEquals("13800000001", text(detail, R.id.activity_food_orderdetail_phone));
    }

    @Test
    public void emptyBoxSendsNothingAndUnknownCodeFails() throws Exception {
        signInStaff();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        EditText box = scan.findViewById(R.id.edit_input_search);
        // The search action on an empty box only raises a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
        // Sending an empty code through check leaves the scanner open and starts no screen.
        check(scan, "");
        TestServers.idleUntil(() -> true);
        assertFalse(scan.isFinishing());
        assertNull(LoginSteps.next());

        box.setText("X9999");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown code also finishes the scanner, opening the fail screen with its message.
        TestServers.idleUntil(scan::isFinishing);
        ScanFailActivity fail = opened(ScanFailActivity.class);
        assertEquals("无效的核销码！", text(fail, R.id.activity_scan_fail_text));
        // The fail screen's button finishes it and starts the scanner again.
        fail.findViewById(R.id.activity_scan_fail_btn).performClick();
        assertTrue(fail.isFinishing());
        opened(ScanActivity.class);
    }

    /** A PNG of the QR code, as a gallery would hand it over. */
    private static File qrPicture(String code) throws Exception {
        // The matrix is 200 by 200 like the bitmap, so each module is copied pixel by pixel: set
        // modules black, the rest white, both fully opaque.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        // Always the same cache file, so each call overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
