/*
 * Connects a CostHolder's fields to the views in its item layout by resource id, using
 * ButterKnife's required-view lookups so that a missing id fails while the holder is being
 * created. unbind() sets those fields back to null and forgets the target.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class CostAdapter$CostHolder_ViewBinding<T extends CostAdapter.CostHolder> implements Unbinder {
  protected T target;

  public CostAdapter$CostHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.etOne = Utils.findRequiredViewAsType(source, R.id.edit_one, "field 'etOne'", EditText.class);
    target.etTwo = Utils.findRequiredViewAsType(source, R.id.edit_two, "field 'etTwo'", EditText.class);
    target.etThree = Utils.findRequiredViewAsType(source, R.id.edit_three, "field 'etThree'", EditText.class);
    target.delitem = Utils.findRequiredView(source, R.id.del_item, "field 'delitem'");
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOne = null;
    target.etTwo = null;
    target.etThree = null;
    target.delitem = null;
    target.tvAdd = null;

    this.target = null;
  }
}
