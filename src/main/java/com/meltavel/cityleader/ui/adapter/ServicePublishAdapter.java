/*
 * Binds a list of ServiceIntro records to rows built from item_push_doing_service. createItem
 * gives each row a ServiceItem. Its initViews keeps references to the row's views, and its
 * handleData fills those views for one record and position. handleData also wires a row tap to the
 * item click listener inherited from SingleTypeAdapter. A separate OnButtonClickListener can be
 * stored through its setter.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class ServicePublishAdapter extends SingleTypeAdapter<ServiceIntro> {

  OnButtonClickListener listener;

  public ServicePublishAdapter() {
    super();
  }

  @Override public AdapterItem createItem(Object object) {
    return new ServiceItem();
  }

  public void setOnButtonClickListener(OnButtonClickListener listener) {
    this.listener = listener;
  }

  private class ServiceItem extends BaseAdapterItem<ServiceIntro> {

    View root;
    private ImageView mTitleImg;
    private TextView mSeeCount;
    private TextView mOrderCount;
    private ImgTextView mTimeTitle;
    private TextView mShareCount;
    private TextView mTitle;
    @Override public int getLayoutResId() {
      return R.layout.item_push_doing_service;
    }

    /**
     * handleData depends on the views found in initViews. Glide loads displayImg asynchronously,
     * center-cropped, and shows the placeholder until the image arrives. A blank createTime sets
     * the time view to GONE so it takes no space. A non-blank one sets it back to VISIBLE, which
     * matters when a recycled row had hidden it. The three counts are turned into strings before
     * being shown.
     */
    @Override public void handleData(final ServiceIntro item, final int position) {
      Glide.with(mTitleImg.getContext())
          .load(item.displayImg)
          .centerCrop()
          .placeholder(R.drawable.default_img_rangle)
          .into(mTitleImg);
      mTitle.setText(item.lineName);
      if (Validator.isBlank(item.createTime)) {
        mTimeTitle.setVisibility(View.GONE);
      } else {
        mTimeTitle.setText(item.createTime);
        mTimeTitle.setVisibility(View.VISIBLE);
      }
      mOrderCount.setText(String.valueOf(item.saleNum));
      mShareCount.setText(String.valueOf(item.shareNum));
      mSeeCount.setText(String.valueOf(item.viewNum));
      // The listener is read when the row is tapped, not when it is bound, so a listener set later
      // still applies. With none set, the tap does nothing.
      root.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(item, position);
          }
        }
      });

    }

    @Override public void initViews(View root) {
      this.root = root;
      mTitleImg = (ImageView) root.findViewById(R.id.iv_img_item);
      mTitle = (TextView) root.findViewById(R.id.tv_title_item);
      mOrderCount = (TextView) root.findViewById(R.id.tv_order_count);
      mSeeCount = (TextView) root.findViewById(R.id.tv_see_count);
      mShareCount = (TextView) root.findViewById(R.id.tv_share_count);
      mTimeTitle = (ImgTextView) root.findViewById(R.id.service_item_create_time);
    }
  }

  /**
   * Each callback receives the clicked view together with the row's record and position.
   */
  public interface OnButtonClickListener {

    void onManageClick(View v, ServiceIntro item, int position);

    void onManageUsersClick(View v, ServiceIntro item, int position);

    void onShareClick(View v, ServiceIntro item, int position);
  }
}
