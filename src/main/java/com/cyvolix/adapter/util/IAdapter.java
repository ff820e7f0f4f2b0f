package com.cyvolix.adapter.util;

import com.cyvolix.adapter.item.AdapterItem;

/**
 * T代表传递的数据（例如：List<Integer>），但是T其实没有被用到
 * <p>
 * 用于保存类与id的映射关系，配合Adapter
 * item类型，Adapter相应地在构造函数和重载中把IAdapter进行传递。
 */
public interface IAdapter<T> {

    // 根据类型创建对应的item
    AdapterItem createItem(Object type);
}
