/*
 * Wires Guide2Fragment's eight view fields to views in its inflated layout and clears them again;
 * ButterKnife.bind finds this class from the target's class name and returns it as the Unbinder.
 */
package com.meltavel.cityleader.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class Guide2Fragment_ViewBinding<T extends Guide2Fragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;


    /**
     * Each lookup throws if the id is absent from the layout or the view has another type, naming
     * the quoted field in the message, so the layout must contain all eight ids.
     */
    public Guide2Fragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'tvGuideTitle'", TextView.class);
        target.tvGuideContent = Utils.findRequiredViewAsType(source, R.id.guide_content, "field 'tvGuideContent'", TextView.class);
        target.ivGudie1 = Utils.findRequiredViewAsType(source, R.id.iv_guide1, "field 'ivGudie1'", ImageView.class);
        target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.iv_guide2, "field 'ivGuide2'", ImageView.class);
        target.ivGuide3 = Utils.findRequiredViewAsType(source, R.id.iv_guide3, "field 'ivGuide3'", ImageView.class);
        target.ivGuide4 = Utils.findRequiredViewAsType(source, R.id.iv_guide4, "field 'ivGuide4'", ImageView.class);
        target.llGuideDots = Utils.findRequiredViewAsType(source, R.id.ll_guide_dots, "field 'llGuideDots'", LinearLayout.class);
        target.rootImg = Utils.findRequiredViewAsType(source, R.id.root_img, "field 'rootImg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // One-shot: a second call throws, which is why Guide2Fragment nulls its unbinder after
        // calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGuideTitle = null;
        target.tvGuideContent = null;
        target.ivGudie1 = null;
        target.ivGuide2 = null;
        target.ivGuide3 = null;
        target.ivGuide4 = null;
        target.llGuideDots = null;
        target.rootImg = null;

        this.target = null;
    }
}
