package com.meltavel.cityleader.ui.adapter;

import com.meltavel.cityleader.bean.DragItemInfo;

public interface IDragAdapter {
    /**
     * Marks the add-button entry in drag lists. Real items must not use this id.
     */
    static final int BUTTON_ID = 9999;
    /**
     * 设置是否隐藏该位置的item
     *
     * @param position
     */
    void setHideItem(int position);

    /**
     * 获取每个位置数据
     *
     * @param position
     * @return
     */
    DragItemInfo getItemData(int position);

    /**
     * 获取数据列表的长度
     * @return
     */
    int getItemSize();

    /**
     * 根据位置交换数据源
     *
     * @param oldPosition
     * @param newPosition
     */
    void reorderItems(int oldPosition, int newPosition);

}
