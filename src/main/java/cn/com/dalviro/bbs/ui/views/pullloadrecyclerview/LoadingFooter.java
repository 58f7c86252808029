/*
 * Shows the list's footer as a progress bar plus one line of text. setState turns each State into
 * a look by showing or hiding the progress bar, choosing a text color and loading a string
 * resource. Only MoreInfomation and MoreImage register this view as its own click listener, so a
 * tap there reaches footerClickListener; every other state removes the click listener. The current
 * state is kept in state and read back through getState, which the list uses to decide whether it
 * may start loading.
 */
package cn.com.dalviro.bbs.ui.views.pullloadrecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import timber.log.Timber;

/**
 * desc:recyclerview的footer布局
 */
public class LoadingFooter extends RelativeLayout implements View.OnClickListener {

    // context
    private Context context;
    // progress
    private ProgressBar progressBar;
    // loading提示语
    private TextView loadingText;
    // state
    protected State state = State.Normal;

    private static final String TAG = LoadingFooter.class.getSimpleName();

    /**
     * FootView状态切换
     */
    public enum State {
        /**
         * Start shows neither text nor progress; LoadingFooterHelper falls back to it when the
         * list reports at most one item.
         */
        Start, // 初始状态

        /**
         * Normal is the state set by init, and the only one in which
         * PullLoadMoreRecyclerView.checkLoadMore starts a load.
         */
        Normal,

        TheEnd, // 没有更多

        /**
         * Loading is the only state that shows the progress bar; while the footer is in Loading or
         * TheEnd, the list's scroll listener starts no new load.
         */
        Loading, // 正在加载

        NetWorkError, // 网络出错

        /**
         * MoreInfomation and MoreImage are the only clickable states, and they use the highlight
         * color instead of gray.
         */
        MoreInfomation, // 查看更多信息

        MoreImage // 查看更多图片

    }

    public LoadingFooter(Context context) {
        super(context);
        // Assigned before init because init calls setState, which reads colors and strings through
        // this field.
        this.context = context;
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    public void init(Context context) {
        inflate(context, R.layout.view_recyclerview_footer, this);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);
        setOnClickListener(null);
        setState(State.Normal, true);
    }

    public State getState() {
        return state;
    }

    public void setState(State status) {
        setState(status, true);
    }

    /**
     * The listener is stored first and replaces any earlier one, null included; it only receives
     * taps in MoreInfomation or MoreImage.
     */
    public void setState(State status, OnFooterClickListener footerClickListener) {
        Timber.d("setState================>" + status.name());
        this.footerClickListener = footerClickListener;
        setState(status, true);
    }

    /**
     * Every case sets or clears the click listener, so a listener attached from outside with
     * setOnClickListener is dropped on the next state change. This is why LoadingFooterHelper
     * attaches its NetWorkError listener after calling this.
     */
    public void setState(State status, boolean showView) {
        state = status;
        switch (status) {
            case Start:
                setOnClickListener(null);
                progressBar.setVisibility(View.GONE);
                loadingText.setTextColor(ContextCompat.getColor(context, R.color.gray));
                loadingText.setText("");
                break;
            case Normal:
                setOnClickListener(null);
                progressBar.setVisibility(View.GONE);
                loadingText.setTextColor(ContextCompat.getColor(context, R.color.gray));
                loadingText.setText(context.getString(R.string.recyclerview_footer_nomal));
                break;
            case Loading:
                setOnClickListener(null);
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setTextColor(ContextCompat.getColor(context, R.color.gray));
                loadingText.setText(context.getString(R.string.recyclerview_footer_loading));
                break;
            case TheEnd:
                setOnClickListener(null);
                progressBar.setVisibility(View.GONE);
                loadingText.setTextColor(ContextCompat.getColor(context, R.color.gray));
                loadingText.setText(context.getString(R.string.recyclerview_footer_end));
                break;
            case NetWorkError:
                setOnClickListener(null);
                progressBar.setVisibility(View.GONE);
                loadingText.setTextColor(ContextCompat.getColor(context, R.color.gray));
                loadingText.setText(context.getString(R.string.recyclerview_footer_neterror));
                break;
            case MoreInfomation:
                Timber.d("MoreInfomation===========");
                setOnClickListener(this);
                progressBar.setVisibility(View.GONE);
                loadingText.setTextColor(ContextCompat.getColor(context, R.color.text_title_tab_pre));
                loadingText.setText(context.getString(R.string.recyclerview_footer_moreinfomation));
                break;
            case MoreImage:
                Timber.d("MoreImage===========");
                setOnClickListener(this);
                progressBar.setVisibility(View.GONE);
                loadingText.setTextColor(ContextCompat.getColor(context, R.color.text_title_tab_pre));
                loadingText.setText(context.getString(R.string.recyclerview_footer_moreimage));
                break;
            default:
                Timber.d("default===========");
                break;
        }
    }



    public void setFooterClick(OnFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    /**
     * Set through setFooterClick or the listener overload of setState; while it is null, taps in
     * the clickable states do nothing.
     */
    public OnFooterClickListener footerClickListener;

    public interface OnFooterClickListener {
        void onFooterClick();
    }

    @Override
    public void onClick(View v) {
        if (footerClickListener != null) {
            footerClickListener.onFooterClick();
        }
    }
}
