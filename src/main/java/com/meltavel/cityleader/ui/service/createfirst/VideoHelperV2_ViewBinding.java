/*
 * Butter Knife Unbinder that finds the add-video row and the video cover in source and routes
 * clicks on either one to target.click with the clicked view. unbind removes both listeners and
 * refuses a second call.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class VideoHelperV2_ViewBinding<T extends VideoHelperV2> implements Unbinder {
  protected T target;

  private View addVideoView;

  private View coverView;

  public VideoHelperV2_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, and the string only labels that
    // error. DebouncingOnClickListener drops rapid repeat clicks.
    addVideoView = Utils.findRequiredView(source, R.id.ll_video_to_add, "method 'click'");
    addVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    coverView = Utils.findRequiredView(source, R.id.rl_video_cover, "method 'click'");
    coverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    addVideoView.setOnClickListener(null);
    addVideoView = null;
    coverView.setOnClickListener(null);
    coverView = null;

    this.target = null;
  }
}
