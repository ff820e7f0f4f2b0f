/*
 * Links a TxtViewHolder to its item layout. The constructor stores the WebView, delete icon and
 * tap area found by id, and unbind clears them together with the stored holder.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class CreateServiceAdapterV2$TxtViewHolder_ViewBinding<T extends CreateServiceAdapterV2.TxtViewHolder>
  implements Unbinder
{
  protected T target;
  
  public CreateServiceAdapterV2$TxtViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.contentTv = Utils.findRequiredViewAsType(view, R.id.tv_create_txt_item_content, "field 'contentTv'", WebView.class);
    target.delIv = Utils.findRequiredViewAsType(view, R.id.iv_create_txt_item_del, "field 'delIv'", ImageView.class);
    // The adapter attaches the edit-tap listener to this layout, not to the WebView.
    target.click = Utils.findRequiredViewAsType(view, R.id.click_layout, "field 'click'", RelativeLayout.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // target is null only after an earlier unbind, so a second unbind throws instead of passing
    // silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.contentTv = null;
    target.delIv = null;
    target.click = null;
    this.target = null;
  }
}
