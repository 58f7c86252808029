/*
 * Displays one guide page. initViews reads the position, activity name and optional url from the
 * arguments. loadImage then uses Glide to load either the bundled image for that position or, when
 * the position is -1, the url. Only the image on page 4 reacts to taps; the goto button shares its
 * handler but is hidden on every page. That handler clears the first-launch flag in PrefsStore,
 * opens HomeActivity and finishes the host activity, so SplashScreen skips the guide on later
 * launches.
 */
package cn.com.dalviro.bbs.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.home.HomeActivity;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;

public class ImageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Images are in page order, so a position other than -1 must be 0 to 4 to index this array.
     */
    int[] guideImages = {
            R.mipmap.guide_1,
            R.mipmap.guide_2,
            R.mipmap.guide_3,
            R.mipmap.guide_4,
            R.mipmap.guide_5,
    };
    ImageView imageView;
    TextView titleView;
    /**
     * -1 means no position argument was given, and it selects the url branch in loadImage.
     */
    private int position = -1;
    private String activityName;
    private String url;

    public static ImageFragment newInstance(int position, String actName) {
        ImageFragment f = new ImageFragment();
        Bundle b = new Bundle();
        b.putInt("POSITION", position);
        b.putString("Activity", actName);
        f.setArguments(b);
        return f;
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_guide_image;
    }

    @Override
    protected void initViews(View view) {


        // Defaults to -1 when the key is missing. newInstance always sets it, so its fragments
        // take the bundled-image path.
        position = getArguments().getInt("POSITION", -1);
        activityName = getArguments().getString("Activity");
        // newInstance never puts "url", so this is null for fragments it creates.
        url = getArguments().getString("url");

        imageView = view.findViewById(R.id.iv_guide);
        titleView = view.findViewById(R.id.tvTitle);

        Button gotoBut = view.findViewById(R.id.guide_goto);
        gotoBut.setOnClickListener(this);

        loadImage();
        if (position == -1) {
            gotoBut.setVisibility(View.GONE);
            imageView.setOnClickListener(v -> {
            });
        }

        // Runs for every position after the -1 branch, so the button is never visible and the
        // image tap on page 4 is the only click here that leaves the guide.
        gotoBut.setVisibility(View.GONE);

        // Position 4 is the last of the five pages, and only there does an image tap reach
        // onClick.
        if (position == 4) {

            imageView.setOnClickListener(this);

        } else {
            // An empty listener makes the image take taps without doing anything.
            imageView.setOnClickListener(v -> {
            });
        }
    }


    public void loadImage() {


            if (position != -1) {
                Glide.with(this)
                        .load(guideImages[position])
                        .into(imageView);
            } else {
                Glide.with(this)
                        .load(url)
                        .into(imageView);
            }

        Log.d("ImageFragment",position+"---------------");

    }

    @Override
    public void onClick(View v) {
        // Both ids take the same path: setFirst(false), so SplashScreen goes straight to
        // HomeActivity next time, and then goHome.
        switch (v.getId()) {
            case R.id.guide_goto:

                new PrefsStore(getContext()).setFirst(false);
                goHome();
                break;
            case R.id.iv_guide:
                new PrefsStore(getContext()).setFirst(false);
                goHome();
                break;
        }
    }

    public void goHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // CLEAR_TOP removes activities above an existing HomeActivity in its task.
        // finishAfterTransition then closes the guide activity once any exit transition ends.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.support.v4.app.ActivityCompat.finishAfterTransition(getActivity());
    }
}
