/*
 * Wraps the Baidu location client, geocoder and POI search behind static methods that share one
 * instance and one callback per service. A start method stores the callback in a static field,
 * creates the service lazily, attaches a nested listener and sends the request. The listener reads
 * the stored callback when the result arrives, maps the SDK result into LocationBean objects, and
 * then calls the matching release method, which stops or destroys the service and nulls the
 * callbacks. Because the state is static, a new request replaces the callback of one still
 * pending. Marker and map helpers act on the BaiduMap or MapView passed in.
 */
package com.meltavel.cityleader.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.meltavel.cityleader.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    // location相关
    public static LocationClient locationClient = null;
    /**
     * All callers share these, so only one location session, one geocode and one POI search are
     * tracked at a time.
     */
    public static LocationClientOption locationOption = null;
    public static LocationCallback locationCallback = null;
    public static LocationReceiver locationListener = null;
    /**
     * The request interval given to the location option. LocationReceiver tears the client down
     * after a failed fix only when the interval is below 1000, and releaseLocation resets it to
     * 500.
     */
    public static int scanSpan = 500;
    public static SuggestionSearch suggestionSearch = null;
    public static EmptyCallback emptyCallback = null;
    // 地理编码相关
    public static GeoCoder geoCoder = null;
    public static GeoCallback geoCallback = null;
    public static ReverseGeoCallback reverseGeoCallback = null;
    // Poi相关
    public static PoiSearch poiSearch = null;
    public static PoiListCallback poiListCallback = null;
    public static PoiDetailCallback poiDetailCallback = null;

    /**
     * 创建覆盖物
     *
     * @param lat
     * @param lon
     * @return
     */
    public static Marker addMarker(double lat, double lon, int drawable, BaiduMap baiduMap, int zIndex, boolean isAnimateToMarker) {
        // drawable is a resource id. zIndex orders overlapping overlays, and the marker is
        // draggable.
        BitmapDescriptor bitmapDescriptor
                = BitmapDescriptorFactory
                .fromResource(drawable);
        //mark 图标
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(lat, lon))
                .icon(bitmapDescriptor)
                .zIndex(zIndex)
                .draggable(true);
        //是否移动maker到中心位置
        if (isAnimateToMarker) {
            // The camera starts moving before the overlay is added. The returned overlay is cast
            // to Marker because it was built from MarkerOptions.
            animateToLocation(lat, lon, baiduMap);
        }
        return (Marker) baiduMap.addOverlay(options);
    }

    /**
     * 移动地图到某位置
     *
     * @param lat
     * @param lon
     */
    public static void animateToLocation(double lat, double lon, BaiduMap baiduMap) {
        // Only the map centre changes; the map status update carries no zoom level.
        LatLng latLng = new LatLng(lat, lon);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 隐藏百度地图logo和缩放控件
     *
     * @param mapView
     */
    public static void hideMapControls(MapView mapView, boolean isHidLogo, boolean isHidZoomCon) {

        // Only direct children of the MapView are checked. Any ImageView is treated as the logo
        // and any ZoomControls as the zoom buttons.
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView && isHidLogo) {
                child.setVisibility(View.GONE);
            }
            if (child instanceof ZoomControls && isHidZoomCon) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始定位
     *
     * @param context
     * @param span
     * @param callback
     */
    public static void startLocation(Context context, int span, LocationCallback callback) {
        // Replaces any earlier callback, so only the latest caller hears the next fix.
        LocationHelper.locationCallback = callback;
        LocationHelper.scanSpan = span;

        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }

        // A running client is stopped so that the option and listener set below take effect on the
        // restart.
        if (locationClient.isStarted())
            locationClient.stop();

        if (locationListener == null)
            locationListener = new LocationReceiver();

        // The same LocationReceiver instance is reused across calls until releaseLocation clears
        // it.
        locationClient.registerLocationListener(locationListener); // 注册定位监听

        // The option is built only once, so a later span reaches it only after releaseLocation has
        // cleared it. Coordinates come back in bd09ll.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setOpenGps(true); // 打开gps
            locationOption.setCoorType("bd09ll"); // 设置坐标类型
            locationOption.setScanSpan(span); // 设置发起定位请求的间隔时间
            locationOption.setIsNeedAddress(true);
        }

        locationClient.setLocOption(locationOption);
        locationClient.start(); // 开始定位

    }


    /**
     * 移除定位监听
     */
    public static void stopLocation() {
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener); // 移除监听
        }

        // Stops a running client before clearing the reference; releaseLocation also resets the
        // option and listener.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * 销毁location相关实例变量
     */
    public static void releaseLocation() {
        // Returns every location field to its initial value, so the next startLocation builds a
        // new client, listener and option from its own span.
        LocationHelper.scanSpan = 500;
        if (locationClient != null) {
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            // Stopped even when no listener is registered.
            locationClient.stop();
        }
        locationListener = null;
        locationCallback = null;
        locationClient = null;
        locationOption = null;
    }

    /**
     * 逆地理编码（经纬度转地址）
     * @param lat
     * @param lon
     * @param callback
     */
    public static void reverseGeocode(double lat, double lon, ReverseGeoCallback callback) {
        // One GeoCoder is reused. A new GeoCodeListener replaces the previous one on every call,
        // and the result handler destroys the coder after it delivers.
        LocationHelper.reverseGeoCallback = callback;

        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeListener());
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lon)));
    }

    /**
     * 销毁geoCoder相关实例变量
     */
    public static void releaseGeoCoder() {
        // Nulling the destroyed coder makes reverseGeocode create a new one next time.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        geoCallback = null;
        reverseGeoCallback = null;
    }

    /**
     * Poi 搜索兴趣点
     *
     * @param city
     * @param keyWord
     */
    public static void searchPoi(String city, String keyWord, int page, PoiListCallback callback) {
        LocationHelper.poiListCallback = callback;
        // A missing city or keyword fails at once through the callback just stored, and
        // releasePoiSearch then nulls that callback.
        if (city == null || keyWord == null) {
            if (poiListCallback != null) {
                poiListCallback.onFailure();
            }
            releasePoiSearch();

            return;
        }

        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        // The listener reads the static callbacks when the result arrives, not the ones that were
        // set when it was attached.
        poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
        // page selects which page of results the SDK returns.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city) // 城市
                .keyword(keyWord) // 关键字
                .pageNum(page)); // 分页编号
    }

    /**
     * 销毁PoiSearch相关实例变量
     */
    public static void releasePoiSearch() {
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        poiListCallback = null;
        poiDetailCallback = null;
    }

    /**
     * 定位监听类
     */
    public static class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // onStart fires on every delivery, before the result is checked.
            if (locationCallback != null) {
                locationCallback.onStart();
            }

            // A fix without a province or a city counts as a failure, so onSuccess only ever
            // receives a location that has both.
            if (bdLocation == null || bdLocation.getProvince() == null || bdLocation.getCity() == null
                    || locationCallback == null) {
                if (locationCallback != null) {
                    locationCallback.onFailure();
                }

                // With an interval below 1000, a single failed fix tears the client down. With
                // longer intervals the client and callback stay in place for the next delivery.
                if (scanSpan < 1000) {
                    releaseLocation();
                }
                return;
            }

            if (locationCallback != null) {
                LocationBean location = new LocationBean();
                location.setProvince(bdLocation.getProvince());
                location.setCity(bdLocation.getCity());
                location.setDistrict(bdLocation.getDistrict());
                location.setStreet(bdLocation.getStreet());
                location.setLatitude(bdLocation.getLatitude());
                location.setLongitude(bdLocation.getLongitude());
                location.setTime(bdLocation.getTime());
                location.setLocType(bdLocation.getLocType());
                location.setRadius(bdLocation.getRadius());
                // gps定位
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                    location.setSpeed(bdLocation.getSpeed());
                    location.setSatellite(bdLocation.getSatelliteNumber());
                    location.setDirection(bdLocation.getDirection());
                }
                // 网络定位
                else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    location.setLocName(bdLocation.getStreet());
                    location.setOperationers(bdLocation.getOperators());
                }

                if (locationCallback != null) {
                    locationCallback.onSuccess(location);
                }

                // Success always ends the session, so each startLocation call yields at most one
                // successful fix.
                releaseLocation();
            }
        }
    }

    /**
     * 地理编码及逆地理编码监听类
     */
    public static class GeoCodeListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // A forward result is not delivered directly. Its location is reverse geocoded below,
            // so both callbacks get the address from onGetReverseGeoCodeResult.
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                if (geoCallback != null) {
                    geoCallback.onFailure();
                }
                if (reverseGeoCallback != null) {
                    reverseGeoCallback.onFailure();
                }
                releaseGeoCoder();

                return;
            }

            // Uses the shared coder, whose listener is still this object, so the reverse result
            // returns here.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A null or address-less result notifies both callbacks of failure and destroys the
            // coder.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null) {
                LocationBean data = new LocationBean();
                data.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                data.setCity(reverseGeoCodeResult.getAddressDetail().city);
                data.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
                data.setLocName(reverseGeoCodeResult.getAddressDetail().street);
                data.setStreet(reverseGeoCodeResult.getAddressDetail().street);
                data.setStreetNum(reverseGeoCodeResult.getAddressDetail().streetNumber);
                data.setLatitude(reverseGeoCodeResult.getLocation().latitude);
                data.setLongitude(reverseGeoCodeResult.getLocation().longitude);

                if (geoCallback != null) {
                    geoCallback.onSuccess(data);
                }
                if (reverseGeoCallback != null) {
                    // The reverse callback also receives the POI list from the reverse geocode
                    // result.
                    reverseGeoCallback.onSuccess(data, reverseGeoCodeResult.getPoiList());
                }
                // Releasing after delivery makes each geocode request one-shot.
                releaseGeoCoder();
            } else {
                if (geoCallback != null) {
                    geoCallback.onFailure();
                }
                if (reverseGeoCallback != null) {
                    reverseGeoCallback.onFailure();
                }
                releaseGeoCoder();
            }
        }
    }

    /**
     * Poi 结果监听
     */
    public static class PoiResultListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Only a null result, RESULT_NOT_FOUND or a null POI list counts as a failure. Any
            // other error code continues whenever a POI list is present.
            if (poiResult == null || poiResult.error
                    == SearchResult.ERRORNO.RESULT_NOT_FOUND
                    || poiResult.getAllPoi() == null) {
                if (poiListCallback != null) {
                    poiListCallback.onFailure();
                }
                releasePoiSearch();

                return;
            }

            // An empty POI list still counts as success and yields an empty list of beans.
            List<LocationBean> datas = new ArrayList<LocationBean>();
            if (poiResult.getAllPoi() != null) {
                for (PoiInfo data : poiResult.getAllPoi()) {
                    LocationBean tmp = new LocationBean();
                    tmp.setAddStr(data.address);
                    tmp.setCity(data.city);
                    // A POI without coordinates keeps the bean's default latitude and longitude.
                    if (data.location != null) {
                        tmp.setLatitude(data.location.latitude);
                        tmp.setLongitude(data.location.longitude);
                    }
                    tmp.setUid(data.uid);
                    tmp.setLocName(data.name);
                    datas.add(tmp);
                }
            }

            if (poiListCallback != null) {
                // The raw PoiResult is passed as well, so callers can read the fields the beans do
                // not carry.
                poiListCallback.onSuccess(datas, poiResult);
            }
            // Every search ends by destroying PoiSearch, and searchPoi creates a new one next
            // time.
            releasePoiSearch();
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Unlike the list handler, this handler treats any error code other than NO_ERROR as a
            // failure.
            if (poiDetailResult == null || poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                if (poiDetailCallback != null) {
                    poiDetailCallback.onFailure();
                }
                releasePoiSearch();

                return;
            }

            LocationBean data = new LocationBean();
            data.setLocName(poiDetailResult.getName());
            data.setAddStr(poiDetailResult.getAddress());
            data.setLatitude(poiDetailResult.getLocation().latitude);
            data.setLongitude(poiDetailResult.getLocation().longitude);
            data.setUid(poiDetailResult.getUid());

            if (poiDetailCallback != null) {
                poiDetailCallback.onSuccess(data);
            }
            releasePoiSearch();
        }
    }

    /**
     * LocationReceiver calls onStart on every delivery and then, while the callback is set,
     * exactly one of onSuccess or onFailure.
     */
    public interface LocationCallback {
        void onStart();

        void onSuccess(LocationBean data);

        void onFailure();
    }

    public interface GeoCallback {
        void onSuccess(LocationBean data);

        void onFailure();
    }

    /**
     * Receives the address bean together with the POI list from the reverse geocode result.
     */
    public interface ReverseGeoCallback {
        void onSuccess(LocationBean data, List<PoiInfo> datas);

        void onFailure();
    }

    /**
     * onSuccess gets the mapped beans and the raw result. onFailure also covers a null city or
     * keyword.
     */
    public interface PoiListCallback {
        void onSuccess(List<LocationBean> datas, PoiResult result);

        void onFailure();
    }

    public interface PoiDetailCallback {
        void onSuccess(LocationBean data);

        void onFailure();
    }

    public interface EmptyCallback {

    }
}
