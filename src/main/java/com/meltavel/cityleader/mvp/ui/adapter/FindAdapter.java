/*
 * Shows recommended lines in single-text platform rows through the SingleTypeAdapter base. Each
 * row is a LineItem whose handleData fills in the name and sets a tap handler that reports the
 * row's item and position to the inherited item listener.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.bean.service.RecommendLineInfo;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;

import java.util.List;

/**
 * The recommended lines of the discovery page, one line name a row; a tap goes to the item
 * listener.
 */
public class FindAdapter extends SingleTypeAdapter<RecommendLineInfo> {

    private Context context;

    public FindAdapter(Context context) {
        this.context = context;
    }

    /** Shows this list (kept, not copied). */
    public void updateData(List<RecommendLineInfo> data) {
        setData(data);
    }

    @Override
    public AdapterItem createItem(Object type) {
        return new LineItem();
    }

    class LineItem extends SingleTypeItem {

        TextView nameTv;

        @Override
        public int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initViews(View root) {
            nameTv = (TextView) root.findViewById(android.R.id.text1);
        }

        @Override
        public void handleData(final RecommendLineInfo info, final int position) {
            // The line name is parsed as HTML, so markup in it is rendered rather than shown; a
            // null name shows empty text.
            nameTv.setText(info.getLineName() == null ? "" : Html.fromHtml(info.getLineName()));
            // The click handler is set again on each bind so that it carries this row's current
            // item and position. Without a registered item listener, a tap does nothing.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(info, position);
                    }
                }
            });
        }
    }
}
