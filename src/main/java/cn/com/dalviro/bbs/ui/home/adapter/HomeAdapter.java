/*
 * Feeds a home screen from one list of HomeItemData, turning each entry's item type into a row
 * layout: a banner carousel, a grid of menu shortcuts, a horizontally paged activity strip, or one
 * of three information rows. setItems replaces the list and redraws. getItemViewType picks a type,
 * onCreateViewHolder inflates the matching holder, and each holder's bind fills its views from its
 * entry. Row taps and toggle-button taps go out through one shared OnHomeItemClickListener, which
 * is read when the tap happens, so a listener set after binding still receives them. Banner and
 * activity taps instead report to the ad-click service and analytics, and open the in-app browser
 * when the item has a URL.
 */
package cn.com.dalviro.bbs.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.HomeAdvItemData;
import cn.com.dalviro.bbs.model.HomeBannerData;
import cn.com.dalviro.bbs.model.HomeItemData;
import cn.com.dalviro.bbs.model.HomeMenuItemData;
import cn.com.dalviro.bbs.ui.splash.adv.AdClickService;
import cn.com.dalviro.bbs.ui.views.banner.RecyclerViewBannerBase;
import cn.com.dalviro.bbs.ui.views.banner.RecyclerViewBannerNormal;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.util.UiUtils;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called; after that it is the caller's
     * own list, not a copy.
     */
    private List<HomeItemData> items = new ArrayList<>();
    /**
     * May be null; every HomeAdapter click handler that forwards to it checks for null first, so
     * taps before a listener is set do nothing.
     */
    private OnHomeItemClickListener listener;

    /**
     * Used for the ad-click service and analytics calls made from banner and activity taps;
     * browser launches use the clicked view's context instead.
     */
    private Context context;

    //获取屏幕的宽高信息
    private DisplayMetrics metrics = null;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    //类型3无图时按类型5显示
    @Override
    public int getItemViewType(int position) {
        // Types pass through unchanged except type 3 with a null or empty contentHostImag, which
        // becomes 5 and so gets the no-image layout. For example, an entry of type 3 with image ""
        // yields 5, and the same entry with a non-empty image yields 3. Values outside 0 to 5 fall
        // to the default branch in onCreateViewHolder.
        return items.get(position).getItemType() == 3 ? ((items.get(position).contentHostImag != null && !items.get(position).contentHostImag.isEmpty()) ?3 : 5 ) : items.get(position).getItemType();
    }

    //更新数据
    public void setItems(List<HomeItemData> items) {
        // The list must not be null, because getItemCount and getItemViewType call it directly;
        // notifyDataSetChanged rebinds every visible row.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * These constants must match the item types stored in HomeItemData, since getItemViewType
     * returns the stored type directly apart from the 3-to-5 swap.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_MENU = 1;
    private static final int TYPE_ACTIVE = 2;
    private static final int TYPE_INFORMATION = 3;
    private static final int TYPE_INFORMATION_BIG = 4;
    private static final int TYPE_INFORMATION_MEDIUM = 5;

    //第一步 生成ViewHolder
    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        HomeViewHolder holder;
        Timber.d("onCreateViewHolder=========");
        // Each branch inflates with attachToRoot false, so RecyclerView adds the view itself; any
        // unknown type falls back to the image information layout.
        if (viewType == TYPE_BANNER) {
            //生成banner视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_home_banner, parent, false);
            holder = new BannerViewHolder(view);
        } else if (viewType == TYPE_MENU) {
            //生成menu视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_home_menu, parent, false);
            holder = new MenuViewHolder(view);
        } else if (viewType == TYPE_ACTIVE) {

            //生成activity视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_home_active, parent, false);
            holder = new ActiveViewHolder(view);

        }  else if (viewType == TYPE_INFORMATION) {

            //生成小视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_home_infomation, parent, false);
            holder = new InfoImageViewHolder(view);
        } else if (viewType == TYPE_INFORMATION_MEDIUM) {
            //生成中视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_home_infomation_noimage, parent, false);
            holder = new InfoNoImageViewHolder(view);
        } else if (viewType == TYPE_INFORMATION_BIG) {
            //生成大视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_information_big_item, parent, false);
            holder = new InfoBigViewHolder(view);
        } else {
            //默认生成小视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_home_infomation, parent, false);
            holder = new InfoImageViewHolder(view);
        }

        return  holder;
    }

    //第二步绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns HomeViewHolder subclasses.
        bindViewHolder((HomeViewHolder) holder, position);
    }

    public void bindViewHolder(HomeViewHolder holder, int position) {
        // Hands the adapter position to the holder along with its entry; the information holders
        // use that position to decide whether to show the section header.
        holder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Can be called before or after setItems, since handlers look the listener up only when
     * tapped.
     */
    public void setOnHomeItemClickListener(OnHomeItemClickListener l) {
        listener = l;
    }

    //首页条目的点击回调
    public interface OnHomeItemClickListener {
        void onItemClick(HomeItemData data);

        void onMenuItemClick(HomeMenuItemData data);

        /**
         * btnType is 0 for the left toggle button and 1 for the right; position is the adapter
         * position of the row holding the buttons, so the host can flip that entry's isRightBtn
         * and rebind.
         */
        void onChooseClick(int position, int btnType);
    }

    //ViewHolder 基类
    abstract class HomeViewHolder extends RecyclerView.ViewHolder {
        public HomeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on every rebind of a recycled holder, so an implementation must reset each view
         * it changes conditionally, as the information holders do with both branches of their
         * visibility checks.
         */
        abstract void bind(int position, HomeItemData data);

    }

    public class BannerViewHolder extends HomeViewHolder {

        public RecyclerViewBannerNormal bannerView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = (RecyclerViewBannerNormal) itemView.findViewById(R.id.fragment_home_bannerlayout);


        }

        @Override
        void bind(int position, final HomeItemData data) {

            // The banner height is set again on every bind: 200dp on a screen with a notch, 170dp
            // otherwise, converted to pixels by UiUtils.dpToPx and followed by invalidate to
            // redraw.
            if(ImmersionBar.hasNotchScreen(bannerView)){
                Timber.d("刘海屏===");
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                params.height = UiUtils.dpToPx(200);
                bannerView.setLayoutParams(params);
                bannerView.invalidate();
            }else {
                Timber.d("非刘海屏===");
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                params.height = UiUtils.dpToPx(170);
                bannerView.setLayoutParams(params);
                bannerView.invalidate();
            }


            //加载数据
            bannerView.setBannerData(getBannerUrls(data), new RecyclerViewBannerBase.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent();
                    // The carousel position indexes data.getItems(), which must hold
                    // HomeBannerData in the same order that getBannerUrls read them, so that image
                    // i and banner i match.
                    intent.putExtra("adId", ((HomeBannerData) data.getItems().get(position)).adId);

                    //广告点击
                    AdClickService.startAdClick(context, intent);

                    // 友盟打点
                    Map<String, String> map = new HashMap<>();
                    // The analytics map carries the banner's adId under the key 广告ID.
                    map.put("广告ID", ((HomeBannerData) data.getItems().get(position)).adId);

                    MobclickAgent.onEvent(context, "sy_banner", map);

                    // The browser opens only when the banner's url is non-empty; the ad-click
                    // report and the analytics event are sent either way.
                    if(!TextUtils.isEmpty(((HomeBannerData) data.getItems().get(position)).url)) {
                        //跳转html
                        Intent intent1 = new Intent(bannerView.getContext(), BrowserActivity.class);
                        intent1.putExtra("url", ((HomeBannerData) data.getItems().get(position)).url);
                        // Started from the banner view's context rather than the adapter's stored
                        // one.
                        bannerView.getContext().startActivity(intent1);
                    }
                }
            });
        }

        // 链接地址数据
         List<String> getBannerUrls(
                final HomeItemData data) {
            // Collects adMaterialValue from each banner in list order, one entry per banner,
            // giving the image list for the carousel; the unchecked cast assumes every item is a
            // HomeBannerData.
            List<String> list = new ArrayList<>();
            for (HomeBannerData banner : (List<HomeBannerData>) data.getItems()
                    ) {
                list.add(banner.adMaterialValue);
            }
            return list;
        }
    }

    public class MenuViewHolder extends HomeViewHolder {

        public RecyclerView recyclerView;
        public MenuAdapter adapter;

        public MenuViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.fragment_home_menu_recyclerview);

            // The grid starts with 3 columns and an empty MenuAdapter; bind later replaces both
            // the span count and the items.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new MenuAdapter(itemView.getContext(), new ArrayList<HomeMenuItemData>());
            recyclerView.setAdapter(adapter);

        }

        void bind(int position, final HomeItemData data) {
            //根据数据条数设置GridLayoutManager
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // When the entry or its item list is null, the span count stays as it was, either
                // 3 from the constructor or whatever a previous bind set.
                if(data != null && data.getItems() != null ) {
                    Timber.d("item.getItems().size()---->" + data.getItems().size());
                    // These branches set the grid's span count from the item count. For example, 3
                    // items give 3 columns, 5 or 6 give 3 columns, and 7 or more give 4 columns.
                    // An empty list gives 1 column.
                    if (data.getItems().size() <= 4) {
                        layoutManager.setSpanCount(Math.max(1, data.getItems().size()));
                    } else if(data.getItems().size() > 4 && data.getItems().size() <= 6) {
                        layoutManager.setSpanCount(3);
                    } else if(data.getItems().size() > 6 && data.getItems().size() <= 8) {
                        layoutManager.setSpanCount(4);
                    }else {
                        layoutManager.setSpanCount(4);
                    }
                }
            }

            // A fresh listener is attached on every bind; it forwards each menu tap to whichever
            // HomeAdapter listener is set at tap time.
            adapter.setOnMenuItemClickListener(new MenuAdapter.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(HomeMenuItemData menuItem) {
                    if(listener != null) {
                        listener.onMenuItemClick(menuItem);
                    }
                }
            });

            // isNetResource tells MenuAdapter whether to skip Glide's cache when loading the
            // icons.
            adapter.setItems(data.getItems(), data.isNetResource);

        }
    }

    public class ActiveViewHolder  extends HomeViewHolder {

       private RecyclerView recyclerView;
        private HomeAdvAdapter adapter;

        private ImageView leftButton;
        private ImageView rightButton;
        private TextView title;

        public ActiveViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.home_active_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.fragment_home_active_recyclerview);

            leftButton = (ImageView) itemView.findViewById(R.id.home_active_choose_leftbtn);
            rightButton = (ImageView) itemView.findViewById(R.id.home_active_choose_rightbtn);

            // The horizontal list and PagerSnapHelper together make a fling settle on a single
            // activity card.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            new PagerSnapHelper().attachToRecyclerView(recyclerView);

           recyclerView.setLayoutManager(layoutManager);

           adapter = new HomeAdvAdapter(itemView.getContext(), new ArrayList<HomeAdvItemData>());
           recyclerView.setAdapter(adapter);

        }

        void bind(final int position, HomeItemData data) {

            // Activity taps report to the ad-click service, send an analytics event with the
            // activity id and description, and then open the browser if the activity has a URL.
            adapter.setOnItemClickListener(new HomeAdvAdapter.OnAdvClickListener() {
                @Override
                public void onItemClick(HomeAdvItemData data) {

                    Intent intent = new Intent();
                    intent.putExtra("adId", data.adId);

                    //广告点击
                    AdClickService.startAdClick(context, intent);

                    // 友盟打点

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("活动ID", data.adId);
                    map.put("活动名称", data.materialDesc);

                    MobclickAgent.onEvent(context, "首页 - 点击进入banner", map);

                    // The browser opens only when url is non-null and non-empty.
                    if(data.url != null && !data.url.isEmpty()) {
                        //跳转html
                        Intent intent2 = new Intent(recyclerView.getContext(), BrowserActivity.class);
                        intent2.putExtra("url", data.url);
                        recyclerView.getContext().startActivity(intent2);
                    }

                }
            });

            // The left button reports btnType 0 and the right reports 1, both with this row's
            // adapter position captured at bind time.
            leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener != null) {
                            listener.onChooseClick(position, 0);
                        }
                    }
                });

                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener != null) {
                            listener.onChooseClick(position, 1);
                        }
                    }
                });


                // isRightBtn decides which button shows its pressed image: true highlights the
                // right button (zhan_pre) and shows the left as hui, and false does the reverse.
                if(data.isRightBtn) {
                    rightButton.setImageResource(R.mipmap.zhan_pre);
                    leftButton.setImageResource(R.mipmap.hui);
                } else {
                    rightButton.setImageResource(R.mipmap.zhan);
                    leftButton.setImageResource(R.mipmap.hui_pre);
                }

            // The section title is fixed text, not taken from the entry.
            title.setText("示例展馆活动");
            if(data.getItems() != null) {
                // Sorts the entry's own list in place before passing it on, so the stored data is
                // reordered too. A null list skips sorting and is passed to the adapter as it is.
                Collections.sort(data.getItems(), new AdvSortComparator());
            }
            adapter.setAdvList(data.getItems());

        }
    }

    /**
     * 小资讯
     */
    public class InfoImageViewHolder  extends HomeViewHolder {


        private ImageView leftButton;
        private ImageView rightButton;
        private TextView title;

        private RelativeLayout layout;
        private RelativeLayout titleLayout;

        private ImageView smallIcon;
        private TextView titleText;
        private TextView timeText;

        private CardView cardImage;

        private TextView nameText;
        private TextView praiseText;

        public InfoImageViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.home_infomation_title);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.home_infomation_titlelayout);
            layout = (RelativeLayout) itemView.findViewById(R.id.home_infomation_layout);
            cardImage = (CardView) itemView.findViewById(R.id.card_image);

            smallIcon = (ImageView) itemView.findViewById(R.id.iv_information_small_icon);
            leftButton = (ImageView) itemView.findViewById(R.id.home_infomation_choose_leftbtn);
            rightButton = (ImageView) itemView.findViewById(R.id.home_infomation_choose_rightbtn);

            titleText = (TextView) itemView.findViewById(R.id.tv_information_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_information_time);
            nameText = (TextView) itemView.findViewById(R.id.tv_information_name);
            praiseText = (TextView) itemView.findViewById(R.id.tv_information_praise_num);

        }

        void bind(final int position, final HomeItemData data) {

            // Only the row at adapter position 3 shows the section header with its toggle buttons,
            // and every other row hides it. The header therefore follows the index, not the data:
            // if rows are inserted or removed before it, a different entry gets the header.
            if(position == 3) {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText("场馆资讯");

                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(listener != null) {
                                listener.onChooseClick(position, 0);

                            }
                        }
                    });

                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener != null) {
                            listener.onChooseClick(position, 1);

                        }
                    }
                });

                // isRightBtn false highlights the left button (wen_pre), and true highlights the
                // right one (tu_pre).
                if(!data.isRightBtn) {
                    rightButton.setImageResource(R.mipmap.tu);
                    leftButton.setImageResource(R.mipmap.wen_pre);
                } else {
                    rightButton.setImageResource(R.mipmap.tu_pre);
                    leftButton.setImageResource(R.mipmap.wen);
                }

            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // A contentId of "default" hides the whole content block, leaving at most the header
            // visible, which lets a placeholder entry carry only the header. contentId must be
            // non-null here, since equals is called on it.
            if(!data.contentId.equals("default")) {

                layout.setVisibility(View.VISIBLE);

                layout.setOnClickListener(view -> {
                    if(listener != null) {
                        listener.onItemClick(data);
                    }
                });

                titleText.setText(data.getContentTitle());
                timeText.setText(data.releaseTime);
                // praiseCount goes through Double and is truncated toward zero: 12.0 shows 12 and
                // 3.7 shows 3. The text is then hidden, so the count is prepared but not
                // displayed.
                praiseText.setText(String.valueOf(Double.valueOf(data.praiseCount).intValue()));
                praiseText.setVisibility(View.GONE);

                // The thumbnail card is shown only for a non-empty image and hidden otherwise, so
                // a recycled holder never keeps the card from a previous entry.
                if(data.getContentHostImag() != null && !data.getContentHostImag().isEmpty()) {
                    Glide.with(smallIcon.getContext()).load(data.getContentHostImag()).into(smallIcon);
                    cardImage.setVisibility(View.VISIBLE);
                } else {
                    cardImage.setVisibility(View.GONE);
                }
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 无图资讯
     */
    public class InfoNoImageViewHolder extends HomeViewHolder {

        private ImageView leftButton;
        private ImageView rightButton;
        private TextView title;

        private RelativeLayout layout;
        private RelativeLayout titleLayout;


        private ImageView smallIcon;
        private TextView titleText;
        private TextView timeText;

        private TextView praiseText;

        public InfoNoImageViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.home_infomation_title);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.home_infomation_titlelayout);
            layout = (RelativeLayout) itemView.findViewById(R.id.home_infomation_layout);

            smallIcon = (ImageView) itemView.findViewById(R.id.iv_information_small_icon);
            leftButton = (ImageView) itemView.findViewById(R.id.home_infomation_choose_leftbtn);
            rightButton = (ImageView) itemView.findViewById(R.id.home_infomation_choose_rightbtn);

            titleText = (TextView) itemView.findViewById(R.id.tv_information_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_information_time);
            praiseText = (TextView) itemView.findViewById(R.id.tv_information_praise_num);


        }

        /**
         * Follows the same header and content rules as InfoImageViewHolder, minus the thumbnail;
         * this is where type 3 entries without an image end up.
         */
        void bind(final int position, final HomeItemData data) {

            // The header again depends only on position 3, with the same button wiring and
            // highlight rule.
            if(position == 3) {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText("场馆资讯");

                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener != null) {
                            listener.onChooseClick(position, 0);

                        }
                    }
                });

                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener != null) {
                            listener.onChooseClick(position, 1);

                        }
                    }
                });

                if(!data.isRightBtn) {
                    rightButton.setImageResource(R.mipmap.tu);
                    leftButton.setImageResource(R.mipmap.wen_pre);
                } else {
                    rightButton.setImageResource(R.mipmap.tu_pre);
                    leftButton.setImageResource(R.mipmap.wen);
                }
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            // A "default" contentId hides the content block; contentId must be non-null.
            if(!data.contentId.equals("default")) {

                layout.setVisibility(View.VISIBLE);

                layout.setOnClickListener(view -> {
                    if(listener != null) {
                        listener.onItemClick(data);
                    }
                });

                titleText.setText(data.getContentTitle());
                timeText.setText(data.releaseTime);
                // Truncated the same way as in the image holder, and likewise hidden right after.
                praiseText.setText(String.valueOf(Double.valueOf(data.praiseCount).intValue()));
                praiseText.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 大资讯
     */
    public class InfoBigViewHolder extends HomeViewHolder {

        private ImageView leftButton;
        private ImageView rightButton;
        private TextView title;

        private CardView layout;
        private RelativeLayout titleLayout;

        private ImageView bigIcon;
        private TextView titleText;
        private TextView dateText;
        private TextView praiseText;
        private TextView picText;

        public InfoBigViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.home_infomation_title);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.home_infomation_titlelayout);
            layout = (CardView) itemView.findViewById(R.id.home_infomation_layout);

            bigIcon = (ImageView) itemView.findViewById(R.id.iv_information_small_icon);
            leftButton = (ImageView) itemView.findViewById(R.id.home_infomation_choose_leftbtn);
            rightButton = (ImageView) itemView.findViewById(R.id.home_infomation_choose_rightbtn);

            bigIcon = (ImageView) itemView.findViewById(R.id.iv_information_big_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_information_big_title);

            dateText = (TextView) itemView.findViewById(R.id.tv_information_big_date);
            praiseText = (TextView) itemView.findViewById(R.id.tv_information_big_praise_num);
            picText = (TextView) itemView.findViewById(R.id.tv_information_big_pic_num);

        }

        /**
         * The header and "default" rules match the other information holders; this holder also
         * shows the like count, the picture count and a full-width image.
         */
        void bind(final int position, final HomeItemData data) {

            // The header shows only for adapter position 3.
            if(position == 3) {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText("场馆资讯");

                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener != null) {
                            listener.onChooseClick(position, 0);

                        }
                    }
                });

                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener != null) {
                            listener.onChooseClick(position, 1);

                        }
                    }
                });

                if(!data.isRightBtn) {
                    rightButton.setImageResource(R.mipmap.tu);
                    leftButton.setImageResource(R.mipmap.wen_pre);
                } else {
                    rightButton.setImageResource(R.mipmap.tu_pre);
                    leftButton.setImageResource(R.mipmap.wen);
                }
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // A "default" contentId hides the whole card.
            if(!data.contentId.equals("default")) {

                layout.setVisibility(View.VISIBLE);

                layout.setOnClickListener(view -> {
                    if(listener != null) {
                        listener.onItemClick(data);
                    }
                });

                titleText.setText(data.getContentTitle());
                praiseText.setText(String.valueOf(Double.valueOf(data.praiseCount).intValue()));
                // The like icon is placed at the start of the count text on every bind.
                praiseText.setCompoundDrawablesWithIntrinsicBounds(praiseText.getContext().getResources().getDrawable(R.mipmap.icon_dz),null,null,null);
                // imagCount goes through Double and is truncated like the like count, so 5.0 shows
                // 5.
                picText.setText(String.valueOf(Double.valueOf(data.imagCount).intValue()));

                dateText.setText(data.releaseTime);

                // Loads the host image into the large image view with no empty check, unlike the
                // small holder.
                Glide.with(bigIcon.getContext()).load(data.getContentHostImag()).into(bigIcon);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    //按 sort 字段排序活动
    private class AdvSortComparator implements Comparator {

        /**
         * The raw Comparator casts both arguments, so the list being sorted must contain only
         * HomeAdvItemData.
         */
        @Override
        public int compare(Object o1, Object o2) {
            HomeAdvItemData m1 = (HomeAdvItemData) o1;
            HomeAdvItemData m2 = (HomeAdvItemData) o2;
            return compareBySort(m1, m2);
        }

        public int compareBySort(HomeAdvItemData m1,
                                 HomeAdvItemData m2) {
            String sort1 = m1.sort;
            String sort2 = m2.sort;
            if(sort1 == null || sort2 == null) {
                return 0;
            }
            // Compares sort as strings, so "10" orders before "9". If either value is null the
            // pair counts as equal, and because Collections.sort is stable, those items keep their
            // existing relative order.
            return sort1.compareTo(sort2);
        }
    }
}
