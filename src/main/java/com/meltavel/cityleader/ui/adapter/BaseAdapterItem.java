/*
 * Base for list item views. On bind it gives the row a white button selector background on API
 * levels 16 through 21, then passes the root to the subclass's initViews. setViews does nothing.
 */
package com.meltavel.cityleader.ui.adapter;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;

public abstract class BaseAdapterItem<T> implements AdapterItem<T> {

    View root; //item总布局view


    @Override
    public void bindViews(View root) {
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 21)
            root.setBackground(ContextCompat.getDrawable(root.getContext(), R.drawable.selector_btn_white));
        initViews(root);
    }

    @Override
    public void setViews() {


    }

    public abstract void initViews(View root);

}
