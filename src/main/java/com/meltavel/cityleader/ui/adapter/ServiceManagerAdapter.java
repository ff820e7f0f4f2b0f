/*
 * Shows a fixed menu of nine service actions from two parallel static arrays, one of icons and one
 * of labels. The label list is the data set. Each row reads its icon and label by position, so
 * both arrays must keep the same length and order. A new action needs an entry added to both
 * arrays.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;

import java.util.Arrays;
import java.util.List;

public class ServiceManagerAdapter extends SingleTypeAdapter {

    public static int imgIds[] = {R.mipmap.gl_ckhdym, R.mipmap.gl_scych, R.mipmap.gl_xzewm, R.mipmap.gl_xgh, R.mipmap.gl_kfbm, R.mipmap.gl_schd, R.mipmap.gl_zfyg, R.mipmap.ic_group_service_setting, R.mipmap.ico_apply_recommend};
    public static String txts[] = {"查看活动页面", "生成邀请函", "下载二维码", "修改活动", "上架", "删除活动", "复制一个", "设置拼团", "申请推荐"};
    static List<String> list = Arrays.asList(txts);

    public ServiceManagerAdapter(boolean isMine) {
        setData(Arrays.asList(txts));
    }

    @Override
    public AdapterItem createItem(Object o) {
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
        public void initViews(View root) {
            iconIv = (ImageView) root.findViewById(R.id.iv_service_manager_item_icon);
            txtTv = (TextView) root.findViewById(R.id.tv_service_manager_item_txt);
        }

        @Override
        public void handleData(Object item, int position) {
            // Indexes by position rather than using item, so a data set longer than imgIds would
            // throw ArrayIndexOutOfBoundsException.
            iconIv.setImageResource(imgIds[position]);
            txtTv.setText(txts[position]);
        }
    }

}
