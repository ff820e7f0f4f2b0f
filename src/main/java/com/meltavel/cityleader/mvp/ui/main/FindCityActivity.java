/*
 * Lets the user pick a city, either from a four-column grid of hot cities loaded by the presenter
 * or from the located city. The choice is stored in CityManager, posted on the default EventBus,
 * and then the screen closes. onCreate binds the views, builds the grid and shows the saved
 * selected and located cities. It then asks the presenter for hot cities, which come back through
 * onHotCityLoad. Each resume checks location permission; once it is granted, the presenter's
 * location lookup answers through onMyCityLoad, which replaces locationCity.
 */
package com.meltavel.cityleader.mvp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.City;
import com.meltavel.cityleader.mvp.base.BasePresenterNoBarActivity;
import com.meltavel.cityleader.mvp.presenter.FindCityPresenter;
import com.meltavel.cityleader.mvp.ui.adapter.HotCityAdapter;
import com.meltavel.cityleader.mvp.ui.adapter.BaseListAdapter.CityClickListener;
import com.meltavel.cityleader.mvp.view.FindCityView;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.util.CityManager;

import java.util.ArrayList;
import java.util.List;

public class FindCityActivity extends BasePresenterNoBarActivity<FindCityPresenter, FindCityView> implements OnPermissionCallback, FindCityView {
    @BindView(R.id.gv_city_hot)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title_city)
    TextView tvTitleCity;
    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;

    /**
     * Starts empty and is handed to the adapter before any load; onHotCityLoad gives the adapter
     * the loaded list directly, so this list itself is not filled.
     */
    List<City> hotCities = new ArrayList<>();

    HotCityAdapter hotCityAdapter;
    /**
     * currentCity holds the saved or last picked selection; locationCity stays null until
     * CityManager or onMyCityLoad supplies one, and while null a tap on the located city only
     * shows a toast.
     */
    private City currentCity;
    private City locationCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_find_city);
        // Must run before initRecyclerView and loadCityInfo, because both use the bound views.
        ButterKnife.bind(this);
        initRecyclerView();
        loadCityInfo();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the permission check repeats after returning from settings;
        // which branch opens the dialog depends on what permissionHelper.isPermissionPermanentlyDenied returns.
        if (permissionHelper.isPermissionPermanentlyDenied(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationPermissionDialog();
        } else {
            permissionHelper.request(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        super.onResume();
    }

    /**
     * Each text view keeps its layout text when the stored city is null or has an empty name; the
     * hot-city request goes out even when both are missing.
     */
    private void loadCityInfo() {
        currentCity = CityManager.getInstance().getSelectedCity();
        if (currentCity != null && !TextUtils.isEmpty(currentCity.city)) {
            tvTitleCity.setText(getString(R.string.current_city_format, currentCity.city));
        }
        locationCity = CityManager.getInstance().getLocatedCity();
        if (locationCity != null && !TextUtils.isEmpty(locationCity.city)) {
            tvLocationCity.setText(locationCity.city);
        }
        getPresenter().loadHotCity();
    }

    private void showLocationPermissionDialog() {
        // Only the confirm click has an action; coming back from the settings screen runs
        // onResume, which checks the permission again.
        final ConfirmDialog dialog = new ConfirmDialog(FindCityActivity.this, "是否手动开启定位权限?", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.openSettingsScreen(FindCityActivity.this);
            }
        });
        dialog.show();
    }

    private void initRecyclerView() {
        hotCityAdapter = new HotCityAdapter();
        // Four columns scrolling vertically, so for example eight hot cities fill two rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(hotCityAdapter);
        hotCityAdapter.setItems(hotCities);
        hotCityAdapter.setOnItemClickListener(new CityClickListener<City>() {
            @Override
            public void onItemClick(City city, int position) {
                currentCity = city;
                CityManager.getInstance().setCity(currentCity);
                // The page counter on the picked City is reset to 1 before that same object is
                // posted.
                currentCity.curPage = 1;
                // The City object itself is the event, delivered to subscribers for City on the
                // default bus before the screen finishes.
                org.greenrobot.eventbus.EventBus.getDefault().post(currentCity);
                finish();
            }
        });
    }

    @OnClick({R.id.tv_location_city, R.id.rl_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location_city: {
                if (locationCity == null) {
                    showToast("定位失败，稍后重试");
                    return;
                }
                // Unlike a hot-city pick, this path leaves curPage on the located city as it is.
                CityManager.getInstance().setCity(locationCity);
                org.greenrobot.eventbus.EventBus.getDefault().post(locationCity);
                finish();
            }
            break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Extras are optional; with a null bundle the screen starts with none.
     */
    public static void start(FragmentActivity activity, Bundle bundle) {
        Intent intent = new Intent(activity, FindCityActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onHotCityLoad(List<City> result) {
        // Gives the adapter the loaded list; the hotCities field is left unchanged.
        hotCityAdapter.setItems(result);
    }

    @Override
    public void onMyCityLoad(City city) {
        // Reads city.city straight away, so the presenter must pass a non-null city.
        locationCity = city;
        if (!TextUtils.isEmpty(locationCity.city)) {
            tvLocationCity.setText(locationCity.city);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to permissionHelper, which in turn calls this class's
        // OnPermissionCallback methods.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // A fresh grant and an earlier grant (onPermissionPreGranted below) start the same
        // location lookup.
        getPresenter().getMyLocation(this);
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {
        getPresenter().getMyLocation(this);
    }
}
