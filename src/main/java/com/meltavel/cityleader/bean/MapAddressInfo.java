/*
 * Map-picked address with city code, description, address type and coordinates; the coordinates
 * are boxed Doubles and may be null.
 */
package com.meltavel.cityleader.bean;

public class MapAddressInfo extends BaseModel {
    public String address;
    public String cityCode;
    public Double latitude;
    public Double longitude;
    public String decption;
    public int addressType;


}
