// Stand-in for RxPaparazzo2 (com.miguelbcr.ui.rx_paparazzo2): one picture from the gallery or the camera through an activity result, cropped when asked (ProGuard names as the callers use them).
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public final class RxPaparazzo {

    private static String folder = "RxPaparazzo";

    public static RegisterBuilder register(Application application) {
        // The application argument is ignored here, unlike RxPaparazzo2, whose register passes it
        // to RxActivityResult to follow activity results; this stub gets each result through its
        // own headless ResultFragment instead.
        return new RegisterBuilder();
    }

    public static class RegisterBuilder {
        /** The folder (under the app's files) the pictures are saved in. */
        public RegisterBuilder a(String name) {
            folder = name;
            return this;
        }
    }

    /** single(activity) */
    public static <T extends Activity> SingleSelectionBuilder<T> a(T activity) {
        return new SingleSelectionBuilder<>(activity);
    }

    /** single(fragment) */
    public static <T extends Fragment> SingleSelectionBuilder<T> a(T fragment) {
        return new SingleSelectionBuilder<>(fragment);
    }

    public abstract static class c<T> {
        /** usingGallery */
        public abstract Observable<Response<T, FileData>> c();
    }

    public static class SingleSelectionBuilder<T> extends c<T> {
        private final T target;
        private UCrop.Options crop;

        SingleSelectionBuilder(T target) {
            this.target = target;
        }

        /** crop(options) */
        public SingleSelectionBuilder<T> a(UCrop.Options options) {
            crop = options;
            return this;
        }

        @Override
        public Observable<Response<T, FileData>> c() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            return pick(intent);
        }

        /** usingCamera */
        public Observable<Response<T, FileData>> d() {
            return pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        }

        private Observable<Response<T, FileData>> pick(final Intent intent) {
            return Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> {
                FragmentManager fm = target instanceof FragmentActivity
                        ? ((FragmentActivity) target).getSupportFragmentManager()
                        : ((Fragment) target).getChildFragmentManager();
                ResultFragment fragment = new ResultFragment();
                fragment.intent = intent;
                fragment.builder = this;
                fragment.emitter = emitter;
                fm.beginTransaction().add(fragment, "rx_paparazzo").commitNowAllowingStateLoss();
            }));
        }

        void deliver(Context context, int resultCode, Intent data, ObservableEmitter<Response<T, FileData>> emitter) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                emitter.onNext(new Response<T, FileData>(target, null, resultCode));
                emitter.onComplete();
                return;
            }
            try {
                File dir = new File(context.getFilesDir(), folder);
                dir.mkdirs();
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    if (data.getData() != null) {
                        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                    } else {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                if (crop != null) {
                    file = UCrop.crop(file, crop, new File(dir, "CROP_" + file.getName()));
                }
                emitter.onNext(new Response<>(target, new FileData(file), resultCode));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }
    }

    /** Headless fragment that starts the picker and receives its result. */
    public static class ResultFragment extends Fragment {
        Intent intent;
        SingleSelectionBuilder builder;
        ObservableEmitter emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, 1);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            final Context context = getContext().getApplicationContext();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Schedulers.io().scheduleDirect(() -> builder.deliver(context, resultCode, data, emitter));
        }
    }
}
