package com.meltavel.cityleader.bean.event;

/**
 * 展示链接、图片、文字编辑框
 */

public class EditMsgfmShowEvent {
}
