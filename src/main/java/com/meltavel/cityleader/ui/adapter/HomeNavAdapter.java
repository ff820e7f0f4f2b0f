/*
 * Supplies a six-entry home navigation grid whose labels also serve as the adapter data. Each row
 * takes its icon and label from two static parallel arrays indexed by position, so the arrays must
 * keep the same length and order.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;

import java.util.Arrays;
import java.util.List;

public class HomeNavAdapter extends SingleTypeAdapter {

    static int[] imgIds = {R.mipmap.ico_fbgl_2, R.mipmap.ico_ddgl_2, R.mipmap.ico_wdqb_2, R.mipmap.ico_hxpy_2,
            R.mipmap.ico_yxgj_2, R.mipmap.ico_lxxy_2};
    static String[] tabName = {"发布管理", "订单管理", "我的钱包", "核销票券", "营销工具", "云帆学院"};

    static List<String> list = Arrays.asList(tabName);

    public HomeNavAdapter() {
        super(list);
    }

    @Override
    public AdapterItem createItem(Object e) {
        return new NavItem();
    }

    class NavItem extends BaseAdapterItem {

        ImageView iconIv;
        TextView txtTv;

        @Override
        public int getLayoutResId() {
            return R.layout.item_home_nav;
        }

        @Override
        public void initViews(View view) {
            iconIv = (ImageView) view.findViewById(R.id.iv_home_nav_item_icon);
            txtTv = (TextView) view.findViewById(R.id.tv_home_nav_item_txt);
        }

        @Override
        public void handleData(Object e, int position) {
            iconIv.setImageResource(imgIds[position]);
            txtTv.setText(tabName[position]);
            // The colour comes from a colour state list, so the label colour follows the view's
            // state as the selector defines it.
            txtTv.setTextColor(txtTv.getContext().getResources().getColorStateList(R.color.selector_main_tab_tv));
        }
    }
}
