/*
 * Drives a discovery screen with a banner carousel, the current city label and a paged list of
 * recommended lines inside a pull-to-refresh scroll view. onCreateView builds the view once, seeds
 * the banners from stored data and calls loadData, which asks the presenter for banners and the
 * device location. The presenter callbacks complete the flow: onBannerLoaded rebuilds the
 * carousel, onCityLoeaded passes the city to updateCity, which requests recommendations, and
 * onRecommandLoaded fills or extends the list. pageInfo holds the shared paging state; the refresh
 * listener, updateCity, onPermissionPreGranted and onRecommandLoaded change it.
 */
package com.meltavel.cityleader.mvp.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.cyvolix.pullToRefresh.PullToRefreshScrollView;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.BannerListInfo;
import com.meltavel.cityleader.bean.BannerRespInfo;
import com.meltavel.cityleader.bean.City;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.service.RecommendLineInfo;
import com.meltavel.cityleader.mvp.base.BasePresenterFragment;
import com.meltavel.cityleader.mvp.presenter.DiscoverPresenter;
import com.meltavel.cityleader.mvp.ui.adapter.FindAdapter;
import com.meltavel.cityleader.mvp.utils.KeyValueStore;
import com.meltavel.cityleader.mvp.view.DiscoverView;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.FullListView;
import com.meltavel.cityleader.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发现页面
 */
public class DiscoveryFragment extends BasePresenterFragment<DiscoverPresenter, DiscoverView> implements DiscoverView {

    @BindView(R.id.iv_home_find) Banner banner;
    @BindView(R.id.list_content) FullListView lvContent;
    @BindView(R.id.tv_location_city) TextView tvLocation;
    @BindView(R.id.fresh_scrollview) PullToRefreshScrollView refreshScrollview;

    FindAdapter adapter;
    /**
     * Holds every page loaded so far; the adapter is handed this same list on each update.
     */
    List<RecommendLineInfo> recommendLines = new ArrayList<>();
    /**
     * Holds the image sources from banners in the same order, so a carousel position maps back to
     * an entry in banners.
     */
    List<Object> bannerImages = new ArrayList<>();
    private List<BannerRespInfo> banners = new ArrayList<>();
    /**
     * curPage is the page requested next. A pull from the top and onPermissionPreGranted reset it
     * to 1, and a pull from the bottom raises it.
     */
    private PageInfo pageInfo = new PageInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is registered here and unregistered in onDestroy, so City events reach
        // onDetermineCity for the fragment's whole lifetime; until unregistered, EventBus keeps
        // the fragment as a subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Runs on every resume. When permissionHelper.isPermissionPermanentlyDenied returns true for fine location, the dialog
        // is shown; otherwise the permission is passed to permissionHelper.request.
        if (permissionHelper.isPermissionPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION)){
            promptLocationSettings();
        }else {
            permissionHelper.request(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        super.onResume();
    }

    private void promptLocationSettings(){
        // The confirm button calls PermissionHelper.openSettingsScreen with the current context.
        new ConfirmDialog(getContext(),"是否手动开启定位权限?", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.openSettingsScreen(getContext());
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The refresh flag only controls paging. true, from the location result, keeps the current
     * pageInfo; false, from an event, adopts city.curPage unless it is -1. For example, an event
     * city with curPage 3 requests page 3, while one with -1 keeps the page already set. A null
     * city or empty name stops the refresh spinner and requests nothing.
     */
    public void updateCity(City city, boolean refresh) {
        if (city == null || TextUtils.isEmpty(city.city)) {
            if (refreshScrollview.isRefreshing()) {
                refreshScrollview.onRefreshComplete();
            }
            return;
        }
        tvLocation.setText(city.city);
        if (!refresh) {
            if (city.curPage != -1) {
                pageInfo.curPage = city.curPage;
            }
        }

        getPresenter().getRecommandList(city.code, pageInfo);
    }

    @Subscribe
    public void onDetermineCity(City city) {
        updateCity(city, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When rootView is already set, the existing view is returned and the binding, list setup
        // and first load are skipped.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_discovery, container, false);
            ButterKnife.bind(this, rootView);
            initList();
            loadData();
        }
        return rootView;
    }

    private void initList() {
        // Banners stored under the DISCOVERY key are shown at once, until onBannerLoaded replaces
        // them.
        BannerListInfo homeBanners = ClApplication.getInstance().localStorageInfo.getHomeBanners("DISCOVERY");
        if (homeBanners != null) {
            banners = homeBanners.banners;
            initBanner();
        }
        // BOTH allows a pull from the top to reload from page 1 and a pull from the bottom to load
        // the next page; for example, curPage 2 becomes 3 on a bottom pull. Either way loadData
        // refetches banners and location, and the location result leads to the recommendation
        // request.
        refreshScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageInfo.curPage++;
                }
                loadData();
            }
        });
        adapter = new FindAdapter(getContext());
        lvContent.setAdapter(adapter);
        adapter.updateData(recommendLines);
        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener<RecommendLineInfo>() {
            @Override
            public void onItemClick(RecommendLineInfo item, int position) {
                openLine(item, position);
            }

            public void openLine(RecommendLineInfo roadLineInfo, int postion) {
                // The share URL is stored under the line's hex id before the web page opens.
                KeyValueStore.getInstance().put(roadLineInfo.getHexId(), roadLineInfo.getShareUrl());
                Intent intRoad = new Intent(getActivity(), WebViewActivity.class);
                intRoad.putExtra("title", roadLineInfo.getLineName());
                intRoad.putExtra("weburl", roadLineInfo.getUrl());
                startActivity(intRoad);
            }
        });
    }

    @OnClick({R.id.tv_location_city})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location_city:
                FindCityActivity.start(getActivity(), null);
                break;
        }
    }

    /**
     * The results come back through onBannerLoaded and onCityLoeaded, and the location result
     * leads on to the recommendation request.
     */
    private void loadData() {
        getPresenter().getBanner();
        getPresenter().getMyLocation(getContext());
    }

    /**
     * Runs for the stored banners and again on each onBannerLoaded, setting up the same Banner
     * view each time.
     */
    private void initBanner() {
        bannerImages.clear();
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());

        loadBannerImages();
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                openBanner(position);
            }
        });

        //设置轮播时间
        banner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Rebuilds bannerImages from banners and hands them to the carousel. When there is at least
     * one image, the first one is also loaded at full size to size the banner view.
     */
    private void loadBannerImages() {
        bannerImages.clear();
        for (BannerRespInfo bannerInfo : banners) {
            bannerImages.add(bannerInfo.bannerImg);
        }

        if (bannerImages.size() > 0) {
            // Resize the banner to the screen width, keeping the first image's aspect ratio
            Glide.with(getActivity()).load(bannerImages.get(0)).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int screenWidth = ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                    // This uses integer math: a 750x300 image on a screen 1080 pixels wide gives
                    // 300 * 1080 / 750 = 432 pixels.
                    int screenHeight = resource.getHeight() * screenWidth / resource.getWidth();

                    LinearLayout.LayoutParams lp;
                    // The cast requires the banner's parent to be a LinearLayout; otherwise it
                    // throws ClassCastException.
                    lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
                    lp.height = screenHeight;
                    lp.width = screenWidth;
                    banner.setLayoutParams(lp);
                }
            });
        }
        banner.setImages(bannerImages);
    }

    /**
     * Click positions are treated as one-based: position 1 opens banners.get(0), and with 3
     * banners position 3 opens banners.get(2) while position 4 returns early.
     */
    private void openBanner(int postion) {
        if (banners == null || banners.size() < postion) {
            return;
        }
        Intent intWeb = new Intent(getActivity(), WebViewActivity.class);
        intWeb.putExtra("weburl", banners.get(postion - 1).bannerUrl);
        startActivity(intWeb);
    }

    @Override
    public void onRecommandLoaded(List<RecommendLineInfo> data) {
        // The spinner is stopped before the data check, so a failed load also ends the refresh.
        if (refreshScrollview.isRefreshing()) {
            refreshScrollview.onRefreshComplete();
        }

        // Null data (a failed request) leaves the list unchanged and steps a later page back.
        // Page 1 replaces the list, and later pages are appended to it.
        if (data != null) {
            if (pageInfo.curPage == 1) {
                recommendLines.clear();
            }

            recommendLines.addAll(data);
            adapter.updateData(recommendLines);
        } else {
            pageInfo.stepBack();
        }
    }

    @Override
    public void onCityLoeaded(City city) {
        // A failed location stops the spinner and shows a toast without touching the list or the
        // paging.
        if (city == null) {
            if (refreshScrollview.isRefreshing()) {
                refreshScrollview.onRefreshComplete();
            }
            showToast("定位失败，稍后重试");
            return;
        } else {
            // Passing true keeps pageInfo as the refresh listener set it, instead of using a page
            // carried in the city.
            updateCity(city, true);
        }
    }

    @Override
    public void onBannerLoaded(List<BannerRespInfo> data) {
        banners = data;
        initBanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper reports the outcome through the onPermission callbacks below.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        getPresenter().getMyLocation(getContext());
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        // When the permission was already held, paging restarts at page 1 before the location is
        // fetched.
        pageInfo.curPage = 1;
        getPresenter().getMyLocation(getContext());
    }
}
