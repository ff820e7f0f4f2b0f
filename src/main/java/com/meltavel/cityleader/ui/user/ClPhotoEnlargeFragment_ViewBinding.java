/*
 * Looks up the photo view and the delete and change containers in a fragment's view, stores them
 * into its fields and routes clicks on both containers to the fragment's one onClick, which tells
 * them apart by view id. The two private View fields exist so unbind() can still detach the
 * listeners after the target's own fields are nulled.
 */
package com.meltavel.cityleader.ui.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import uk.co.senab.photoview.PhotoView;

/**
 * Binds the views and listeners ClPhotoEnlargeFragment declares with ButterKnife annotations.
 */
public class ClPhotoEnlargeFragment_ViewBinding<T extends ClPhotoEnlargeFragment> implements Unbinder {
  protected T target;

  private View viewRlDelete;

  private View viewIvChange;

  public ClPhotoEnlargeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a PhotoView; the quoted text only names the
    // member in that error message.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onClick'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    viewRlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field named ivChange receives the rl_change container, cast to RelativeLayout, so it
    // holds a layout and not an image view.
    view = Utils.findRequiredView(source, R.id.rl_change, "field 'ivChange' and method 'onClick'");
    target.ivChange = Utils.castView(view, R.id.rl_change, "field 'ivChange'", RelativeLayout.class);
    viewIvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.rlDelete = null;
    target.ivChange = null;

    viewRlDelete.setOnClickListener(null);
    viewRlDelete = null;
    viewIvChange.setOnClickListener(null);
    viewIvChange = null;

    this.target = null;
  }
}
