/*
 * Checks once, when the class loads, whether a DataBinding class can be found on the classpath,
 * and keeps the answer in a constant flag.
 */
package com.cyvolix.adapter.util;

/**
 * <p>
 * 判断是否合并DataBinding框架
 */

public class DataBindingJudgement {
    public static final boolean SUPPORT_DATABINDING;

    static {
        boolean hasDependency;
        try {
            Class.forName("android.databinding.ObservableList");
            hasDependency = true;
        } catch (ClassNotFoundException e) {
            hasDependency = false;
        }
        SUPPORT_DATABINDING = hasDependency; // 是否可以导入dataBinding库
    }
}
