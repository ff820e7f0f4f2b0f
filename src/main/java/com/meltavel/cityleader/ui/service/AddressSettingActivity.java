/*
 * Lets the user pick a place on a Baidu map and hands it back to the caller as a "serviceAddress"
 * extra with RESULT_OK. onResume requests fine-location permission, and a granted result runs
 * initMap. initMap sets up the map, the listeners and the confirm button, then either marks the
 * address passed in by intent or starts a device location fix. When the map stops moving,
 * reverseGeocode loads places around the map centre, fills the list and copies its first entry
 * into selectedAddress. Taps on list rows or on keyword search results also write selectedAddress,
 * and the mapStatusListening flag skips one reverse geocode after such a tap moves the camera.
 */
package com.meltavel.cityleader.ui.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.cyvolix.log.Logger;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.LocationBean;
import com.meltavel.cityleader.bean.MapAddressInfo;
import com.meltavel.cityleader.ui.adapter.AroundPoiAdapter;
import com.meltavel.cityleader.ui.adapter.SearchPoiAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.util.LocationHelper;
import com.meltavel.cityleader.services.NetWorkStateService;

import java.util.ArrayList;
import java.util.List;

public class AddressSettingActivity extends BaseToolbarActivity implements OnPermissionCallback {
    /**
     * Static context set in onCreate and used for toasts, adapters, animations and keyboard
     * hiding.
     */
    private static Context activity;
    private EditText searchInput;
    private TextView searchButton;
    private LinearLayout mainLayout;
    private ListView poiListView;
    private ListView citySearchListView;
    private AroundPoiAdapter aroundAdapter;
    private SearchPoiAdapter searchAdapter;
    /**
     * Static list shared with SearchPoiAdapter. It is refilled in place, so notifyDataSetChanged
     * is enough for the adapter to show new results.
     */
    private static List<LocationBean> searchLocations;
    private ImageButton locateButton;
    private static Animation loadingAnimation = null;
    private ImageView loadingView;
    /**
     * Holds the last location fix or reverse-geocode result. Its city scopes keyword searches, and
     * while it is null searching is refused.
     */
    private LocationBean currentLocation;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * The single place marker; each new position removes it and adds a new one, so markers do not
     * pile up.
     */
    private Marker locationMarker = null;
    private TextView locationText;
    SystemApi locationHelper;
    /**
     * The address returned to the caller. initMap replaces this default object with the intent
     * extra, and list taps and reverse geocodes overwrite its fields.
     */
    private MapAddressInfo selectedAddress = new MapAddressInfo();
    /**
     * Backs the nearby-place list, so a row position indexes this list directly in the item click
     * handler.
     */
    private List<PoiInfo> poiInfos;

    /**
     * Separate copy of the address passed in, which the first reverse geocode puts at the top of
     * the list.
     */
    private MapAddressInfo savedAddress = new MapAddressInfo();
    private PermissionHelper permissionManager;
    private ConfirmDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only binds views here; map setup waits for the location permission result that onResume
        // requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_setting);
        setTitle("选择地点");
        activity = this;
        permissionManager = PermissionHelper.getInstance(this);
        locateButton = (ImageButton) findViewById(R.id.ibMLLocate);
        searchInput = (EditText) findViewById(R.id.etMLCityPoi);
        searchButton = (TextView) findViewById(R.id.search_address);
        locationText = (TextView) findViewById(R.id.tvShowLocation);
        poiListView = (ListView) findViewById(R.id.lvPoiList);
        citySearchListView = (ListView) findViewById(R.id.lvMLCityPoi);
        loadingView = (ImageView) findViewById(R.id.ivMLPLoading);
        mainLayout = (LinearLayout) findViewById(R.id.llMLMain);
        mapView = (MapView) findViewById(R.id.mMapView);

    }

    /**
     * The null check on baiduMap makes setup run only once, although onResume asks for permission
     * on every resume and both grant callbacks call this method.
     */
    private void initMap() {
        if (baiduMap != null) {
            return;
        }
        // Only warns when neither GPS nor network location is enabled; setup carries on.
        if (!isLocationEnabled(this)) {
            Toast.makeText(activity, "请打开设置中的GPS选项,让定位更准确", Toast.LENGTH_LONG).show();
        }

        LocationHelper.hideMapControls(mapView, true, true);

        baiduMap = mapView.getMap();

        // Zoom is fixed at 16 with zoom gestures turned off, while panning still fires the
        // status-change listener that drives reverse geocoding.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        baiduMap.getUiSettings().setZoomGesturesEnabled(false);
        baiduMap.setMyLocationEnabled(true);

        bindListeners();
        locationHelper = new SystemApi(this);
        setRightImgTxtColor2();
        // Confirm button: it requires a selected longitude. With none, the toast appears only when
        // the search box is empty; otherwise the click does nothing.
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedAddress == null || selectedAddress.longitude == null) {
                    if ("".equals(searchInput.getText().toString().trim())) {
                        showToast("请先在地图上选择活动地点");
                    }
                    return;
                }
                Intent mI = new Intent();
                mI.putExtra("serviceAddress", selectedAddress);
                setResult(Activity.RESULT_OK, mI);
                finish();
            }
        });
        // The extra may be null or lack coordinates, and in that case the else branch starts a
        // location fix.
        selectedAddress = (MapAddressInfo) getIntent().getSerializableExtra("serviceAddress");
        if (null != selectedAddress && selectedAddress.latitude != null && selectedAddress.latitude > 0) {
            // Copied field by field so that later writes to selectedAddress leave savedAddress
            // unchanged.
            savedAddress = new MapAddressInfo();
            savedAddress.address = selectedAddress.address;
            savedAddress.addressType = selectedAddress.addressType;
            savedAddress.latitude = selectedAddress.latitude;
            savedAddress.longitude = selectedAddress.longitude;
            savedAddress.cityCode = selectedAddress.cityCode;
            savedAddress.decption = selectedAddress.decption;
            // On the first pass there is no marker yet, so the whole map overlay is cleared
            // instead.
            if (locationMarker != null) {
                locationMarker.remove();
            } else {
                baiduMap.clear();
            }
            locationMarker = LocationHelper.addMarker(selectedAddress.latitude, selectedAddress.longitude, R.mipmap.point, baiduMap, 0, true);
            // While listening, the reverse geocode starts here at once and includeSavedAddress is
            // set, so the saved place heads the list it produces.
            if (mapStatusListening) {
                includeSavedAddress = true;
                reverseGeocode(new LatLng(selectedAddress.latitude, selectedAddress.longitude), true);
                if (loadingView != null && loadingView.getVisibility() == View.GONE) {
                    // Message 1 shows the loading spinner 100 ms later, unless it is already
                    // visible.
                    uiHandler.sendEmptyMessageDelayed(1, 100);
                }
            } else {
                mapStatusListening = true;
            }
        } else {
            locate();
        }
    }

    @Override
    public void onSuccess(ResponseResult response) {
        // Only a response with request code 1002 is handled: its data becomes the result and the
        // screen closes. Other codes are ignored.
        if (response.getRequestCode() == 1002) {
            selectedAddress = (MapAddressInfo) response.getData();
            Intent mI = new Intent();
            mI.putExtra("serviceAddress", selectedAddress);
            setResult(Activity.RESULT_OK, mI);
            finish();
        }

    }

    /**
     * Type 1 swaps the main layout for the search result list. Any other value swaps back and
     * empties the shared result list, which the adapter also shows.
     */
    private void switchPanel(int type) {
        if (type == 1) {
            mainLayout.setVisibility(View.GONE);
            citySearchListView.setVisibility(View.VISIBLE);
        } else {
            citySearchListView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            if (searchLocations != null) {
                searchLocations.clear();
            }
        }
    }

    /*
       * 定位当前位置
    */
    public void locate() {
        // On success the fix becomes currentLocation, the marker moves to it, and listening is
        // switched back on so the next camera stop is geocoded. Failure is only logged.
        LocationHelper.startLocation(activity, 1000, new LocationHelper.LocationCallback() {
            @Override
            public void onSuccess(LocationBean locationBean) {
                Logger.log("locate succeed>>>>");
                currentLocation = locationBean;
                if (locationMarker != null) {
                    locationMarker.remove();
                } else {
                    baiduMap.clear();
                }
                locationMarker = LocationHelper.addMarker(locationBean.getLatitude(), locationBean.getLongitude(), R.mipmap.point, baiduMap, 0, true);
                mapStatusListening = true;
            }

            @Override
            public void onFailure() {
                Logger.log("locate fail>>>>");
            }

            @Override
            public void onStart() {
                Logger.log("locate ing>>>>");
            }
        });
    }


    /*
       *  搜索
    */
    public void searchPoi() {
        // Search is limited to the city of currentLocation, so it needs a location fix or a
        // reverse geocode first.
        if (currentLocation == null) {
            showToast("定位未成功，请稍后重试");
        } else {
            LocationHelper.searchPoi(currentLocation.getCity(), searchInput.getText().toString().trim(), 0, new LocationHelper.PoiListCallback() {
                @Override
                public void onSuccess(List<LocationBean> locationBeans, PoiResult poiResults) {
                    // Results that arrive after the box has been emptied are dropped, so they do
                    // not reopen the result panel.
                    if (searchInput != null && searchInput.getText().toString().trim().length() > 0) {
                        if (searchLocations == null)
                            searchLocations = new ArrayList<>();
                        // Cleared and refilled rather than replaced, because SearchPoiAdapter
                        // holds this same list object.
                        searchLocations.clear();
                        searchLocations.addAll(locationBeans);
                        showSearchResults();
                    }
                }

                @Override
                public void onFailure() {
                    Toast.makeText(activity, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void reverseGeocode(LatLng location, boolean isMapMove) {
        // A missing network only triggers a warning; the request is still sent.
        if (!NetWorkStateService.isNetworkAvailable(this)) {
            showToast("网络不可用,无法获取最新定位列表");
        }
        LocationHelper.reverseGeocode(location.latitude, location.longitude, new LocationHelper.ReverseGeoCallback() {
            @Override
            public void onSuccess(LocationBean locationBean, List<PoiInfo> poiLists) {
                // The clone becomes currentLocation, so later keyword searches use the city at the
                // map centre.
                currentLocation = (LocationBean) locationBean.clone();
                if (poiInfos == null)
                    poiInfos = new ArrayList<>();
                // The list object is reused between calls and cleared here, so entries do not
                // build up.
                poiInfos.clear();
                // When nearby places come back, an entry for the geocoded point itself goes first.
                // With 5 places the list holds 6 entries and the point is index 0. Its address
                // joins locName, street and street number.
                if (poiLists != null) {
                    PoiInfo info = new PoiInfo();
                    info.location = new LatLng(locationBean.latitude, locationBean.longitude);
                    info.name = locationBean.locName;
                    info.address = locationBean.locName + locationBean.getStreet() + locationBean.getStreetNum();
                    poiInfos.addAll(poiLists);
                    poiInfos.add(0, info);
                }
                // One-shot flag that is set only by initMap's saved-address branch and cleared
                // here. Example: saved place, geocoded point and 5 places give 7 entries, with the
                // saved place at index 0.
                if (includeSavedAddress && null != savedAddress) {
                    includeSavedAddress = false;
                    PoiInfo info = new PoiInfo();
                    info.location = new LatLng(savedAddress.latitude, savedAddress.longitude);
                    info.name = savedAddress.decption;
                    info.address = savedAddress.address;
                    poiInfos.add(0, info);
                }
                // The first entry is shown highlighted and copied into selectedAddress, so
                // confirming without a tap returns it. cityCode is nulled because PoiInfo has
                // none.
                if (poiInfos.size() > 0) {
                    showPoiList(poiInfos, 0);

                    PoiInfo info = poiInfos.get(0);
                    selectedAddress.decption = info.name;
                    selectedAddress.address = info.address;
                    selectedAddress.longitude = info.location.longitude;
                    selectedAddress.latitude = info.location.latitude;
                    selectedAddress.cityCode = null;
                } else {
                    // An empty result shows an empty list with no highlight (-1), and
                    // selectedAddress keeps its earlier value.
                    showPoiList(poiInfos, -1);
                }

            }

            @Override
            public void onFailure() {
                Toast.makeText(activity, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void bindListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(activity);
                // Text that is not blank runs a search; a blank box clears the results and goes
                // back to the main panel.
                if (searchInput.getText().toString().trim().length() > 0) {
                    searchPoi();
                } else {
                    if (searchLocations != null)
                        searchLocations.clear();
                    switchPanel(0);
                }
            }
        });

        locateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                locate();
            }
        });
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the flag makes the camera-stop callback that follows animateToLocation
                // skip its reverse geocode, so the list and the tapped choice are not replaced.
                mapStatusListening = false;

                PoiInfo info = poiInfos.get(position);

                LocationHelper.animateToLocation(info.location.latitude, info.location.longitude, baiduMap);

                selectedAddress.decption = info.name;
                selectedAddress.address = info.address;
                selectedAddress.longitude = info.location.longitude;
                selectedAddress.latitude = info.location.latitude;
                selectedAddress.cityCode = null;
                // Redraws the same list with the tapped row highlighted.
                aroundAdapter.setNewList(poiInfos, position);

            }
        });
        // A tap on a search result selects it and finishes at once, while a tap on a nearby-place
        // row waits for the confirm button.
        citySearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(activity);
                mapStatusListening = false;
                LocationHelper.animateToLocation(searchLocations.get(position).getLatitude(), searchLocations.get(position).getLongitude(), baiduMap);

                LocationBean location = searchLocations.get(position);
                selectedAddress.decption = location.locName;
                selectedAddress.address = location.addStr;
                selectedAddress.longitude = location.getLongitude();
                selectedAddress.latitude = location.getLatitude();
                // Keeps the result's cityCode, where the nearby-place paths set it to null.
                selectedAddress.cityCode = location.cityCode;
                if (selectedAddress == null || selectedAddress.longitude == null) {
                    if ("".equals(searchInput.getText().toString().trim())) {
                        showToast("请先在地图上选择活动地点");
                    }
                    return;
                }
                Intent mI = new Intent();
                mI.putExtra("serviceAddress", selectedAddress);
                setResult(Activity.RESULT_OK, mI);
                finish();


            }
        });


    }

    /**
     * True means the next camera stop runs a reverse geocode. False means that stop is skipped and
     * the flag is reset to true.
     */
    private boolean mapStatusListening = true;
    private boolean includeSavedAddress = false;
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A map tap only hides the keyboard; it does not select anything.
            hideKeyboard(activity);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Returning false leaves POI taps unhandled by this listener.
            return false;
        }
    };
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Runs once per finished camera move, using the map centre as the point to geocode.
            if (mapStatusListening) {
                LatLng latLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                reverseGeocode(latLng, true);
                if (loadingView != null && loadingView.getVisibility() == View.GONE) {
                    uiHandler.sendEmptyMessageDelayed(1, 100);
                }
            } else {
                // Uses up the single skip set by a list tap.
                mapStatusListening = true;
            }
        }
    };

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Asks again on every resume. If the permission is permanently denied, a dialog offers the
        // settings screen; the grant callbacks run initMap.
        if (permissionManager.isPermissionPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showPermissionDialog();
        } else {
            permissionManager.request(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Forwards the lifecycle to MapView, as the Baidu map SDK expects.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search result panel and only finishes the activity from the main
        // panel.
        if (mainLayout.getVisibility() == View.GONE) {
            switchPanel(0);
        } else {
            finish();
        }
    }

    private void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard opened for the search box, whatever context is passed.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Message 1 starts the spinner and queues message 0, which stops it 100 ms later; showPoiList
     * also hides it when results arrive.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (loadingView != null) {
                        loadingView.clearAnimation();
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // The list is made visible along with the spinner, so the spinner shows in
                    // place over the list.
                    loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.dialog_loading_animation);
                    poiListView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startAnimation(loadingAnimation);
                    if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                        uiHandler.sendEmptyMessageDelayed(0, 100);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every call hides the spinner. The adapter is made once and then fed through setNewList with
     * the index to highlight.
     */
    private void showPoiList(List<PoiInfo> infos, int selected) {
        if (poiListView != null) {
            if (infos != null && infos.size() != 0) {
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);

                poiListView.setVisibility(View.VISIBLE);
                if (aroundAdapter == null) {
                    aroundAdapter = new AroundPoiAdapter(activity, infos);
                    poiListView.setAdapter(aroundAdapter);
                    aroundAdapter.setNewList(infos, selected);
                } else {
                    aroundAdapter.setNewList(infos, selected);
                }
            } else {
                // Null or empty input is swapped for a new empty list, so the adapter never
                // receives null.
                List<PoiInfo> list = new ArrayList<>();
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);

                poiListView.setVisibility(View.VISIBLE);
                if (aroundAdapter == null) {
                    aroundAdapter = new AroundPoiAdapter(activity, list);
                    poiListView.setAdapter(aroundAdapter);
                } else {
                    aroundAdapter.setNewList(list, -1);
                }
            }
        }

    }

    private void showSearchResults() {
        // The adapter is built once over the shared searchLocations. Later searches change that
        // list in place, so a data-changed notice is enough.
        if (searchAdapter == null) {
            searchAdapter = new SearchPoiAdapter(activity, searchLocations);
            citySearchListView.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
        // Shows the result panel after each successful search.
        switchPanel(1);
    }

    @Override
    protected void onDestroy() {

        // Stops location updates before the map and views are released.
        LocationHelper.stopLocation();

        currentLocation = null;
        poiListView = null;
        citySearchListView = null;
        locateButton.setImageBitmap(null);
        locateButton.setImageResource(0);
        locateButton = null;
        if (poiInfos != null) {
            poiInfos.clear();
            poiInfos = null;
        }
        aroundAdapter = null;
        // The static list is emptied and nulled, so the next instance of this screen makes a new
        // list in searchPoi.
        if (searchLocations != null) {
            searchLocations.clear();
            searchLocations = null;
        }
        searchAdapter = null;
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }
        // mapView.onDestroy finishes the map lifecycle that onResume and onPause forward.
        if (mapView != null) {
            mapView.destroyDrawingCache();
            mapView.onDestroy();
            mapView = null;
        }
        if (searchInput != null) {
            searchInput.setBackgroundResource(0);
            searchInput = null;
        }
        locationMarker = null;

        super.onDestroy();
        System.gc();
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // Both grant paths lead here, and the guard in initMap keeps setup to one run.
        initMap();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {

    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {
        initMap();
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {

    }

    @Override
    public void onNoPermissionNeeded() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionHelper, which calls the callbacks above.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showPermissionDialog() {
        // The first listener only closes the dialog; the second opens this app's settings screen
        // so the user can grant location.
        permissionDialog = new ConfirmDialog(this, "是否手动开启定位权限?", dismissListener, openSettingsListener);
        permissionDialog.show();
    }

    View.OnClickListener dismissListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != permissionDialog) {
                permissionDialog.dismiss();
            }
        }
    };
    View.OnClickListener openSettingsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PermissionHelper.openSettingsScreen(AddressSettingActivity.this);
        }
    };

    /***
     * 方法功能描述：判断GPS或网络定位是否打开
     */
    public static final boolean isLocationEnabled(Context context) {
        // Returns true if either the GPS or the network provider is enabled. Here it is used only
        // to show a warning in initMap.
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGpsEnabled || networkProvider) {
            return true;
        }
        return false;
    }


}
