/*
 * Subclasses supply three steps: getShowView makes a row view, setHolder fills a fresh holder, and
 * doView binds an item through that holder. getView runs the first two only when no row is
 * recycled. The holder instance is created reflectively from the subclass's declared holder type,
 * so subclasses need no holder factory.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavel.cityleader.ui.holder.BaseHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base: a new row is inflated by getShowView, a holder of type H is made and
 * filled by setHolder and kept as the row's tag; every bind then calls doView with that holder.
 */
public abstract class ListViewBaseAdapter<T, H extends BaseHolder> extends BaseAdapter {

    /**
     * mData may be null. getCount then reports 0, and getAdapterData replaces it with a new list.
     */
    protected List<T> mData;
    protected Context context;
    private LayoutInflater inflater;

    public ListViewBaseAdapter(List<T> data, Context context) {
        this.mData = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Creates and stores an empty list when none is set, so items added to the returned list are
     * the ones getCount sees.
     */
    public List<T> getAdapterData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = getShowView(inflater, parent);
            // setHolder receives only the new holder, so a subclass must reach the row it just
            // made in getShowView by itself.
            holder = newHolder();
            setHolder(holder);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        // doView's returned view is not used; the row shown is always convertView.
        doView(inflater, position, parent, holder);
        return convertView;
    }

    /** Makes the holder from the second type argument of the subclass. */
    @SuppressWarnings("unchecked")
    private H newHolder() {
        Type type = getClass().getGenericSuperclass();
        Class<?> cls = getClass();
        while (!(type instanceof ParameterizedType) && cls != null) {
            cls = cls.getSuperclass();
            type = cls == null ? null : cls.getGenericSuperclass();
        }
        try {
            Type holderType = ((ParameterizedType) type).getActualTypeArguments()[1];
            return (H) ((Class<?>) holderType).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create holder for " + getClass().getName(), e);
        }
    }

    /** Fills the holder with the views of the row just made by getShowView. */
    public abstract void setHolder(H holder);

    /** Binds the item at position to the row's holder. */
    protected abstract View doView(LayoutInflater inflater, int position, ViewGroup parent, H holder);

    /** Inflates a new row. */
    protected abstract View getShowView(LayoutInflater inflater, ViewGroup parent);
}
