package com.cyvolix.adapter.item;

import android.view.View;

/**
 * 分发数据到具体item，同时将具体item的操作回传回来
 * <p>
 * MVP过程中的Presenter 运用到Android MVP模式中（Presenter在Model与View接口间转发消息，而不是直接进行View更新的操作。Presenter处理用户UI交互，交给Model来进行数据读取）
 * java实现的MVP模式中（Presenter在Model与View接口间转发消息，而不是直接进行View更新的操作。Presenter处理用户UI交互，交给Model来进行数据读取）
 * 当然ViewHolder也是mvp思想中的Presenter(P)层，它可以处理用户UI交互,并把处理返回结果,反馈给View(V)层，（Activity）;
 * Activity中则只编写与具体UI相关的代码。
 */
public interface AdapterItem<T> {

    /**
     * 每个holder的布局资源id
     */
    int getLayoutResId();

    /**
     * 初始化view
     */
    void bindViews(View root);

    /**
     * 设置用户响应事件
     */
    void setViews();

    /**
     * 将数据绑定到具体的属性上
     *
     * @param model 数据
     * @param position 该条数据所处的位置
     */
    void handleData(T model, int position);
}
