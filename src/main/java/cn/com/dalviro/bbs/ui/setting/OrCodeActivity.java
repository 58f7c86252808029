/*
 * Displays the signed-in user's QR code along with the avatar, name and company from the
 * UserDetailData passed in the "data" extra. initViews injects dependencies, sets up the toolbar,
 * starts an asynchronous OkHttp download of the QR image keyed by the stored user id, and fills
 * the profile views. The download callback runs off the main thread, so the decoded bitmap is
 * passed through the handler field, which sets it on qrCodeImage. The SettingView callbacks have
 * empty bodies here.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.util.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OrCodeActivity extends BaseActivity implements View.OnClickListener, SettingView {

    private TextView rightButton;
    ImageView qrCodeImage;
    ImageView userHeadImage;
    TextView userNameText;
    TextView companyNameText;

    @Inject
    SettingPresenter2 presenter;

    @Inject
    PrefsStore userManager;

    private Toolbar toolbar;

    /**
     * Supplied by PersonInfoActivity under the "data" extra. It is null when the extra is absent,
     * and then only the QR code is shown.
     */
    private UserDetailData userDetail;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_orcode;
    }

    @Override
    public void initViews() {
        userDetail = getIntent().getParcelableExtra("data");
        // Injection must come before loadQrCode, which reads userManager for the user id.
        getAppComponent().inject(this);
        presenter.attachView(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setText("我的二维码");
        rightButton = (TextView) findViewById(R.id.toolbar_btn_right);
        rightButton.setText("提交");
        rightButton.setOnClickListener(this);
        qrCodeImage = (ImageView) findViewById(R.id.activity_orcode_image);
        userHeadImage = (ImageView) findViewById(R.id.activity_orcode_userhead);
        userNameText = (TextView) findViewById(R.id.activity_orcode_username);
        companyNameText = (TextView) findViewById(R.id.activity_orcode_usercompany);
        loadQrCode();
        if(userDetail != null) {
            ImageLoader.load(this, userDetail.USER_IMG_IP,R.mipmap.wd_pic_tx, userHeadImage);
            userNameText.setText(userDetail.USER_NAME);
            companyNameText.setText(userDetail.COMPANY_NAME);
        }
    }

    /**
     * Each call makes a new client and sends one request. The user id is appended as the url query
     * value without encoding.
     */
    private void loadQrCode() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(System.getProperty("bbs.server.url", "https://bbs.example/web-server/") + "app/appContent/getQRCode?url=" + userManager.getUserId())//创建一个Request
                        .build();
                //new call
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        Bitmap mBitmap;
                        try {
                            InputStream is = response.body().byteStream(); //获取输入流
                            mBitmap = BitmapFactory.decodeStream(is); //根据输入流创建一个bitmap
                        } finally {
                            response.body().close();
                        }
                        Message message = new Message();
                        message.obj = mBitmap;
                        handler.sendMessage(message);

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so every selection counts as handled. Only home does
        // anything, and it closes the screen.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initViews.
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showUserDetail(UserDetailData data) {

    }

    // Shows the downloaded QR code bitmap on the UI thread
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The Handler was created while the activity was constructed, so it is bound to that
            // thread's looper. msg.obj is the Bitmap posted by onResponse and may be null.
            Bitmap bitmap = (Bitmap) msg.obj;
            qrCodeImage.setImageBitmap(bitmap);
        }
    };
}
