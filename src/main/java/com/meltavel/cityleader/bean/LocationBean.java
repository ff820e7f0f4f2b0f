/*
 * Bean for one place: coordinates, name, address parts and fix details such as type, radius,
 * speed, satellites and direction. A few fields are public and can be used directly alongside
 * their accessors. clone gives a field-by-field copy for callers that need to change a place
 * without touching the original.
 */
package com.meltavel.cityleader.bean;

/**
 * A located or searched place. latitude and longitude stay null until set; cityCode is set only
 * for search results.
 */
public class LocationBean extends BaseModel implements Cloneable {
    /**
     * Boxed Double, so a missing coordinate is null; unboxing an unset one into a double throws
     * NullPointerException.
     */
    public Double latitude;
    public Double longitude;
    public String locName;
    /**
     * Public with no getter or setter, so it is read and written only as a field.
     */
    public String cityCode;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNum;
    private String time;
    /**
     * The primitive fields from here on read 0 when never set, so a 0 cannot be told apart from no
     * value.
     */
    private int locType;
    private float radius;
    private float speed;
    private int satellite;
    private float direction;
    private int operationers;
    /**
     * Public like locName, yet also reachable through getAddStr and setAddStr.
     */
    public String addStr;
    private String uid;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getSatellite() {
        return satellite;
    }

    public void setSatellite(int satellite) {
        this.satellite = satellite;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getOperationers() {
        return operationers;
    }

    public void setOperationers(int operationers) {
        this.operationers = operationers;
    }

    public String getAddStr() {
        return addStr;
    }

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A field-by-field copy.
     */
    @Override
    public Object clone() {
        try {
            // Every field is a primitive, a boxed number or a String, all immutable, so the
            // shallow copy shares no state that a change to one copy could reach.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; the
            // AssertionError only marks that unreachable branch.
            throw new AssertionError(e);
        }
    }
}
