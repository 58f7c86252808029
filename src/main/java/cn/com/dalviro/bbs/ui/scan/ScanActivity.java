/*
 * Runs a camera barcode scanner that either verifies an order code or hands the decoded text back
 * to the caller. The integer "type" extra, read once in initViews, chooses between the two.
 * Decoded text comes from the live camera, from a picked picture, or from the search box. In mode
 * 0 the text is put in a map under "orderId" and sent to presenter.checkCode, and the answer comes
 * back through showCheckResult, showMessage3 or showMessageAndFinish, each of which closes this
 * screen. In mode 1 the text goes back to the caller as the "data" extra with RESULT_OK. onStart
 * and onStop start and stop the camera in pairs, onResume decides whether a beep may play, and
 * onDestroy frees the player, the scanner view and the presenter link.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.model.CodeCheckData;
import cn.com.dalviro.bbs.model.CodeRecordListData;
import cn.com.dalviro.bbs.util.ToastUtil;
import cn.com.dalviro.bbs.util.UiUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts both as the scanner view's delegate and as the presenter's view; presenter is filled by
 * injection in initViews and must be set before any checkCode call.
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener, QRCodeView.Delegate, CodeCheckView {
    CodePresenter presenter;
    private Toolbar toolbar;
    private TextView rightButton;
    private EditText searchInput;
    private TextView cancelButton;
    private ZBarView zbarView;
    /**
     * 0 means verify through the presenter and 1 means return the text to the caller; any other
     * value leaves decoded or typed text with no action and the title unset.
     */
    private int scanType;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every onResume from the ringer mode, so a change made while the screen was
     * paused takes effect on return.
     */
    private boolean beepEnabled;
    private static final String TAG = ScanActivity.class.getSimpleName();
    /**
     * Absolute path of the last picked picture, kept so that a failed decode can be retried on the
     * same file.
     */
    private String picturePath;
    /**
     * True from a successful picture pick until the retry budget runs out; it decides whether a
     * null decode result retries the picture or shows the failure toast.
     */
    private boolean isPictureChosen = false;
    /**
     * Counts null decode results; it is reset to 0 only when the picture button is tapped.
     */
    private int scanFailCount = 0;
    /**
     * Rewinds after each beep so the next start() plays the sound from its beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_scan;
    }

    @Override
    public void initViews() {
        // Injection must come before attachView, because presenter is null until then.
        getAppComponent().inject(this);
        presenter.attachView(this);
        // A missing extra yields 0, so callers that pass nothing get the order-verification mode.
        scanType = getIntent().getIntExtra("type", 0);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        ImmersionBar.setTitleBar(this, toolbar);
        cancelButton = findViewById(R.id.tv_search_input_cancel);
        cancelButton.setOnClickListener(this);
        searchInput = findViewById(R.id.edit_input_search);
        // Reacts to the keyboard search action and to a hardware Enter key; it returns true to
        // consume the event even when the input was empty.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                //execute our method for searching
                if (searchInput.getText().toString().isEmpty()) {
                    ToastUtil.show(this, "输入不能为空！", Toast.LENGTH_SHORT);
                } else {
                    // Mirrors the camera path in onScanQRCodeSuccess, so a typed code is treated
                    // exactly like a scanned one.
                    switch (scanType) {
                        case 0:
                            android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<>();
                            map.put("orderId", searchInput.getText().toString());
                            presenter.checkCode(map);
                            break;
                        case 1:
                            Intent intent = getIntent();
                            // Reuses the launching intent as the result, so any extras the caller
                            // sent come back together with "data".
                            intent.putExtra("data", searchInput.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                    }
                }
                handled = true;
            }
            return handled;
        });
        rightButton = findViewById(R.id.toolbar_btn_right);
        // Only mode 0 shows the record-list button and the manual input layout; mode 1 hides the
        // button and leaves the input layout as the layout file defines it.
        switch (scanType) {
            case 0:
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(this);
                ((TextView) findViewById(R.id.title_text)).setText("扫码核销");
                ((TextView) findViewById(R.id.toolbar_btn_right)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.editlayout)).setVisibility(View.VISIBLE);
                break;
            case 1:
                rightButton.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.title_text)).setText("扫一扫");
                break;
        }
        checkCameraPermission();
        zbarView = findViewById(R.id.zbarview);
        // Registering the delegate routes decode results, camera errors and brightness changes
        // back into this activity.
        zbarView.setDelegate(this);
        ((TextView) findViewById(R.id.lightbtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.camerabtn)).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so no menu item falls through to default handling.
        return true;
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }

    /**
     * On API 23 and above without camera access, this asks for it with request code 354, unless
     * the system reports that a rationale should be shown first; both of those cases return false,
     * and older APIs or a granted permission return true.
     */
    private boolean checkCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsNeeded = new ArrayList<>();
            if (android.support.v4.content.ContextCompat.checkSelfPermission(ScanActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.CAMERA);
            if (!permissionsNeeded.isEmpty()) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    return false;
                } else {
                    requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 354);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts on every onStart and stops in onStop, so leaving and returning to the
        // screen restarts scanning.
        zbarView.startCamera();
        zbarView.startSpotAndShowRect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A beep is allowed only in normal ringer mode; silent or vibrate turns it off, while
        // playBeepAndVibrate still vibrates.
        beepEnabled = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }
        // The player is created only the first time a beep is allowed; a player made earlier is
        // kept even if the ringer is later silenced.
        initBeepPlayer();
    }

    @Override
    protected void onStop() {
        zbarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Null when beeps were never enabled or loading the sound failed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        zbarView.onDestroy();
        super.onDestroy();
        // Detaches only after super.onDestroy, so the presenter stays attached while the base
        // class tears down.
        presenter.detachView();
    }

    private void playBeepAndVibrate() {
        if (beepEnabled) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms on every non-null result, whatever the ringer mode.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        setTitle("扫描结果为：" + result);
        // A null result means decoding failed; a non-null one first gives feedback and then acts
        // according to scanType.
        if (result != null) {
            playBeepAndVibrate();
            switch (scanType) {
                case 0:
                    android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<>();
                    map.put("orderId", result);
                    presenter.checkCode(map);
                    break;
                case 1:
                    Intent intent = getIntent();
                    intent.putExtra("data", result);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        } else {
            Timber.d("scanFailCount--->" + scanFailCount + "--isChoosePicture--->" + isPictureChosen);
            // Retries the picked picture while fewer than three failures have been counted. After
            // a pick the count is 0, so null results at counts 0, 1 and 2 each decode the file
            // again. The fourth null result, at count 3, shows the failure toast and clears the
            // picture flag. Without a picked picture, every null result shows the toast.
            if (scanFailCount < 3 && isPictureChosen) {
                if (picturePath != null && !picturePath.isEmpty()) {
                    zbarView.decodeQRCode(picturePath);
                }
            } else {
                isPictureChosen = false;
                ToastUtil.show(this, "解析失败！", Toast.LENGTH_SHORT);
            }
            scanFailCount++;
            // Resumes camera spotting after every failure so that live scanning continues.
            zbarView.startSpot();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = zbarView.getScanBoxView().getTipText();
        // The suffix begins with a newline so the warning shows on its own line; the contains
        // check keeps it from being appended twice.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zbarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the text where the suffix starts, so "Tip" plus the suffix becomes "Tip"
                // again; anything after the suffix is dropped as well.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zbarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    /**
     * True means the light is off, so the first toggle opens it.
     */
    boolean flashlightOff = true;

    protected void toggleFlashlight() {
        if (flashlightOff) {
            flashlightOff = false;
            zbarView.openFlashlight();
        } else {
            flashlightOff = true;
            zbarView.closeFlashlight();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lightbtn:
                toggleFlashlight();
                break;
            case R.id.camerabtn:
                // Each new pick restarts the three-try retry budget used in onScanQRCodeSuccess.
                scanFailCount = 0;
                createPaparazzo(this)
                        .c()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object response) {
                                // Casts the raw value to the response type that onPictureChosen
                                // reads.
                                onPictureChosen((Response<BaseActivity, FileData>) response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged; the scanner's flag, path and count stay
                                // as they were.
                                Log.d("TAG", "e--->" + e.getMessage());
                                Log.d("TAG", "e--->" + e.getCause());
                            }

                            @Override
                            public void onComplete() {

                            }

                            public void onPictureChosen(Response<BaseActivity, FileData> response) {
                                // Only a response reporting -1 is decoded; any other value leaves
                                // the flag, path and scanner untouched.
                                if (response.c() == -1) {
                                    Log.d("TAG", "path--->" + response.b().getFile().getAbsolutePath());
                                    // Set before decoding so that a null result from this decode
                                    // enters the retry branch in onScanQRCodeSuccess.
                                    isPictureChosen = true;
                                    zbarView.showScanRect();
                                    picturePath = response.b().getFile().getAbsolutePath();
                                    zbarView.decodeQRCode(response.b().getFile().getAbsolutePath());
                                }
                            }
                        });
                break;
            case R.id.toolbar_btn_right:
                Intent intent = new Intent(ScanActivity.this, CodeScanListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_search_input_cancel:
                // With non-empty input this view sends a check in every mode, unlike the keyboard
                // action, which depends on scanType; empty input does nothing.
                if (!searchInput.getText().toString().isEmpty()) {
                    android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<>();
                    map.put("orderId", searchInput.getText().toString());
                    presenter.checkCode(map);
                }
                break;
        }
    }

    private RxPaparazzo.c<BaseActivity> createPaparazzo(BaseActivity activity) {
        return RxPaparazzo.a(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showRecordList(List<CodeRecordListData> records) {

    }

    @Override
    public void showCheckResult(CodeCheckData result) {
        // Opens the detail screen for "activity" or "food" orders with the order id, and any other
        // type just closes this screen; a null orderType makes the String switch throw
        // NullPointerException.
        switch (result.orderType) {
            case "activity":
                Intent intent1 = new Intent(ScanActivity.this, OrderActiveDetailActivity.class);
                intent1.putExtra("orderId", result.orderId);
                startActivity(intent1);
                break;
            case "food":
                Intent intent2 = new Intent(ScanActivity.this, OrderFoodDetailActivity.class);
                intent2.putExtra("orderId", result.orderId);
                startActivity(intent2);
                break;
        }
        finish();
    }

    @Override
    public void showMessage3(String message) {
        // Passes the message as the "error" extra that ScanFailActivity displays, then closes so
        // that back does not return to the scanner.
        Intent intent = new Intent(ScanActivity.this, ScanFailActivity.class);
        intent.putExtra("error", message);
        startActivity(intent);
        finish();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessageAndFinish(String msg) {
        UiUtils.showToast(this, msg);
        finish();
    }

    /**
     * Initialize the mediaPlayer object.
     */
    private void initBeepPlayer() {
        // The guard builds the player at most once, and never while beeps are off.
        if (beepEnabled && mediaPlayer == null) {
            // Points the hardware volume keys at the music stream, the same stream the beep plays
            // on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.50f, 0.50f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player reference is dropped, so playBeepAndVibrate only vibrates.
                mediaPlayer = null;
            }
        }
    }
}
