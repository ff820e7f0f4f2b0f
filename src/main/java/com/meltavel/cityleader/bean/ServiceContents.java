/*
 * One content block: its type, a single content string or a list of contents, and a preview image
 * in params.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class ServiceContents extends BaseModel {

    /**
     * content :
     * contentType : VIDEO
     */

    public String content;
    public String contentType;
    public ParamsBean params;
    public List<String> contents;

    public static class ParamsBean {

        public String previewImg;
    }
}
