/*
 * Views are looked up once in the constructor, and unbind reverses all of it. It nulls the three
 * target fields, removes the button's listener and clears target, so a second unbind throws.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Unbinder that fills three view fields on target and routes the delete-video button to target.click().
 */
public class VideoHelper_ViewBinding<T extends VideoHelper> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View deleteVideoView;

  public VideoHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class.
    target.videoContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_create_first_videoContainer, "field 'videoContainerFl'", FrameLayout.class);
    target.videoItemLl = Utils.findRequiredViewAsType(source, R.id.ll_create_first_videoItem, "field 'videoItemLl'", LinearLayout.class);
    target.addVideoIv = Utils.findRequiredViewAsType(source, R.id.iv_create_first_addVideoItem, "field 'addVideoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.legacy_video_button, "method 'click'");
    deleteVideoView = view;
    // Unlike the V2 binding, this listener calls click() with no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy used for the null check and for clearing the fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoContainerFl = null;
    target.videoItemLl = null;
    target.addVideoIv = null;

    deleteVideoView.setOnClickListener(null);
    deleteVideoView = null;

    this.target = null;
  }
}
