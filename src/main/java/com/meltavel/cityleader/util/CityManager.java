/*
 * Keeps one shared record of the user's city and coordinates, and turns a location lookup into an
 * Rx stream. The setters store values and return the shared instance, so calls can be chained.
 * buildCity then assembles a City from whatever name and code were stored last, whether they came
 * from setCity or from setCityName and setCityCode.
 */
package com.meltavel.cityleader.util;

import android.content.Context;

import com.meltavel.cityleader.bean.City;
import com.meltavel.cityleader.bean.LocationBean;

import rx.Observable;
import rx.Subscriber;

public class CityManager {

    private City selectedCity;
    private City locatedCity;
    private String cityName;
    private Double latitude;
    private Double longitude;
    private int cityCode;

    private static CityManager instance;

    private CityManager() {
    }

    /**
     * The static synchronized method and the inner block lock the same class object, so concurrent
     * first calls still create just one instance.
     */
    public synchronized static CityManager getInstance() {
        synchronized (CityManager.class) {
            if (instance == null) {
                instance = new CityManager();
            }
            return instance;
        }
    }

    /**
     * Longitude comes first in the argument list, the reverse of the field order.
     */
    public CityManager setLocation(Double lng, Double lat) {
        latitude = lat;
        longitude = lng;
        return instance;
    }

    /**
     * city must be non-null, because its name and code are copied out at once.
     */
    public CityManager setCity(City city) {
        selectedCity = city;
        cityName = selectedCity.city;
        cityCode = selectedCity.code;
        return instance;
    }

    public City getSelectedCity() {
        return selectedCity;
    }

    public CityManager setCityName(String cityName) {
        this.cityName = cityName;
        return instance;
    }

    public CityManager setCityCode(int cityCode) {
        this.cityCode = cityCode;
        return instance;
    }

    public City getLocatedCity() {
        return locatedCity;
    }

    public City buildCity() {
        City city = new City();
        city.city = cityName;
        city.code = cityCode;
        return city;
    }

    /**
     * The location request starts at once, before anyone subscribes, and a fix that arrives while
     * no subscriber is stored is dropped. Only the latest subscriber is kept in the one-slot
     * array. A failure releases the location helper and emits null rather than an error.
     */
    public Observable<LocationBean> locate(Context context) {
        final Subscriber[] subscribers = new Subscriber[1];
        Observable<LocationBean> observable = Observable.create(new Observable.OnSubscribe() {
            public void setSubscriber(Subscriber subscriber) {
                subscribers[0] = subscriber;
            }

            @Override
            public void call(Object subscriber) {
                setSubscriber((Subscriber) subscriber);
            }
        });
        LocationHelper.startLocation(context, 1000, new LocationHelper.LocationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LocationBean location) {
                if (subscribers[0] != null)
                    subscribers[0].onNext(location);
            }

            @Override
            public void onFailure() {
                LocationHelper.releaseLocation();
                if (subscribers[0] != null)
                    subscribers[0].onNext(null);
            }
        });
        return observable;
    }

}
