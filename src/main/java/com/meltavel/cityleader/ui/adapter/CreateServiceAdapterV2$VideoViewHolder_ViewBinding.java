/*
 * Links a VideoViewHolder to the seven views of its video item layout by id. unbind nulls all
 * seven plus the stored holder, so a second unbind throws.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.meltavel.cityleader.R;

public class CreateServiceAdapterV2$VideoViewHolder_ViewBinding<T extends CreateServiceAdapterV2.VideoViewHolder>
  implements Unbinder
{
  protected T target;
  
  public CreateServiceAdapterV2$VideoViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.llToAddVideo = Utils.findRequiredViewAsType(view, R.id.ll_video_to_add, "field 'llToAddVideo'", LinearLayout.class);
    target.rlVideoCover = Utils.findRequiredViewAsType(view, R.id.rl_video_cover, "field 'rlVideoCover'", RelativeLayout.class);
    target.ivVideoThubm = Utils.findRequiredViewAsType(view, R.id.iv_video_thumb, "field 'ivVideoThubm'", ImageView.class);
    // ivVideoCover is declared as a plain View, so the untyped lookup is used and no class check
    // happens; the other six are checked against their declared classes.
    target.ivVideoCover = Utils.findRequiredView(view, R.id.view_video_cover, "field 'ivVideoCover'");
    target.delIv = Utils.findRequiredViewAsType(view, R.id.iv_create_first_video_del, "field 'delIv'", ImageView.class);
    // The layout must use a NumberProgressBar under this id, or the typed lookup throws when the
    // holder is created.
    target.pbUploading = Utils.findRequiredViewAsType(view, R.id.pb_uploading, "field 'pbUploading'", NumberProgressBar.class);
    target.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_video_icon, "field 'ivIcon'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.llToAddVideo = null;
    target.rlVideoCover = null;
    target.ivVideoThubm = null;
    target.ivVideoCover = null;
    target.delIv = null;
    target.pbUploading = null;
    target.ivIcon = null;
    this.target = null;
  }
}
