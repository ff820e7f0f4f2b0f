/*
 * Lists OrderUserInfo entries as rows showing name, phone, time and count. A write-off marker
 * appears only when writeOff is true. Tapping a row opens OrderDetailActivity for that entry's id.
 * The class has no constructor of its own, so it uses SingleTypeAdapter's no-argument one and
 * starts with no data.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.OrderUserInfo;
import com.meltavel.cityleader.ui.order.OrderDetailActivity;

public class UserManageAdapter extends SingleTypeAdapter<OrderUserInfo> {

  @Override public AdapterItem createItem(Object object) {
    return new OrderUserItem();
  }

  class OrderUserItem extends BaseAdapterItem<OrderUserInfo> {

    private View mRoot;
    TextView mNickNameTv;
    TextView mPhoneTv;
    TextView mTimeTv;
    TextView mSaleTv;
    private View mWriteOff;

    @Override public int getLayoutResId() {
      return R.layout.item_user_manage;
    }

    /**
     * The marker is set to GONE when the entry is not written off. That way it takes no space, and
     * a recycled row does not keep an earlier marker.
     */
    @Override public void handleData(final OrderUserInfo item, int position) {
      mNickNameTv.setText(item.userName);
      mPhoneTv.setText(item.userPhone);
      mTimeTv.setText(item.createTime);
      mSaleTv.setText(String.valueOf(item.num));
      if (item.writeOff) {
        mWriteOff.setVisibility(View.VISIBLE);
      } else {
        mWriteOff.setVisibility(View.GONE);
      }
      mRoot.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The entry's id is sent under the extra key orderId, which the detail screen must read
          // by that same key. The activity is started from the row's context.
          Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
          intent.putExtra("orderId", item.id);
          mRoot.getContext().startActivity(intent);
        }
      });
    }

    @Override public void initViews(View root) {
      this.mRoot = root;
      mNickNameTv = (TextView) root.findViewById(R.id.tv_user_manage_item_nickname);
      mPhoneTv = (TextView) root.findViewById(R.id.tv_user_manage_item_phone);
      mTimeTv = (TextView) root.findViewById(R.id.tv_user_manage_item_time);
      mSaleTv = (TextView) root.findViewById(R.id.tv_user_manage_item_sale);
      mWriteOff = root.findViewById(R.id.fl_write_off_status);
    }
  }
}
