/*
 * Static helpers for an Android screen: converting dp to pixels, hiding the soft keyboard, showing
 * toasts, restyling a scroll-driven title bar, and building fixed sample lists and the app version
 * name. On the scroll path, getScrollOffset turns the RecyclerView's first visible item into a
 * vertical offset. updateBannerScroll then blends the bar background from transparent to the
 * primary colour and, at 0.6 of alphaHeight, switches between setTitleLight and setTitleDark and
 * resets the status bar font through setStatusBarMode. The bar view's tag, "white" or "black", is
 * the shared state that records which look is applied. Because of it, restyling runs once per
 * threshold crossing rather than on every scroll event.
 */
package cn.com.dalviro.bbs.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.FoodData;
import cn.com.dalviro.bbs.model.HomeMenuItemData;
import cn.com.dalviro.bbs.model.HomeMenuUrlData;
import cn.com.dalviro.bbs.model.InformationListData;
import cn.com.dalviro.bbs.model.ListData;
import cn.com.dalviro.bbs.model.ParameterizedTypeImpl;
import cn.com.dalviro.bbs.ui.home.HomeRecyclerViewFragment;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class UiUtils {


    private static DisplayMetrics metrics = new DisplayMetrics();

    /**
     * dp to px
     *
     * @param dp dp
     * @return int
     */
    public static int dpToPx(int dp) {
        Timber.d("densty-->" + Resources.getSystem().getDisplayMetrics().density);
        // Uses the system display metrics rather than a context's, and the cast truncates: 3 dp at
        // density 1.5 gives 4.5, so 4 is returned.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 隐藏软键盘
     *
     * @param activity activity
     */
    public static void hideSoftInput(Activity activity) {
        // Hides the keyboard with the decor view's window token, so it works whichever view holds
        // focus. A null service is not checked here, so any failure surfaces as an exception in
        // the caller.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 尝试隐藏软键盘
     *
     * @param v v
     * @return boolean
     */

    public static boolean tryHideSoftInput(View v) {
        // A null view throws instead of returning false. False means only that no input method
        // service was found or that hiding threw. True means the hide request was sent, not that a
        // keyboard was open.
        if (v == null) {
            throw new NullPointerException("View is null!");
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return false;
            }
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Both overloads pass 0 as the third argument to ToastUtil.show; what that value selects is
     * decided there.
     */
    public static void showToast(Activity activity, String msg) {
        ToastUtil.show(activity, msg, 0);
    }

    public static void showToast(View mView, String msg) {
        ToastUtil.show(mView.getContext(), msg, 0);
    }

    /**
     * Computes f as y divided by alphaHeight after clamping negative y to 0; f1 is the same ratio
     * for oldy. For example, alphaHeight 200, y 150 and oldy 100 give f 0.75 and f1 0.5, so the
     * title turns dark and alpha becomes 191. x and oldx are only logged.
     */
    public static void updateTitleBarAlpha(View view, int alphaHeight, int x, int y, int oldx, int oldy) {
        y = y < 0 ? 0 : y;
        float f = (float) y / alphaHeight;
        float f1 = (float) oldy / alphaHeight;
        // Capped at 1 so setAlpha gets at most 255; f1 is not capped, so any old offset at or
        // above 0.6 of alphaHeight, including one beyond it, triggers the light switch.
        f = f > 1.0f ? 1.0f : f;
        // The dark restyle runs only when the old ratio lay in 0 to 0.6, so repeated events above
        // the threshold skip it. Alpha is applied on every call.
        if (f >= 0.6 && f <= 1.0f) {
            if (f1 >= 0.0f && f1 <= 0.6) {
                setTitleDark(view);
            }
            // mutate() gives this background its own state, so the alpha change does not spread to
            // other views sharing the same drawable.
            view.getBackground().mutate().setAlpha((int) (f * 255));
        } else {
            // Height 200, y 100 and oldy 130 give f 0.5 and f1 0.65, so the title turns light and
            // alpha becomes 127.
            if (f1 >= 0.6) {
                setTitleLight(view);
            }
            view.getBackground().mutate().setAlpha((int) (f * 255));
        }
        Log.i("scrollview", "x=" + x + ", y=" + y + " ,oldx=" + oldx + " ,oldy=" + oldy + ",height=" + alphaHeight + ",f=" + f + ",f1=" + f1);
    }

    /**
     * The ratio totalDy/alphaHeight drives blendARGB from transparent to colorPrimary. Below 0.6
     * the look is light and from 0.6 it is dark. Alpha height 300 with totalDy 150 gives 0.5: a
     * half-way colour and the light look. A negative totalDy matches neither range, so only the
     * colour is set.
     */
    public static void updateBannerScroll(View view, int alphaHeight, int totalDy,HomeRecyclerViewFragment mActivity) {
        if (totalDy <= alphaHeight) {
            float mRgbEvaluator1 = (float) totalDy / alphaHeight;
            Timber.d("alpha--->" + mRgbEvaluator1);
            view.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT,
                    ContextCompat.getColor(view.getContext(), R.color.colorPrimary), mRgbEvaluator1));
            if (mRgbEvaluator1 >= 0.0f && mRgbEvaluator1 < 0.6) {
                // A null tag counts as the wrong look, so the first call always restyles. Setting
                // "white" afterwards makes later calls in the same range skip the view restyle,
                // the fragment's setDarkFont call and the status bar re-init.
                if (view.getTag() == null || view.getTag().equals("black")) {
                    setTitleLight(view);
                    view.setTag("white");
                    mActivity.setDarkFont(false);
                    setStatusBarMode(mActivity, 0);
                }
            } else if (mRgbEvaluator1 >= 0.6 && mRgbEvaluator1 <= 1.0f) {
                // Mirrors the light branch: only a null or "white" tag triggers the dark restyle,
                // and the tag then becomes "black".
                if (view.getTag() == null || view.getTag().equals("white")) {
                    setTitleDark(view);
                    view.setTag("black");
                    mActivity.setDarkFont(true);
                    setStatusBarMode(mActivity, 1);
                }
            }
        } else {
            Timber.d("totalDy>bannerHeight=====");
            // Past alphaHeight the ratio is pinned to 1, giving the full primary colour, and the
            // dark look is ensured through the same tag check.
            view.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT,
                    ContextCompat.getColor(view.getContext(), R.color.colorPrimary), 1.0f));
            Timber.d("view.getTag()--->"+view.getTag());
            if (view.getTag() == null || view.getTag().equals("white")) {
                setTitleDark(view);
                view.setTag("black");
                mActivity.setDarkFont(true);
                setStatusBarMode(mActivity, 1);
            }
        }
    }


    /**
     * 计算RecyclerView的滚动距离
     */

    public static int getScrollOffset(RecyclerView mPopularRestaurantsRecyclerView, int totalDy) {
        // Returns 0 when there is no layout manager or when it is not a LinearLayoutManager;
        // subclasses such as GridLayoutManager pass the instanceof check.
        int totalDy2 = 0;
        if (mPopularRestaurantsRecyclerView.getLayoutManager() != null) {
            if (mPopularRestaurantsRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mPopularRestaurantsRecyclerView.getLayoutManager();
                //获取可视的第一个view
                int position = layoutManager.findFirstVisibleItemPosition();
                Timber.d("position--->"+position);
                // findViewByPosition can give null, e.g. with no visible item; the offset then
                // stays 0.
                View firstVisibleItem = layoutManager.findViewByPosition(position);
                if (firstVisibleItem == null) {
                    return totalDy2;
                }
                Timber.d("getHeight--->"+firstVisibleItem.getHeight());
                Timber.d("VisiableHeight--->"+firstVisibleItem.getTop());
                // While item 0 is first visible, the offset is how far its top has moved above the
                // list: a top of -120 gives 120. For any later item, the passed totalDy plus one
                // is returned.
                if(position==0){
                    totalDy2 = -firstVisibleItem.getTop();
                }else{
                    totalDy2 =totalDy+1;
                }
            }
        }
        return totalDy2;
    }


    /**
     * Restyles four children found by id inside the given view: address, edit_search, tv_ld and
     * iv_ld. Each must exist with the cast type, or the call throws. setTitleLight changes the
     * same properties, so the two methods undo each other.
     */
    public static void setTitleDark(View view) {
        ((TextView) view.findViewById(R.id.address)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_color_333333));
        ((TextView) view.findViewById(R.id.address)).setCompoundDrawablesWithIntrinsicBounds(null, null, view.getContext().getResources().getDrawable(R.mipmap.hd_btn_xlx_down), null);
        ((TextView) view.findViewById(R.id.edit_search)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_color_edithint));
        ((TextView) view.findViewById(R.id.edit_search)).setCompoundDrawablesWithIntrinsicBounds(view.getContext().getResources().getDrawable(R.mipmap.btn_ss), null, null, null);
        ((TextView) view.findViewById(R.id.edit_search)).setBackgroundResource(R.drawable.shape_search_radius);
        ((TextView) view.findViewById(R.id.tv_ld)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_color_333333));
        ((ImageView) view.findViewById(R.id.iv_ld)).setImageResource(R.mipmap.btn_xx);
    }

    /**
     * Sets white text and the white icon variants on the same four children that setTitleDark
     * changes, so each call fully replaces the previous look.
     */
    public static void setTitleLight(View view) {
        ((TextView) view.findViewById(R.id.address)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        ((TextView) view.findViewById(R.id.address)).setCompoundDrawablesWithIntrinsicBounds(null, null, view.getContext().getResources().getDrawable(R.mipmap.btn_sy_xl_w), null);
        ((TextView) view.findViewById(R.id.edit_search)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        ((TextView) view.findViewById(R.id.edit_search)).setCompoundDrawablesWithIntrinsicBounds(view.getContext().getResources().getDrawable(R.mipmap.btn_ss_white), null, null, null);
        ((TextView) view.findViewById(R.id.edit_search)).setBackgroundResource(R.drawable.shape_search_radius_white);
        ((TextView) view.findViewById(R.id.tv_ld)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        ((ImageView) view.findViewById(R.id.iv_ld)).setImageResource(R.mipmap.btn_xx_white);
    }

    /**
     * Keeps the status bar transparent in both cases. Type 0 selects light status bar text, and
     * any other value selects dark; init() applies the settings to the fragment.
     */
    public static void setStatusBarMode(Fragment mActivity, int type) {
        if (type == 0) {
            ImmersionBar.with(mActivity).transparentStatusBar().statusBarDarkFont(false).init();
        } else {
            ImmersionBar.with(mActivity).transparentStatusBar().statusBarDarkFont(true).init();
        }
    }

    /**
     * 首页获取menu数据
     *
     */

    public static List<HomeMenuItemData> getHomeMenuItems() {
        // Builds six menu items in display order, each with "1" as its first field and an empty
        // fourth field. The last field is the Gson JSON of a HomeMenuUrlData, and its key is empty
        // for entries with no target.
        Gson gson = new Gson();
        List<HomeMenuItemData> mList = new ArrayList<>();
        mList.add(new HomeMenuItemData("1", "全景导览", R.mipmap.sy_btn_qjdh,"",gson.toJson(new HomeMenuUrlData("HOME_VR"))));
        mList.add(new HomeMenuItemData("1", "活动报名", R.mipmap.sy_btn_hdbm,"",gson.toJson(new HomeMenuUrlData("MICE_LIST"))));
        mList.add(new HomeMenuItemData("1", "约车出行", R.mipmap.sy_btn_yccx,"",gson.toJson(new HomeMenuUrlData(""))));
        mList.add(new HomeMenuItemData("1", "美食预订", R.mipmap.sy_btn_ms,"",gson.toJson(new HomeMenuUrlData(""))));
        mList.add(new HomeMenuItemData("1", "会展场馆", R.mipmap.sy_btn_hzcg,"",gson.toJson(new HomeMenuUrlData("VENUE_LIST"))));
        mList.add(new HomeMenuItemData("1", "敬请期待", R.mipmap.sy_btn_jqqd,"",gson.toJson(new HomeMenuUrlData(""))));
        return mList;
    }

    /**
     * 获取推荐美食list
     */
    public static List<FoodData> getFoodList() {
        // Builds nine entries with ids 1 to 9 that reuse four local images in turn, food1 through
        // food4 and then food1 again. Every entry shares the same remote image address.
        List<FoodData> mList = new ArrayList<>();
        mList.add(new FoodData("1", "国际会议中心酒店雅苑西餐厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food1));
        mList.add(new FoodData("2", "北京五洲大酒店自助餐厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food2));
        mList.add(new FoodData("3", "北京洲际酒店中餐厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food3));
        mList.add(new FoodData("4", "杭州国际展览中心酒店宴会厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food4));
        mList.add(new FoodData("5", "国际会议中心酒店雅苑西餐厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food1));
        mList.add(new FoodData("6", "北京五洲大酒店自助餐厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food2));
        mList.add(new FoodData("7", "北京洲际酒店中餐厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food3));
        mList.add(new FoodData("8", "杭州国际展览中心酒店宴会厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food4));
        mList.add(new FoodData("9", "国际会议中心酒店雅苑西餐厅", "http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg",R.mipmap.food1));

        return mList;
    }


    public static List<InformationListData> getInformationList() {
        Gson gson = new Gson();
        // Parses the embedded JSON as BaseData, then serialises its data part back to JSON and
        // parses it again. The second pass uses a ParameterizedTypeImpl so Gson knows the element
        // type, which a plain class token loses to erasure. The result is the three dataList
        // entries.
        BaseData baseData = gson.fromJson("{\"code\": 0,\"data\": {\"dataList\": [{\"contentId\": \"string\",\"contentHostImag\": \"https://imgsa.baidu.com/news/q%3D100/sign=926b62785cda81cb48e687cd6267d0a4/3812b31bb051f819b91d89c6d7b44aed2e73e706.jpg\",\"contentTile\": \"国家科学技术奖励大会在北京隆重举行\",\"contentSubtitle\": \"2018年度国家科学技术奖励大会\",\"contentAbstract\": \"北京人民大会堂\",\"releaseTime\": \"2019-01-07\",\"imagCount\": \"20\",\"praiseCount\": \"5\"},{\"contentId\": \"string\",\"contentHostImag\": \"string\",\"contentTile\": \"sting\",\"contentSubtitle\": \"string\",\"contentAbstract\": \"string\",\"releaseTime\": \"2019-01-07 15:18:11\",\"imagCount\": \"20\",\"praiseCount\": \"5\"},{\"contentId\": \"string\",\"contentHostImag\": \"string\",\"contentTile\": \"sting\",\"contentSubtitle\": \"string\",\"contentAbstract\": \"string\",\"releaseTime\": \"2019-01-07 15:18:11\",\"imagCount\": \"20\",\"praiseCount\": \"5\"}],\"pageIndex\": 1,\"pageSize\": 10,\"showCount\": true,\"totalCount\": 10,\"totalPage\": 1}}", BaseData.class);
        ListData<InformationListData> listdata = gson.fromJson(gson.toJson(baseData.data), new ParameterizedTypeImpl(ListData.class, new Type[]{InformationListData.class}));
        Timber.d(baseData.toString());
        return listdata.dataList;
    }

    public static List<String> getBannerImages() {
        // Returns four identical image addresses, one per banner page.
        List<String> mList = new ArrayList<>();
        mList.add("http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg");
        mList.add("http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg");
        mList.add("http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg");
        mList.add("http://pic.dalonglzj.com/images/pic_service/strategy/201812/lxt_201812231459280478110.jpg");
        return mList;
    }


    /**
     * 获取当前应用程序的版本号。
     */
    public static String getVersionName(Context context) {
        // Looks up this app's own package with flags 0. If the lookup fails, the stack trace is
        // printed and null is returned, so callers must handle a null version.
        PackageManager manager = context.getPackageManager();
        String version = null;
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
