/*
 * One content item to create: its ServiceContentType, its text, and picture paths in a list that
 * starts empty rather than null.
 */
package com.meltavel.cityleader.bean;

import com.meltavel.cityleader.bean.enums.ServiceContentType;

import java.util.ArrayList;
import java.util.List;

public class CreateItemInfo extends BaseModel {
    public ServiceContentType itemType;
    public List<String> picPaths = new ArrayList<>();
    public String content;

}
