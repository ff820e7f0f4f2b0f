/*
 * Connects the nine toolbar buttons of a ContentEditActivity to its fields and its click handler.
 * The constructor looks up each id under the source view, casts it to Button, and stores it both
 * in the activity field and in a private field. It then attaches a click listener that forwards to
 * onViewClick. unbind reverses this by nulling the activity's button fields, detaching each stored
 * listener and dropping the target, and it may run only once.
 */
package com.meltavel.cityleader.ui.service;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class ContentEditActivity_ViewBinding<T extends ContentEditActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  protected T target;

  /**
   * These private copies let unbind detach listeners even after the activity's own button fields
   * have been nulled.
   */
  private View view2131624246;

  private View view2131624247;

  private View view2131624248;

  private View view2131624023;

  private View view2131624243;

  private View view2131624244;

  private View view2131624245;

  private View view2131624021;

  private View view2131624020;

  public ContentEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, naming the field and method from this
    // description in its message; every following button repeats this lookup, cast, store and
    // listener pattern.
    view = Utils.findRequiredView(source, R.id.to_h1, "field 'btnToH1' and method 'onViewClick'");
    target.btnToH1 = Utils.castView(view, R.id.to_h1, "field 'btnToH1'", Button.class);
    view2131624246 = view;
    // All nine listeners forward the clicked view to the same onViewClick, which tells the buttons
    // apart by id; the debouncing wrapper suppresses rapid repeat clicks before doClick is
    // reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_h2, "field 'btnToH2' and method 'onViewClick'");
    target.btnToH2 = Utils.castView(view, R.id.to_h2, "field 'btnToH2'", Button.class);
    view2131624247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_h3, "field 'btnToH3' and method 'onViewClick'");
    target.btnToH3 = Utils.castView(view, R.id.to_h3, "field 'btnToH3'", Button.class);
    view2131624248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_h4, "field 'btnToH4' and method 'onViewClick'");
    target.btnToH4 = Utils.castView(view, R.id.to_h4, "field 'btnToH4'", Button.class);
    view2131624023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_bold, "field 'btnBold' and method 'onViewClick'");
    target.btnBold = Utils.castView(view, R.id.to_bold, "field 'btnBold'", Button.class);
    view2131624243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left, "field 'btnAlignLeft' and method 'onViewClick'");
    target.btnAlignLeft = Utils.castView(view, R.id.left, "field 'btnAlignLeft'", Button.class);
    view2131624244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'btnAlignRight' and method 'onViewClick'");
    target.btnAlignRight = Utils.castView(view, R.id.right, "field 'btnAlignRight'", Button.class);
    view2131624245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center, "field 'btnAlignCenter' and method 'onViewClick'");
    target.btnAlignCenter = Utils.castView(view, R.id.center, "field 'btnAlignCenter'", Button.class);
    view2131624021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_line, "field 'btnUnderLine' and method 'onViewClick'");
    target.btnUnderLine = Utils.castView(view, R.id.add_line, "field 'btnUnderLine'", Button.class);
    view2131624020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared first; the listeners are still reachable through the
    // private copies below.
    target.btnToH1 = null;
    target.btnToH2 = null;
    target.btnToH3 = null;
    target.btnToH4 = null;
    target.btnBold = null;
    target.btnAlignLeft = null;
    target.btnAlignRight = null;
    target.btnAlignCenter = null;
    target.btnUnderLine = null;

    // Removing each listener stops later clicks on these views from reaching the activity once
    // bindings are gone.
    view2131624246.setOnClickListener(null);
    view2131624246 = null;
    view2131624247.setOnClickListener(null);
    view2131624247 = null;
    view2131624248.setOnClickListener(null);
    view2131624248 = null;
    view2131624023.setOnClickListener(null);
    view2131624023 = null;
    view2131624243.setOnClickListener(null);
    view2131624243 = null;
    view2131624244.setOnClickListener(null);
    view2131624244 = null;
    view2131624245.setOnClickListener(null);
    view2131624245 = null;
    view2131624021.setOnClickListener(null);
    view2131624021 = null;
    view2131624020.setOnClickListener(null);
    view2131624020 = null;

    // Cleared last, so a failure partway through leaves target set.
    this.target = null;
  }
}
