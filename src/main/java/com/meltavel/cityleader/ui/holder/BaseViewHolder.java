package com.meltavel.cityleader.ui.holder;

/**
 * 控件容器基类
 */
public class BaseViewHolder {
}
