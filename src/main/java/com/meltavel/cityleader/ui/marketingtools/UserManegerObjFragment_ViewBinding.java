/*
 * Connects UserManegerObjFragment's view fields to the views in an inflated layout by id and
 * routes clicks on the back button, next button and select-all row to the fragment's handlers. The
 * constructor does all binding at once; unbind nulls the same fields, detaches the three listeners
 * and then refuses to run again.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class UserManegerObjFragment_ViewBinding<T extends UserManegerObjFragment> implements Unbinder {
    /**
     * Cleared on unbind; a null target marks the bindings as already released.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    private View toolbarLeftView;
    private View rightTvView;
    private View allSelectView;

    public UserManegerObjFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Throws with this description when the layout has no view with this id, so a missing id
        // fails at binding time rather than on first use.
        view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'leftBtnClick'");
        target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
        toolbarLeftView = view;
        // The debouncing listener ignores further clicks until its posted reset runs, so a quick
        // double tap calls leftBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftBtnClick();
            }
        });
        // Looks up and casts in one step; a view of another type throws instead of being assigned.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mRightTv' and method 'rightBtnClick'");
        target.mRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'mRightTv'", ImgTextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightBtnClick();
            }
        });
        target.selectListView = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectListView'", ListView.class);
        target.tvSendCount = Utils.findRequiredViewAsType(source, R.id.tv_send_count, "field 'tvSendCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_all_select, "field 'rlAllSelect' and method 'allSelectClick'");
        target.rlAllSelect = Utils.castView(view, R.id.rl_all_select, "field 'rlAllSelect'", RelativeLayout.class);
        allSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allSelectClick();
            }
        });
        target.mTvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select_btn, "field 'mTvAllSelect'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than failing later on the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarLeftIbtn = null;
        target.toolbarTitle = null;
        target.mToolbar = null;
        target.mRightTv = null;
        target.selectListView = null;
        target.tvSendCount = null;
        target.rlAllSelect = null;
        target.mTvAllSelect = null;

        // Removing the listeners stops the views from calling back into a fragment whose view is
        // gone.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        allSelectView.setOnClickListener(null);
        allSelectView = null;

        this.target = null;
    }
}
