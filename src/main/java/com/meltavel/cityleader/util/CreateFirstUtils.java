/*
 * Converts editor items into ServiceContents entries. Text items become TXT entries with newlines
 * turned into HTML line breaks, and every other item type becomes a PIC entry holding its picture
 * paths. Items with blank text or no pictures are dropped, so the output can be shorter than the
 * input. getInstance creates a shared instance on first use.
 */
package com.meltavel.cityleader.util;

import com.cyvolix.util.Validator;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.ServiceContents;
import com.meltavel.cityleader.bean.enums.ServiceContentType;

import java.util.ArrayList;
import java.util.List;

public class CreateFirstUtils {
    private static CreateFirstUtils instance;

    /**
     * 将CreateItemInfo转换成ServiceContents
     */
    public List<ServiceContents> buildContents(List<CreateItemInfo> contentItemInfos) {
        List<ServiceContents> list = new ArrayList<>();
        // A null input gives an empty list, not null.
        if (contentItemInfos != null) {
            for (CreateItemInfo itemInfo : contentItemInfos) {
                ServiceContents serviceContents = new ServiceContents();
                if (itemInfo.itemType == ServiceContentType.TXT) {
                    serviceContents.contentType = ServiceContentType.TXT.name;
                    if (Validator.isBlank(itemInfo.content)) {
                        serviceContents = null;
                    } else {
                        // "a\nb" becomes "a<br/>b".
                        serviceContents.content = itemInfo.content.replace("\n", "<br/>");
                    }
                } else {
                    serviceContents.contentType = ServiceContentType.PIC.name;
                    // picPaths must be non-null; the same list object is stored in the result, not
                    // a copy.
                    if (itemInfo.picPaths.size() > 0) {
                        serviceContents.contents = itemInfo.picPaths;
                    } else {
                        serviceContents = null;
                    }
                }

                if (serviceContents != null) {
                    list.add(serviceContents);
                }
            }
        }

        return list;
    }


    public static CreateFirstUtils getInstance() {
        // Created on the first call and returned unchanged after that.
        if (instance == null) {
            instance = new CreateFirstUtils();
        }
        return instance;
    }
}
