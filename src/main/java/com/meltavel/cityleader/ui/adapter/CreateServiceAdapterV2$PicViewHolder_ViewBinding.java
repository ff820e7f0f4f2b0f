/*
 * Links a PicViewHolder to its item layout. The constructor finds the two picture rows and the
 * delete icon by id and stores them in the holder. unbind clears those fields and the stored
 * holder.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class CreateServiceAdapterV2$PicViewHolder_ViewBinding<T extends CreateServiceAdapterV2.PicViewHolder>
  implements Unbinder
{
  protected T target;
  
  public CreateServiceAdapterV2$PicViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Each lookup throws if the id is absent or the view has another type, so a layout without one
    // of these views fails as soon as the holder is built.
    target.containerLl = Utils.findRequiredViewAsType(view, R.id.ll_create_pic_item_container, "field 'containerLl'", LinearLayout.class);
    target.containerLl2 = Utils.findRequiredViewAsType(view, R.id.ll_create_pic_item_container2, "field 'containerLl2'", LinearLayout.class);
    target.delIv = Utils.findRequiredViewAsType(view, R.id.iv_create_pic_item_del, "field 'delIv'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.containerLl = null;
    target.containerLl2 = null;
    target.delIv = null;
    this.target = null;
  }
}
