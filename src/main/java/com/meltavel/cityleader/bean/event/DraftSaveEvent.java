/*
 * Event carrying the id of a saved draft in its public DraftId field.
 */
package com.meltavel.cityleader.bean.event;

/**
 * 保存草稿，上一页关闭
 */
public class DraftSaveEvent {

    public String DraftId;

}
