/*
 * Bottom sheet that starts an image pick through RxPaparazzo. The constructor wires the three
 * buttons and, when storage write permission is held, makes sure a folder exists in public
 * external storage. Each picker button builds a single-selection builder, adding square UCrop
 * options when `setUseCrop(true)` was called. It subscribes on the io scheduler, delivers on the
 * main thread and dismisses the sheet immediately. A result whose `c()` equals `RESULT_OK` has its
 * `b()` passed to `onImagePicked` on its `a()`.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.BaseFragment;

import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.yalantis.ucrop.UCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import timber.log.Timber;

public class PicPickDialog extends BottomDialog implements View.OnClickListener {
    private BaseActivity activity;
    private BaseFragment fragment;
    /**
     * Read only when a button is clicked, so `setUseCrop` may be called at any point before that.
     */
    private boolean useCrop = false;

    public PicPickDialog(BaseActivity context) {
        super(context);
        this.activity = context;
        // Runs in the constructor because `BottomDialog` has already set the content view, so
        // `findViewById` finds the buttons here.
        prepareStorage();
    }

    private void prepareStorage() {
        findViewById(R.id.btn_picker_camera).setOnClickListener(this);
        findViewById(R.id.btn_picker_image).setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);

        // Without the permission, the folder step is skipped with no prompt or error.
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            File picFile = new File(Environment.getExternalStoragePublicDirectory("BCJTImage").getAbsolutePath());

            // There are three cases. Nothing at the path means `mkdirs` creates it. A plain file
            // at the path is deleted and replaced by a directory, with the delete result logged.
            // An existing directory is left as it is.
            if (!picFile.exists()) {
                picFile.mkdirs();
            }else if(picFile.isFile()){
                boolean rs = picFile.delete();
                Timber.d("----------delete------------");
                Timber.d(rs + "================");
                picFile.mkdirs();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pic_pick;
    }

    @Override
    public void onClick(View v) {
        // Whenever `activity` is set, which the constructor does, the `BaseActivity` overloads are
        // used.
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                dismiss();
                break;
            case R.id.btn_picker_camera:
                if (activity == null)
                    takePhoto(fragment);
                else
                    takePhoto(activity);
                break;
            case R.id.btn_picker_image:
                if (activity == null)
                    pickImage(fragment);
                else
                    pickImage(activity);
                break;
            default:
                break;
        }
    }

    public void setUseCrop(boolean useCrop) {
        this.useCrop = useCrop;
    }

    private void pickImage(BaseActivity activity) {
       // The only difference between this flow and `takePhoto` is calling `c()` here versus `d()`
       // there. The subscription is not kept, and `dismiss` runs before any result arrives, so the
       // result is delivered to the activity, not to this dialog.
       buildActivityPicker(activity).c().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.c() == Activity.RESULT_OK) {
                        result.a().onImagePicked(result.b());
                    }
                });

        dismiss();
    }

    private RxPaparazzo.SingleSelectionBuilder<BaseActivity> buildActivityPicker(BaseActivity activity) {
        // Crop options are attached only when `useCrop` is true; otherwise the plain builder is
        // returned.
        return useCrop ? RxPaparazzo.a(activity)
                    .a(buildCropOptions(activity)) :
                RxPaparazzo.a(activity);
    }

    private RxPaparazzo.SingleSelectionBuilder<BaseFragment> buildFragmentPicker(BaseFragment fragment) {
        return useCrop ? RxPaparazzo.a(fragment)
                .a(buildCropOptions(fragment.getContext())) :
                RxPaparazzo.a(fragment);
    }

    private UCrop.Options buildCropOptions(Context context) {
        UCrop.Options cropOptions = new UCrop.Options();
        // A 1:1 aspect ratio makes the crop frame square.
        cropOptions.withAspectRatio(1, 1);
        cropOptions.setToolbarTitle("裁剪");
        cropOptions.a(true);
        cropOptions.b(false);
        cropOptions.c(false);
        cropOptions.b(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        cropOptions.a(ContextCompat.getColor(context, R.color.colorPrimary));
        cropOptions.c(ContextCompat.getColor(context, R.color.toolbar_title));
        return cropOptions;
    }

    private void pickImage(BaseFragment fragment) {
        buildFragmentPicker(fragment).c().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.c() == Activity.RESULT_OK) {
                        result.a().onImagePicked(result.b());
                    }
                });

        dismiss();
    }

    private void takePhoto(BaseActivity context) {
        buildActivityPicker(context).d().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.c() == Activity.RESULT_OK) {
                        result.a().onImagePicked(result.b());
                    }
                });

        dismiss();
    }

    private void takePhoto(BaseFragment context) {
        // Same flow as the activity version, except the builder is made from the fragment.
        buildFragmentPicker(context).d().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.c() == Activity.RESULT_OK) {
                        result.a().onImagePicked(result.b());
                    }
                });

        dismiss();
    }
}
