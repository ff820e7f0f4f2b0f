/*
 * Connects FansFragment to its inflated view: the constructor stores six required views in the
 * fragment's fields and wires three click targets through debouncing listeners. The select-all row
 * calls the no-argument onClick, while cancel and confirm share onClick(View), which tells them
 * apart by id. unbind nulls the fields, detaches the three listeners and clears target, so a
 * second call throws.
 */
package com.meltavel.cityleader.ui.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class FansFragment_ViewBinding<T extends FansFragment> implements Unbinder {
    protected T target;

    /**
     * These references are kept only for unbind, because none of the three click targets is stored
     * on the fragment.
     */
    private View allSelectView;
    private View cancelView;
    private View confirmView;

    public FansFragment_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        target.tvHasSelect = Utils.findRequiredViewAsType(source, R.id.tv_has_select, "field 'tvHasSelect'", TextView.class);
        target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", ListView.class);
        target.tvSendCount = Utils.findRequiredViewAsType(source, R.id.tv_send_count, "field 'tvSendCount'", TextView.class);
        // selectContainer and bottomContainer are plain View fields, so no cast is needed.
        target.selectContainer = Utils.findRequiredView(source, R.id.rl_select_container, "field 'selectContainer'");
        target.bottomContainer = Utils.findRequiredView(source, R.id.ll_bottom_container, "field 'bottomContainer'");
        target.allSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'allSelect'", TextView.class);
        // The description names only the method because the row has no field, and a missing id
        // throws with that text.
        view = Utils.findRequiredView(source, R.id.rl_all_select, "method 'onClick'");
        allSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fssf_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fssf_isok, "method 'onClick'");
        confirmView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHasSelect = null;
        target.selectList = null;
        target.tvSendCount = null;
        target.selectContainer = null;
        target.bottomContainer = null;
        target.allSelect = null;

        // Detaching the listeners drops the views' references to target.
        allSelectView.setOnClickListener(null);
        allSelectView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
