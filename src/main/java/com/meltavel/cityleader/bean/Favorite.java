/*
 * A favorite item with its name, a long code and a source name.
 */
package com.meltavel.cityleader.bean;

public class Favorite extends BaseModel {
    public String favoriteName;
    public long favoriteCode;
    public String frommName;
}
