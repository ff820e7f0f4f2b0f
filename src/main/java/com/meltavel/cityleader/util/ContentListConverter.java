/*
 * Turns the items the user composed into the ServiceContents list sent for a service, dropping
 * items that have nothing to send. Text gets its line breaks turned into HTML breaks and pictures
 * keep their path list. A video keeps its content, with the first picture path as its preview
 * image. A null input gives an empty list.
 */
package com.meltavel.cityleader.util;

import com.cyvolix.util.Validator;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.ServiceContents;
import com.meltavel.cityleader.bean.enums.ServiceContentType;

import java.util.ArrayList;
import java.util.List;

public class ContentListConverter {
    private static ContentListConverter instance = null;

    public List<ServiceContents> toServiceContents(List<CreateItemInfo> items) {
        List<ServiceContents> serviceContentsList = new ArrayList<>();
        if (items != null) {
            for (CreateItemInfo info : items) {
                ServiceContents contents = new ServiceContents();
                if (info.itemType == ServiceContentType.TXT) {
                    contents.contentType = ServiceContentType.TXT.name;
                    // filter blank content
                    if (Validator.isBlank(info.content))
                        contents = null;
                    else {
                        // replace '\n' with '<br/>'
                        contents.content = info.content.replace("\n", "<br/>");
                    }
                } else if (info.itemType == ServiceContentType.PIC) {
                    // A picture item with an empty path list is dropped; picPaths must be non-null
                    // here.
                    contents.contentType = ServiceContentType.PIC.name;
                    // filter empty pictures
                    if (info.picPaths.size() > 0)
                        contents.contents = info.picPaths;
                    else
                        contents = null;
                } else if (info.itemType == ServiceContentType.VIDEO) {
                    // Video items are never dropped; the preview is set only when at least one
                    // picture path exists.
                    contents.contentType = ServiceContentType.VIDEO.name;
                    contents.content = info.content;
                    if (info.picPaths != null && info.picPaths.size() > 0) {
                        ServiceContents.ParamsBean bean = new ServiceContents.ParamsBean();
                        bean.previewImg = info.picPaths.get(0);
                        contents.params = bean;
                    }
                }
                // An item of any other type still passes this check and is added with no content
                // type set.
                if (contents != null)
                    serviceContentsList.add(contents);
            }
        }
        return serviceContentsList;

    }

    /**
     * Created lazily on the first call, without locking.
     */
    public static ContentListConverter getInstance() {
        if (instance == null)
            instance = new ContentListConverter();
        return instance;
    }


}
