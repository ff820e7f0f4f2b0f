/*
 * Serializable wrapper that holds a list of City entries.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class CityListInfo extends BaseModel {
    public List<City> list;
}
