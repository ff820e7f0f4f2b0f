/*
 * Binds views of the create-first layout into a CreateFirstActivity and sends taps on eight of
 * them to its single onClick method. The constructor finds each view by id in the source
 * hierarchy, casts it where a typed field needs it, and stores it on the target. The eight
 * clickable views are also kept in private fields so that unbind can detach their listeners later.
 * unbind may run once after construction: it clears all eighteen target view fields, removes the
 * listeners and drops the target, and a second call throws.
 */
package com.meltavel.cityleader.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.MyEditText;
import com.meltavel.cityleader.ui.widget.MyScrollView;

public class CreateFirstActivity_ViewBinding<T extends CreateFirstActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Each private View field below holds one clickable view only so unbind can clear its listener;
   * it is the same object that is stored in the matching target field.
   */
  private View nextBtnView;

  private View posterLibView;

  private View delVideoView;

  private View addVideoView;

  private View addItemView;

  private View addTxtItemView;

  private View addPicItemView;

  private View videoContainerView;

  public CreateFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent from source, so a layout missing any of these ids fails at bind time rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.btn_create_first_next, "field 'nextBtn' and method 'onClick'");
    // castView checks that the found view is a Button and throws with the field description if it
    // is not.
    target.nextBtn = Utils.castView(view, R.id.btn_create_first_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // A debouncing listener drops a second tap that arrives before the first has been dispatched.
    // Every tap passes the tapped view to target.onClick, so that one method must tell the eight
    // views apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_first_posterLib, "field 'mPosterLibLL' and method 'onClick'");
    // The field is a plain View, so this one is stored without a cast.
    target.mPosterLibLL = view;
    posterLibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need a field
    // but no listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_first_list, "field 'recyclerView'", RecyclerView.class);
    // Stored untyped like mPosterLibLL; the target sees only a View here.
    target.llInput = Utils.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.titleEdt = Utils.findRequiredViewAsType(source, R.id.edt_create_first_title, "field 'titleEdt'", MyEditText.class);
    target.titleEditIv = Utils.findRequiredViewAsType(source, R.id.iv_create_first_edit, "field 'titleEditIv'", ImageView.class);
    target.posterIv = Utils.findRequiredViewAsType(source, R.id.iv_create_first_poster, "field 'posterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_create_first_video_del, "field 'delVideoIv' and method 'onClick'");
    target.delVideoIv = Utils.castView(view, R.id.iv_create_first_video_del, "field 'delVideoIv'", ImageView.class);
    delVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_first_addVideoItem, "field 'addVideoIv' and method 'onClick'");
    target.addVideoIv = Utils.castView(view, R.id.iv_create_first_addVideoItem, "field 'addVideoIv'", ImageView.class);
    addVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_first_addItem, "field 'addItemIv' and method 'onClick'");
    target.addItemIv = Utils.castView(view, R.id.iv_create_first_addItem, "field 'addItemIv'", ImageView.class);
    addItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_first_addTxtItem, "field 'addTxtItemIv' and method 'onClick'");
    target.addTxtItemIv = Utils.castView(view, R.id.iv_create_first_addTxtItem, "field 'addTxtItemIv'", ImageView.class);
    addTxtItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_first_addPicItem, "field 'addPicItemIv' and method 'onClick'");
    target.addPicItemIv = Utils.castView(view, R.id.iv_create_first_addPicItem, "field 'addPicItemIv'", ImageView.class);
    addPicItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_first_videoContainer, "field 'videoContainerFl' and method 'onClick'");
    target.videoContainerFl = Utils.castView(view, R.id.fl_create_first_videoContainer, "field 'videoContainerFl'", FrameLayout.class);
    videoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound as fields only, and no listener is attached to them here.
    target.videoItemLl = Utils.findRequiredViewAsType(source, R.id.ll_create_first_videoItem, "field 'videoItemLl'", LinearLayout.class);
    target.addItemBtnContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_create_first_btnContainer, "field 'addItemBtnContainerLl'", LinearLayout.class);
    target.preImg = Utils.findRequiredViewAsType(source, R.id.iv_create_first_preImg, "field 'preImg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_create_first, "field 'scrollView'", MyScrollView.class);
    target.containerDisConnect = Utils.findRequiredView(source, R.id.tips_disconnect, "field 'containerDisConnect'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the null check and every clear below act on one reference.
    T target = this.target;
    // A second unbind, or one made after the final line below has run, fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point any activity code that reads these fields sees null, so it must not run
    // after unbind.
    target.nextBtn = null;
    target.mPosterLibLL = null;
    target.recyclerView = null;
    target.llInput = null;
    target.titleEdt = null;
    target.titleEditIv = null;
    target.posterIv = null;
    target.delVideoIv = null;
    target.addVideoIv = null;
    target.addItemIv = null;
    target.addTxtItemIv = null;
    target.addPicItemIv = null;
    target.videoContainerFl = null;
    target.videoItemLl = null;
    target.addItemBtnContainerLl = null;
    target.preImg = null;
    target.scrollView = null;
    target.containerDisConnect = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures the target.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    posterLibView.setOnClickListener(null);
    posterLibView = null;
    delVideoView.setOnClickListener(null);
    delVideoView = null;
    addVideoView.setOnClickListener(null);
    addVideoView = null;
    addItemView.setOnClickListener(null);
    addItemView = null;
    addTxtItemView.setOnClickListener(null);
    addTxtItemView = null;
    addPicItemView.setOnClickListener(null);
    addPicItemView = null;
    videoContainerView.setOnClickListener(null);
    videoContainerView = null;

    // Clearing the target last is what arms the repeated-call check above.
    this.target = null;
  }
}
