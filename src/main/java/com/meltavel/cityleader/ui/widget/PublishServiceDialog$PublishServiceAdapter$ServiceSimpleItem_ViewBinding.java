/*
 * Wires the three views of one service row into a ServiceSimpleItem holder, looking each up by id
 * in the row's source view and failing at bind time if the layout lacks any of them; unbind drops
 * those references again.
 */
package com.meltavel.cityleader.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class PublishServiceDialog$PublishServiceAdapter$ServiceSimpleItem_ViewBinding<T extends PublishServiceDialog.PublishServiceAdapter.ServiceSimpleItem>
        implements Unbinder {

    protected T target;

    public PublishServiceDialog$PublishServiceAdapter$ServiceSimpleItem_ViewBinding(T target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvContent = null;
        target.viewLine = null;
        target.ivSelect = null;

        this.target = null;
    }
}
