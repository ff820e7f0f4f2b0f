/*
 * A selectable service template: name, description, page path, image and hexId.
 */
package com.meltavel.cityleader.bean;

public class ServiceTemplateInfo extends BaseModel {

    /**
     * describe : xcx
     * pagePath : https
     */

    public String name;
    public String describe;
    public String pagePath;
    /**
     * 图片
     */
    public String img;
    /**
     * 模版id
     */
    public String hexId;

}
