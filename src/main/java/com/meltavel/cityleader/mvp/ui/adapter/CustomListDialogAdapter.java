/*
 * Binds a list of any item type to the single-choice rows of a platform layout. For each row it
 * finds the item's KeyInfo-marked field by reflection and shows the value either as a drawable or
 * as text. It checks the row whose position equals selectedPosition. setOriginList replaces the
 * list and setSelectedPosition moves the check, and both redraw at once.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.meltavel.cityleader.mvp.bean.KeyInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * List of a picker dialog. Each row shows the field of T marked {@link KeyInfo}, whose type is K:
 * a String is shown as text, an Integer as a drawable resource. The selected row is checked.
 */
public class CustomListDialogAdapter<T, K> extends BaseAdapter {

    private Context context;
    private List<T> originList = new ArrayList<>();
    /**
     * -1 matches no position, so no row is checked until setSelectedPosition runs; any other
     * out-of-range value likewise checks nothing.
     */
    private int selectedPosition = -1;

    public CustomListDialogAdapter(Context context) {
        this.context = context;
    }

    public void setOriginList(List<T> list) {
        // The list is kept, not copied, and later binds read whatever it then holds. Null becomes
        // an empty list so that getCount never meets null.
        this.originList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return originList.size();
    }

    @Override
    public T getItem(int position) {
        return originList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        // The key is looked up by reflection again on every bind; nothing is cached per class.
        Object key = keyOf(originList.get(position));
        // An Integer key is a drawable resource id: it is drawn left of the row and the text is
        // cleared. Any other non-null key goes through String.valueOf, so a K that is neither
        // String nor Integer still shows as text, and a null key shows an empty row. Each branch
        // resets what the other sets, because a recycled row may come from the other kind.
        if (key instanceof Integer) {
            row.setText(null);
            row.setCompoundDrawablesWithIntrinsicBounds((Integer) key, 0, 0, 0);
        } else {
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            row.setText(key == null ? "" : String.valueOf(key));
        }
        row.setChecked(position == selectedPosition);
        return convertView;
    }

    /** The value of the item's field marked KeyInfo, or null when it has none. */
    @SuppressWarnings("unchecked")
    private K keyOf(T item) {
        // Walks up from the item's own class through its superclasses, stopping before Object, and
        // uses the first marked field it finds. A subclass's field therefore wins over a
        // superclass's. Within one class with several marked fields, getDeclaredFields order
        // decides which one is used. The cast to K is unchecked, so the value's type is not
        // verified here.
        if (item == null) {
            return null;
        }
        for (Class<?> cls = item.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.isAnnotationPresent(KeyInfo.class)) {
                    try {
                        field.setAccessible(true);
                        return (K) field.get(item);
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
