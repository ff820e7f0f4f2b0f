/*
 * A pull-to-refresh list that builds its own empty view lazily and switches it between an "empty"
 * look (image shown, pull-to-refresh disabled) and a "loading" look (spinner shown, normalMode
 * restored). getEmptyView must run before any setEmptyContent or setLoadContent call, because it
 * assigns the emptyText, emptyImage and loadingView fields those methods use. The create*EmptyView
 * helpers each inflate a separate view and return it without storing it in these fields, so the
 * empty and loading switches do not affect them.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolix.loading.LoadingView;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;

public class ClPullToRefreshListView extends com.cyvolix.pullToRefresh.PullToRefreshListView {

    /**
     * The text shown by showDefaultContent, which getEmptyView calls the first time it builds the
     * empty view.
     */
    public String emptyMessage = "暂无数据";
    public View emptyView;
    ImageView emptyImage;
    TextView emptyText;
    LoadingView loadingView;
    //记录原来的模式
    public PullToRefreshBase.Mode normalMode;
    private LayoutInflater inflater = null;
    boolean pending = false;

    public ClPullToRefreshListView(Context context) {
        super(context);
    }

    public ClPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);

    }

    public ClPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ClPullToRefreshListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    public void resetEmptyView() {
        // getEmptyView returns the cached view once one exists, so this hands the same view to the
        // list again.
        setEmptyView(this.getEmptyView());
    }

    public void setLayoutInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public View getEmptyView() {
        // The view is built only once; in the layout editor it is skipped and null is returned.
        if (this.emptyView == null && !isInEditMode()) {
            if (inflater == null) {
                // With no inflater supplied through setLayoutInflater, the context must be an
                // Activity, or this cast throws.
                inflater = ((Activity) getContext()).getLayoutInflater();
            }
            // With a non-null root the layout is attached to it and the root is returned; when
            // findViewById finds nothing, the inflated view itself is returned.
            this.emptyView = inflater.inflate(R.layout.layout_pulllistloading, (ViewGroup) findViewById(R.id.rlyt_plistloading));
            this.emptyImage = (ImageView) this.emptyView.findViewById(R.id.im_loading_nofound);
            this.emptyText = (TextView) this.emptyView.findViewById(R.id.tv_loading);
            this.loadingView = (LoadingView) this.emptyView.findViewById(R.id.lading_list_view);
            this.emptyText.setText("");
            this.emptyText.setTag(false);
            // Padding is in raw pixels (100 at the top), so the visible gap changes with screen
            // density.
            this.emptyView.setPadding(0,100,0,0);

            // New empty views start in the empty state, which also disables pulling until
            // showLoadState runs.
            showDefaultContent();
        }

        return this.emptyView;
    }

    public View createTitledEmptyView(String title, String content, String btnName, OnClickListener onClickListener) {
        // attachToRoot is false, so the view is only built here and the caller must place it.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty, (ViewGroup)
                findViewById(R.id.rlyt_plistloading), false);

        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty_item_title);
        TextView tv_title = (TextView) emptyView.findViewById(R.id.tv_empty_item_content);
        ImgTextView tv_left = (ImgTextView) emptyView.findViewById(R.id.itv_empty_item_btnName);

        // The content line is hidden when it is empty, but setText still runs on it below.
        if (TextUtils.isEmpty(content))
            tv_title.setVisibility(View.GONE);

        tv.setText(title);
        tv_title.setText(content);
        tv_left.setText(btnName);

        LinearLayout tv_href = (LinearLayout) emptyView.findViewById(R.id.ll_order_empty_item_href);
        // Only the link area reacts to clicks, not the whole empty view.
        tv_href.setOnClickListener(onClickListener);

        return emptyView;

    }

    public View createIconEmptyView(String msg, int id, OnClickListener onClickListener) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty2, (ViewGroup)
                findViewById(R.id.rlyt_plistloading),false);

        TextView tv = (TextView)emptyView.findViewById(R.id.tv_content);
        ImageView img = (ImageView)emptyView.findViewById(R.id.iv_content);
        tv.setText(msg);
        img.setBackgroundResource(id);

        // Without a listener the view is not made clickable.
        if (onClickListener != null) {
            emptyView.setOnClickListener(onClickListener);
        }

        return emptyView;
    }

    public View createOptionalIconEmptyView(String msg, int id, OnClickListener onClickListener) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty2, (ViewGroup)
                findViewById(R.id.rlyt_plistloading),false);

        TextView tv = (TextView)emptyView.findViewById(R.id.tv_content);
        ImageView img = (ImageView)emptyView.findViewById(R.id.iv_content);
        tv.setText(msg);

        // An id of 0 leaves the image without a background, so this variant can show text only.
        if (id != 0) {
            img.setBackgroundResource(id);
        }


        if (onClickListener != null) {
            emptyView.setOnClickListener(onClickListener);
        }

        return emptyView;
    }



    /**
     * Throws if getEmptyView has not been called yet, because emptyText is still null.
     */
    public void setEmptyContent(String str) {
        this.emptyText.setText(str);
        showEmptyState();
    }

    public void setLoadContent(String str) {
        this.emptyText.setText(str);
        showLoadState();
    }

    public void setEmptyContent(int resId) {
        this.emptyText.setText(resId);
        showEmptyState();
    }

    public void setLoadContent(int resId) {
        this.emptyText.setText(resId);
        showLoadState();
    }

    public void showDefaultContent() {
        this.emptyText.setText(this.emptyMessage);
        showEmptyState();
    }

    /**
     * Pulling is disabled while nothing is there to refresh.
     */
    private void showEmptyState() {
        this.emptyImage.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);

        this.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * normalMode is the mode a caller stores beforehand; it is assigned nowhere in this class, so
     * whatever it holds (null included) is passed to setMode.
     */
    private void showLoadState() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.emptyImage.setVisibility(View.GONE);
        this.setMode(normalMode);
    }
}
