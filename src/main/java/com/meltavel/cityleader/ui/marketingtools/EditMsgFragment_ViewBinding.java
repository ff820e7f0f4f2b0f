/*
 * Connects an EditMsgFragment to the views of its inflated layout: the constructor looks up each
 * required view by id, stores it in the fragment's fields and wires clicks and text changes to
 * fragment methods, while unbind reverses every step. The binding keeps its own references to each
 * view that got a listener, so it can detach those listeners after the fragment's fields are
 * already nulled. unbind may run only once per binding, after construction.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

/**
 * target stays set from construction until unbind; a null target marks a binding already cleared.
 */
public class EditMsgFragment_ViewBinding<T extends EditMsgFragment> implements Unbinder {
  protected T target;

  private View viewToolbarLeftIbtn;

  private View viewToolbarRightTv;

  private TextWatcher editMsgTextWatcher;

  private View viewEditMsg;

  private View viewSelectObj;

  private View viewPreview;

  private View viewSend;

  public EditMsgFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the layout has no
    // view with this id, so a missing view stops binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'leftBtnClick'");
    target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
    viewToolbarLeftIbtn = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another debounced
    // click, before the main thread's next pass, so a quick double tap calls leftBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftBtnClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mRightTv' and method 'reCharge'");
    target.mRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'mRightTv'", ImgTextView.class);
    viewToolbarRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reCharge();
      }
    });
    target.tvHasInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_has_input_number, "field 'tvHasInputNumber'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.tvSelectDesc = Utils.findRequiredViewAsType(source, R.id.select_obj_click, "field 'tvSelectDesc'", TextView.class);
    target.sendMsgCount = Utils.findRequiredViewAsType(source, R.id.send_msg_count, "field 'sendMsgCount'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_msg_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_msg, "field 'editMsg' and method 'onTextChanged'");
    target.editMsg = Utils.castView(view, R.id.edit_msg, "field 'editMsg'", TextView.class);
    viewEditMsg = view;
    // Only onTextChanged is forwarded, with its arguments unchanged; the other two callbacks do
    // nothing. The watcher is kept in a field because removing it needs the very same instance.
    editMsgTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editMsgTextWatcher);
    // select_obj_click was already found above for tvSelectDesc; the same view now also gets the
    // selectObj click listener.
    view = Utils.findRequiredView(source, R.id.select_obj_click, "method 'selectObj'");
    viewSelectObj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectObj();
      }
    });
    // Preview and send both call the fragment's single onClick, which can only tell them apart by
    // the view it is passed.
    view = Utils.findRequiredView(source, R.id.preview, "method 'onClick'");
    viewPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on references already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeftIbtn = null;
    target.toolbarTitle = null;
    target.mToolbar = null;
    target.mRightTv = null;
    target.tvHasInputNumber = null;
    target.tvServer = null;
    target.tvSelectDesc = null;
    target.sendMsgCount = null;
    target.tvDesc = null;
    target.editMsg = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    viewToolbarLeftIbtn.setOnClickListener(null);
    viewToolbarLeftIbtn = null;
    viewToolbarRightTv.setOnClickListener(null);
    viewToolbarRightTv = null;
    ((TextView) viewEditMsg).removeTextChangedListener(editMsgTextWatcher);
    editMsgTextWatcher = null;
    viewEditMsg = null;
    viewSelectObj.setOnClickListener(null);
    viewSelectObj = null;
    viewPreview.setOnClickListener(null);
    viewPreview = null;
    viewSend.setOnClickListener(null);
    viewSend = null;

    this.target = null;
  }
}
