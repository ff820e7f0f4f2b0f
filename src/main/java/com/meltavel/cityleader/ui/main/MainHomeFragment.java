/*
 * Drives the merchant home screen: today's and this month's counts and income, the nickname and
 * avatar, a horizontal row of banner tiles, the first published service and a grid of shortcuts.
 * requestHomeData fires five requests at once, and every reply comes back through onSuccess or
 * onError, where it is told apart by its request id. The home-page and account replies each set a
 * flag, and the pull-to-refresh spinner stops only once both flags are set; then both are cleared
 * for the next round. Banners are read from the local cache under "INDEX" in onCreate and written
 * back after each fetch. Data loads 500 ms after the view is built, on every resume after the
 * first, on pull-down and on a third-party login event, but the delayed and resume paths load only
 * when a stored AccountVerifyInfo exists.
 */
package com.meltavel.cityleader.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.cyvolix.pullToRefresh.PullToRefreshScrollView;
import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.bean.BannerInfo;
import com.meltavel.cityleader.bean.BannerListInfo;
import com.meltavel.cityleader.bean.BannerRespInfo;
import com.meltavel.cityleader.bean.HomePageInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.bean.ThirdLoginSuccessEvent;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.api.BaseApi;
import com.meltavel.cityleader.mvp.ui.order.OrderListActivity;
import com.meltavel.cityleader.ui.adapter.HomeNavAdapter;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.marketingtools.MarketingToolsActivity;
import com.meltavel.cityleader.ui.service.ServiceManageFragment;
import com.meltavel.cityleader.ui.service.ServicesActivity;
import com.meltavel.cityleader.ui.verification.VerificationActivity;
import com.meltavel.cityleader.ui.wallet.BillsActivity;
import com.meltavel.cityleader.ui.wallet.WalletActivity;
import com.meltavel.cityleader.ui.widget.FullyGridView;
import com.meltavel.cityleader.ui.widget.ImgTextView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvHomeOrdersToday;
    private TextView tvHomePageViewsToday;
    private TextView tvHomeOrdersMonth;
    private TextView tvHomeIncome;

    private ImgTextView itvHomeBills;

    private Banner guideBanner;

    private AccountApi homePresenter;

    /**
     * Last home page shown. It starts as an empty HomePageInfo, so when the first reply's result
     * is null, showHomePage still gets an object.
     */
    private HomePageInfo currentHomePage = new HomePageInfo();
    private PullToRefreshScrollView refreshScrollView;

    /**
     * Set by the home-page reply and the account reply respectively. Both must be true before the
     * refresh spinner is stopped, and resetDataReady clears them.
     */
    private boolean homePageLoaded = false;
    private boolean accountLoaded = false;
    /**
     * Raw result of the latest home-page reply, which may be null. Only a non-null value replaces
     * currentHomePage.
     */
    private HomePageInfo fetchedHomePage;

    private SystemApi bannerPresenter;

    private LinearLayout bannerContainer;
    @BindView(R.id.iv_background)
    ImageView ivContent;
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;
    @BindView(R.id.tv_service_location)
    TextView tvServiceLocation;
    @BindView(R.id.tv_service_title)
    TextView tvServiceTitle;

    private ImageView headerImage;
    private TextView tvHomeTitleNickname;
    private ServiceApi servicePresenter;
    private View rootView;

    /**
     * Paging query for the service list. initViews sets pageSize to 1, so only one service is
     * requested, and it is the one showServiceInfo displays.
     */
    private PageInfo pageQuery = new PageInfo();
    private ServiceListInfo serviceList;
    /**
     * Rebuilt by each updateBanners call. It holds either the default guide drawable's resource id
     * or the bannerImg value of every banner.
     */
    List<Object> bannerImages = new ArrayList<>();
    private BannerListInfo bannerList = new BannerListInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerPresenter = new SystemApi(this);

        homePresenter = new AccountApi(this);
        servicePresenter = new ServiceApi(this);
        // Restores the cached "INDEX" banners so the delayed first render in initViews can draw
        // tiles before any banner reply arrives. The cache may return null, which the banner
        // methods allow for.
        bannerList = ClApplication.getInstance().localStorageInfo.getHomeBanners
                ("INDEX");
    }

    /**
     * The first resume is skipped because the delayed task posted in initViews already loads the
     * data. Every later resume, for example on returning from another screen, reloads it.
     */
    boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            refreshIfLoggedIn();
        }
    }

    private void refreshIfLoggedIn() {
        // Loads only when a stored AccountVerifyInfo exists. The cached home page is drawn at
        // once, and the replies overwrite it as they arrive.
        if (getLocalStorageInfo().getAccountVerifyInfo() != null) {
            requestHomeData();
            showHomePage(getLocalStorageInfo().getHomePageInfo());
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    /**
     * Issues all five requests without waiting on one another. Their replies may arrive in any
     * order, which is why the home-page and account replies are tracked with two flags.
     */
    private void requestHomeData() {
        homePresenter.loadHomePage();
        homePresenter.loadAccountInfo();
        bannerPresenter.fetchUploadToken();
        bannerPresenter.fetchBannerList(new BannerInfo
                ("INDEX"));
        servicePresenter.fetchServiceList(pageQuery,ServiceType.PUBLISH);
    }

    /**
     * When there are no banners, one default tile is built: the guide drawable plus a
     * BannerRespInfo linking to URL_SITE + "examples/newbieGuide.html". That entry is added to
     * bannerList itself, so the list is no longer empty afterwards, and later calls take the else
     * branch until a reply replaces the list.
     */
    private void updateBanners() {
        bannerImages.clear();
        if (isBannerEmpty()) {
            bannerImages.add(R.mipmap.bg_home_guide);
            BannerRespInfo info = new BannerRespInfo();
            info.bannerUrl = BaseApi.URL_SITE + "examples/newbieGuide.html";
            //noinspection ConstantConditions
            if (bannerList == null) {
                // isBannerEmpty is also true when bannerList is null, for example after a reply
                // with a null result, so a fresh list is needed before the guide entry can be
                // added.
                bannerList = new BannerListInfo();
            }
            bannerList.banners.add(info);
        } else {
            bannerImages.clear();
            for (BannerRespInfo info : bannerList.banners) {
                bannerImages.add(info.bannerImg);
            }
        }
        renderBannerViews();
    }

    private void renderBannerViews() {
        // Clears the previous tiles so that each call rebuilds the row instead of appending
        // duplicates.
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }
        //noinspection ConstantConditions
        if (bannerList != null && bannerList.banners != null && getActivity() != null) {
            for (final BannerRespInfo banner : bannerList.banners) {
                View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_banner, null);

                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A banner without a URL, such as one whose bannerUrl is empty, does
                        // nothing when tapped.
                        if (!TextUtils.isEmpty(banner.bannerUrl)) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("weburl", banner.bannerUrl);
                            startActivity(intent);
                        }
                    }
                });

                // Each tile is 156 × 68 dp with a 9 dp right margin, and all three sizes are
                // passed through DensityUtil.dp2px.
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(getActivity(),
                        156.0F), DensityUtil.dp2px(getActivity(), 68.0F));
                imgParams.setMargins(0, 0, DensityUtil.dp2px(getActivity(), 9.0F), 0);
                bannerContainer.addView(bannerView, imgParams);

                Glide.with(getActivity()).load(banner.bannerImg).into((ImageView) bannerView.findViewById(R.id.iv_banner));
            }
        }
    }

    private boolean isBannerEmpty() {
        return bannerList == null || bannerList.banners == null || bannerList.banners.size() == 0;
    }

    /**
     * Runs only once per inflated root view, because onCreateView reuses rootView.
     */
    private void initViews(View view) {
        ButterKnife.bind(this, view);
        // Limits the service query to one item.
        pageQuery.pageSize = 1;
        tvHomeTitleNickname = ((TextView) view.findViewById(R.id.tv_home_title_nickname));
        itvHomeBills = ((ImgTextView) view.findViewById(R.id.itv_home_bills));
        tvHomeOrdersMonth = ((TextView) view.findViewById(R.id.tv_home_orders_month));
        tvHomeOrdersToday = ((TextView) view.findViewById(R.id.tv_home_orders_today));
        tvHomePageViewsToday = ((TextView) view.findViewById(R.id.tv_home_pageViews_today));
        tvHomeIncome = ((TextView) view.findViewById(R.id.tv_home_income));

        guideBanner = (Banner) view.findViewById(R.id.iv_home_guide);
        bannerContainer = (LinearLayout) view.findViewById(R.id.ll_banner);
        headerImage = ButterKnife.findById(view, R.id.fmh_img);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.fresh_scrollview);

        itvHomeBills.setOnClickListener(this);
        view.findViewById(R.id.iv_home_guide).setOnClickListener(this);
        view.findViewById(R.id.ll_home_saleContainer).setOnClickListener(this);
        view.findViewById(R.id.ll_home_balanceContainer).setOnClickListener(this);

        view.findViewById(R.id.ll_home_settlementContainer).setOnClickListener(this);
        view.findViewById(R.id.iv_scan).setOnClickListener(this);

        // Shows the stored account's nickname and avatar right away, before loadAccountInfo
        // replies.
        showAccountInfo(getLocalStorageInfo().getAccountInfo());
        loadHeadImage(getLocalStorageInfo().getAccountInfo().headimg);

        FullyGridView fullyGridView = (FullyGridView) view.findViewById(R.id.gv_home_nav);

        // A pull-down reissues every request. The spinner is stopped from onSuccess once both the
        // home-page and account replies are in, or from onError on any failure.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestHomeData();
            }
        });
        fullyGridView.setAdapter(new HomeNavAdapter());
        fullyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches on the item id the adapter reports, not on the position. Ids outside
                // 0–5 do nothing. Ids 4 and 5 both open MarketingToolsActivity, but 5 adds
                // "to_fragment" = "school".
                switch ((int) id) {
                    case 0:
                        startActivity(new Intent(getActivity(), ServicesActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), OrderListActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), WalletActivity.class));
                        break;
                    case 3:
                        VerificationActivity.start(getActivity());
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(),MarketingToolsActivity.class));
                        break;
                    case 5:
                        Intent intent=new Intent(getActivity(), MarketingToolsActivity.class);
                        intent.putExtra("to_fragment","school");
                        startActivity(intent);
                        break;
                }
            }
        });
        // load home data and banners shortly after the view is created
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 500 ms after the view is created. The banner row is
                // drawn from the list cached in onCreate only when that list and its banners are
                // non-null; otherwise the row waits for the banner reply.
                refreshIfLoggedIn();
                if (bannerList != null && bannerList.banners != null) {
                    MainHomeFragment.this.updateBanners();
                }
            }
        }, 500);
    }

    /**
     * Each call loads the avatar with ic_logo as the placeholder and rebinds the click listener.
     * When tapped, the listener reads the nickname and detail URL from storage, not from the
     * account that was just loaded.
     */
    private void loadHeadImage(String url) {
        Glide.with(this)
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.ic_logo)
                .into(headerImage);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", getLocalStorageInfo().getAccountInfo().nickname);
                intent.putExtra("weburl", getLocalStorageInfo().getAccountInfo().detailUrl);
                intent.putExtra("isShare",true);
                intent.putExtra("web_type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Wired to rl_publish through the binding class's debouncing listener.
     */
    @OnClick(R.id.rl_publish)
    public void onViewClick() {
        startActivity(new Intent(getActivity(), ServicesActivity.class));
    }

    /**
     * Delivered on the main thread so the replies can update views. A third-party login reloads
     * everything without checking for a stored AccountVerifyInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginSuccess(ThirdLoginSuccessEvent event) {
        requestHomeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on every onCreateView call, even when rootView is reused. Each registration is
        // paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // The inflated view is kept for the fragment's lifetime, so initViews, its bindings and
        // its delayed load run only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_home, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);

        switch (response.getRequestId()) {
            case 10018:
                // 10018 is the home-page reply. A null result leaves currentHomePage unchanged, so
                // the previous counts are shown again.
                fetchedHomePage = ((HomePageInfo) response.getResult());
                if (fetchedHomePage != null)
                    currentHomePage = fetchedHomePage;
                showHomePage(currentHomePage);
                homePageLoaded = true;
                // Example: if the home page arrives first, homePageLoaded becomes true while
                // accountLoaded is still false, so nothing stops. When the account reply then
                // arrives, both flags are true, so the spinner stops and both flags are cleared.
                if (isDataReady()) {
                    refreshScrollView.onRefreshComplete();
                    resetDataReady();
                }
                break;
            case 10113:
                // 10113 is the account reply. It sets accountLoaded even when its result is null.
                AccountInfo accountInfo = ((AccountInfo) response.getResult());
                if (accountInfo != null)
                    showAccountInfo(accountInfo);
                accountLoaded = true;
                if (isDataReady()) {
                    refreshScrollView.onRefreshComplete();
                    resetDataReady();
                }
                // A null result keeps the previous avatar, like the home page case above.
                if (accountInfo != null)
                    loadHeadImage(accountInfo.headimg);
                break;
            case 20012:
                // 20012 is the service-list reply. A null result leaves the publish panel as it
                // was.
                serviceList = ((ServiceListInfo) response.getResult());
                if (serviceList != null){
                    showServiceInfo();
                }
                break;
            case 110003:
                // 110003 is the banner reply. The result is cached as is, even when it is null or
                // empty, and updateBanners then falls back to the guide tile.
                bannerList = ((BannerListInfo) response.getResult());
                ClApplication.getInstance().localStorageInfo.addBannersCache("INDEX",
                        bannerList);
                this.updateBanners();
                break;
        }
    }

    private boolean isDataReady() {
        return accountLoaded && homePageLoaded;
    }

    private void resetDataReady() {
        accountLoaded = false;
        homePageLoaded = false;
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        // Any failed request stops the spinner, whichever request it was.
        refreshScrollView.onRefreshComplete();
        switch (response.getRequestId()) {
            case 110003:
                // A failed banner fetch redraws from the list already held, either the cached one
                // or the guide tile.
                this.updateBanners();
                break;
        }
    }

    private void showHomePage(HomePageInfo homePageInfo) {
        // monthMoneyCount is set as text directly. The three counts are turned into strings with
        // String.valueOf.
        tvHomeIncome.setText(homePageInfo.monthMoneyCount);
        tvHomeOrdersToday.setText(String.valueOf(homePageInfo.todaySaleCount));
        tvHomePageViewsToday.setText(String.valueOf(homePageInfo.todayView));
        tvHomeOrdersMonth.setText(String.valueOf(homePageInfo.monthSaleCount));
    }

    public void showAccountInfo(AccountInfo info) {
        tvHomeTitleNickname.setText(info.nickname);
    }

    private void showServiceInfo() {
        // Hides the publish panel for a null or empty list. This branch runs only when the list
        // object itself is non-null, because onSuccess checks that first.
        if (serviceList == null || serviceList.list == null || serviceList.list.size() == 0) {
            llPublish.setVisibility(View.GONE);
        } else {
            llPublish.setVisibility(View.VISIBLE);
         // Only the first service is shown; pageSize is 1, so that is all that was requested.
         final ServiceIntro  serviceIntro = serviceList.list.get(0);
            tvServiceTitle.setText(serviceIntro.lineName);
            tvServiceLocation.setText(serviceIntro.address);
            Glide.with(getActivity()).
                    load(serviceIntro.displayImg).
                    into(ivContent);
            llPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped service is passed as a Serializable under "serviceInfo", together
                    // with "project_status_key" = 1.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serviceInfo", serviceIntro);
                    bundle.putInt("project_status_key", 1);
                    ServiceManageFragment.newInstance(getActivity(),bundle);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the scan and bills views. The other views registered in initViews, such as
        // iv_home_guide and the sale, balance and settlement containers, match no case and do
        // nothing here.
        switch (v.getId()) {
            case R.id.iv_scan:
                VerificationActivity.start(getActivity());
                break;
            case R.id.itv_home_bills:
                startActivity(new Intent(getActivity(), BillsActivity.class));
                break;
        }
    }
}
