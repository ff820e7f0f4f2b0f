/*
 * Two comment categories, order and service, with no attached values.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 评论类型
 */
public enum CommentType {
    ORDER, SERVICE
}
