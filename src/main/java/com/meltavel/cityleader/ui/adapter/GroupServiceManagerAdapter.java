/*
 * Shows a fixed menu of six group-buy management actions, each an icon and a label taken from two
 * parallel arrays by row position. The constructor loads the labels as the data, so there are six
 * rows, and handleData ignores the row object and indexes the arrays directly. setTxts switches
 * the third action between taking the group buy off the shelf and putting it back on.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;

import java.util.Arrays;
import java.util.List;

public class GroupServiceManagerAdapter extends SingleTypeAdapter {

    /**
     * imgIds is static and shared by every instance, so a setTxts call changes the third icon for
     * all of them; txts belongs to one instance.
     */
    private static int[] imgIds = {R.mipmap.ic_check_group_service, R.mipmap.ic_edit_group_service, R.mipmap.ic_offshelf_service
            , R.mipmap.ic_delete_group_share, R.mipmap.ic_group_service_manage, R.mipmap.ic_check_service_manage};
    private String[] txts = {"查看拼团页面", "修改拼团设置", "下架拼团", "删除拼团","拼团订单管理","查看活动管理"};

    private List<String> list = Arrays.asList(txts);

    /**
     * true gives the off-shelf label and icon, false the on-shelf ones. Nothing is notified, so
     * the rows change only once they are bound again.
     */
    public void setTxts(boolean share) {
        txts[2] = share ? "下架拼团" : "上架拼团";
        imgIds[2] = share ? R.mipmap.ic_offshelf_service : R.mipmap.ic_onshelf_service;
    }

    public void setApply(boolean isApply){

    }

    public GroupServiceManagerAdapter() {
        setData(Arrays.asList(txts));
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
            return R.layout.item_service_manager;
        }

        @Override
        public void initViews(View view) {
            iconIv = (ImageView) view.findViewById(R.id.iv_service_manager_item_icon);
            txtTv = (TextView) view.findViewById(R.id.tv_service_manager_item_txt);
        }

        @Override
        public void handleData(Object e, int position) {
            iconIv.setImageResource(imgIds[position]);
            txtTv.setText(txts[position]);
        }
    }
}
