/*
 * Binds CreateServiceFirstV2Activity's views to its fields by id and sends clicks on five views to
 * target.onViewClick. It uses Butter Knife's Utils lookups, which fail with the given description
 * when a required view is missing or has the wrong type. The constructor does every lookup against
 * source, and unbind later clears the fields, removes the click listeners and drops the target. A
 * second call to unbind throws IllegalStateException.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.MyEditText;
import com.meltavel.cityleader.ui.widget.MyScrollView;

public class CreateServiceFirstV2Activity_ViewBinding<T extends CreateServiceFirstV2Activity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewChangePoster;
    private View viewAddText;
    private View viewAddImg;
    private View viewToolbarRight;
    private View viewAddVideo;

    public CreateServiceFirstV2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        target.viewEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'viewEmpty'");
        View view;
        // The description names both the field and the method because this view is assigned to a
        // field and also gets a click handler.
        view = Utils.findRequiredView(source, R.id.tv_change_poster, "field 'tvPostChange' and method 'onViewClick'");
        // Checks that the view found is a TextView before assigning it to the field.
        target.tvPostChange = Utils.castView(view, R.id.tv_change_poster, "field 'tvPostChange'", TextView.class);
        viewChangePoster = view;
        // Butter Knife's debouncing listener ignores further clicks until it re-enables them on a
        // later frame, so a quick double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.edt_create_first_title, "field 'etTitle'", MyEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_first_list, "field 'recyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_create_first, "field 'scrollView'", MyScrollView.class);
        target.containerDisConnect = Utils.findRequiredView(source, R.id.tips_disconnect, "field 'containerDisConnect'");
        target.posterIv = Utils.findRequiredViewAsType(source, R.id.iv_create_first_poster, "field 'posterIv'", ImageView.class);

        target.vsGuide = Utils.findRequiredViewAsType(source, R.id.vs_guide, "field 'vsGuide'", ViewStub.class);
        target.vsGuide2 = Utils.findRequiredViewAsType(source, R.id.vs_guide_2, "field 'vsGuide2'", ViewStub.class);
        // This view and the three after it have no field; they are only looked up so a click
        // handler can be attached.
        view = Utils.findRequiredView(source, R.id.ll_add_text, "method 'onViewClick'");
        viewAddText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_img, "method 'onViewClick'");
        viewAddImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_video, "method 'onViewClick'");
        viewAddVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onViewClick'");
        viewToolbarRight = view;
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
        // Guards against unbinding twice, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewEmpty = null;
        target.tvPostChange = null;
        target.etTitle = null;
        target.recyclerView = null;
        target.scrollView = null;
        target.containerDisConnect = null;
        target.posterIv = null;
        target.vsGuide = null;
        target.vsGuide2 = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        viewChangePoster.setOnClickListener(null);
        viewChangePoster = null;
        viewAddText.setOnClickListener(null);
        viewAddText = null;
        viewAddImg.setOnClickListener(null);
        viewAddImg = null;
        viewAddVideo.setOnClickListener(null);
        viewAddVideo = null;
        viewToolbarRight.setOnClickListener(null);
        viewToolbarRight = null;

        this.target = null;
    }
}
