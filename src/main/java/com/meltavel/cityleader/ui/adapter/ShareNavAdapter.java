/*
 * Shows a fixed list of six share targets, each an icon and a label, in item_share_nav rows.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;

import java.util.Arrays;
import java.util.List;

public class ShareNavAdapter extends SingleTypeAdapter{

    /**
     * imgIds and txts are parallel arrays. The icon and the label at the same index belong to the
     * same entry, so both arrays must keep the same order and length.
     */
    static int[] imgIds = {
            R.mipmap.ico_wx_slim,
            R.mipmap.ico_qq_slim,
            R.mipmap.ico_friend_slim,
            R.mipmap.ico_space_slim,
            R.mipmap.ico_wb_slim,
            R.mipmap.ico_link_slim};
    static String[] txts = {"微信", "QQ好友", "朋友圈", "QQ空间", "微博", "复制链接"};

    /**
     * The labels also serve as the adapter's data, so the row count equals the number of labels.
     */
    static List<String> list = Arrays.asList(txts);

    public ShareNavAdapter(){
        super(list);
    }

    @Override
    public AdapterItem createItem(Object object) {
        return new NavItem();
    }


    class NavItem extends BaseAdapterItem{
        ImageView iconIv;
        TextView txtTv;
        @Override
        public int getLayoutResId() {
            return R.layout.item_share_nav;
        }

        @Override
        public void initViews(View root) {
            iconIv = (ImageView) root.findViewById(R.id.iv_share_nav_item_icon);
            txtTv = (TextView) root.findViewById(R.id.tv_share_nav_item_txt);
        }

        @Override
        public void handleData(Object object, int position) {
            iconIv.setImageResource(imgIds[position]);
            txtTv.setText(txts[position]);
        }
    }
}
