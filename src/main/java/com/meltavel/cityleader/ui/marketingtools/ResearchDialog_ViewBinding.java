/*
 * Connects ResearchDialog's view fields and click handlers to the inflated layout and removes
 * those links on unbind. The constructor finds each required view by id and stores it on the
 * target. For the back icon and the search icon it also keeps its own reference, so unbind can
 * remove their debounced click listeners. unbind clears the fields and listeners and may run only
 * once.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class ResearchDialog_ViewBinding<T extends ResearchDialog> implements Unbinder {
  protected T target;

  private View leftBtnView;

  private View researchBtnView;

  public ResearchDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'leftBtn' and method 'leftClick'");
    target.leftBtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftClick();
      }
    });
    target.etMLCityPoi = Utils.findRequiredViewAsType(source, R.id.etMLCityPoi, "field 'etMLCityPoi'", EditText.class);
    target.notFoundResult = Utils.findRequiredViewAsType(source, R.id.not_found_result, "field 'notFoundResult'", RelativeLayout.class);
    target.lvResearch = Utils.findRequiredViewAsType(source, R.id.lv_research, "field 'lvResearch'", ListView.class);
    // The search icon is not stored on the target; it is kept here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.iv_to_research, "method 'onClick'");
    researchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.etMLCityPoi = null;
    target.notFoundResult = null;
    target.lvResearch = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    researchBtnView.setOnClickListener(null);
    researchBtnView = null;

    this.target = null;
  }
}
