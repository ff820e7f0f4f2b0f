/*
 * Binds the invitation fragment's seven annotated views. The constructor looks each one up in the
 * inflated source by id and stores it, cast to its type, into the target's field, and unbind
 * clears the fields again. A binder can be unbound only once; a second unbind throws.
 */
package com.meltavel.cityleader.ui.service.invitattion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.androidviewhover.BlurLayout;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;

public class InvitationBaseFragment_ViewBinding<T extends InvitationBaseFragment> implements Unbinder {
    protected T target;

    public InvitationBaseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the field in its message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvTimeDefault = Utils.findRequiredViewAsType(source, R.id.tv_time_default, "field 'tvTimeDefault'", TextView.class);
        target.ivQCode = Utils.findRequiredViewAsType(source, R.id.iv_qcode, "field 'ivQCode'", ImageView.class);
        target.mBlAnimRootView = Utils.findRequiredViewAsType(source, R.id.bl_anim_root_view, "field 'mBlAnimRootView'", BlurLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAvatar = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvLocation = null;
        target.tvTimeDefault = null;
        target.ivQCode = null;
        target.mBlAnimRootView = null;

        // Dropping the target reference marks this binder as spent, which the check above relies
        // on.
        this.target = null;
    }
}
