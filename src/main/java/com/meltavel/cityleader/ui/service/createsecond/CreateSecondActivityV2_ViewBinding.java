/*
 * Connects CreateSecondActivityV2's view fields and its single click handler to the inflated
 * layout, following ButterKnife's Unbinder contract. The constructor looks up each required view
 * under source, casts it into the matching field on the target and, for clickable views, installs
 * a DebouncingOnClickListener that forwards to target.onViewClick. It also keeps a private
 * reference so that listener can be removed later. unbind must run at most once: it nulls every
 * target field it set, detaches every listener it installed and drops the target, so a second call
 * throws.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ActiveTextView;
import com.meltavel.cityleader.ui.widget.ForwardTextView;

public class CreateSecondActivityV2_ViewBinding<T extends CreateSecondActivityV2> implements Unbinder {
    /**
     * The activity being filled in; unbind sets it to null, and that null is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * Each of these private fields holds a clickable view only so unbind can detach its listener;
     * the protocol and toolbar-right views have no matching field on the target at all.
     */
    private View startTimeView;
    private View durationTimeView;
    private View offsetTimeView;
    private View locationView;
    private View moneyView;
    private View subscribeView;
    private View noticeView;
    private View saveDraftView;
    private View toolbarRightView;
    private View protocolView;
    private View publishView;

    /**
     * A missing id makes findRequiredView throw IllegalStateException carrying the quoted
     * description, and a view of the wrong class makes castView throw. A layout change therefore
     * fails at bind time instead of leaving a null field to fail later.
     */
    public CreateSecondActivityV2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Every ForwardTextView row follows the same steps: find it, cast it into the field,
        // remember it for unbind, then route clicks to onViewClick, which has to tell the rows
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.ftv_start_time, "field 'ftvStartTime' and method 'onViewClick'");
        target.ftvStartTime = Utils.castView(view, R.id.ftv_start_time, "field 'ftvStartTime'", ForwardTextView.class);
        startTimeView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has finished
        // with the previous one, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_duration_time, "field 'ftvDurationTime' and method 'onViewClick'");
        target.ftvDurationTime = Utils.castView(view, R.id.ftv_duration_time, "field 'ftvDurationTime'", ForwardTextView.class);
        durationTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_offset_time, "field 'ftvOffset' and method 'onViewClick'");
        target.ftvOffset = Utils.castView(view, R.id.ftv_offset_time, "field 'ftvOffset'", ForwardTextView.class);
        offsetTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_location, "field 'ftvLocation' and method 'onViewClick'");
        target.ftvLocation = Utils.castView(view, R.id.ftv_location, "field 'ftvLocation'", ForwardTextView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_money, "field 'ftvMoney' and method 'onViewClick'");
        target.ftvMoney = Utils.castView(view, R.id.ftv_money, "field 'ftvMoney'", ForwardTextView.class);
        moneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_subscribe, "field 'ftvSubscribe' and method 'onViewClick'");
        target.ftvSubscribe = Utils.castView(view, R.id.ftv_subscribe, "field 'ftvSubscribe'", ForwardTextView.class);
        subscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_notice, "field 'ftvNotice' and method 'onViewClick'");
        target.ftvNotice = Utils.castView(view, R.id.ftv_notice, "field 'ftvNotice'", ForwardTextView.class);
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The content labels beside each row get no listener, so they are found and cast in one
        // step and need no private reference for unbind.
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time_content, "field 'tvStartTime'", ActiveTextView.class);
        target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_content, "field 'tvDurationTime'", ActiveTextView.class);
        target.tvOffset = Utils.findRequiredViewAsType(source, R.id.tv_offset_content, "field 'tvOffset'", ActiveTextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_content, "field 'tvLocation'", ActiveTextView.class);
        // tvMonety is the target's field name as spelled; renaming it on the activity needs the
        // same change here and in unbind.
        target.tvMonety = Utils.findRequiredViewAsType(source, R.id.tv_money_content, "field 'tvMonety'", ActiveTextView.class);
        target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_content, "field 'tvSubscribe'", ActiveTextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNotice'", ActiveTextView.class);
        target.llStartTimeNext= Utils.findRequiredViewAsType(source, R.id.ll_start_time_next, "field 'llStartTimeNext'", LinearLayout.class);

        // The field is typed FrameLayout, so the view under this id must stay a FrameLayout in the
        // layout or the cast throws.
        target.rlStartTimeOffset= Utils.findRequiredViewAsType(source, R.id.fl_start_time_offset_next, "field 'rlStartTimeOffset'", FrameLayout.class);

        target.etTips = Utils.findRequiredViewAsType(source, R.id.edit_tips, "field 'etTips'", EditText.class);
        // Save-as-draft and publish share onViewClick with the rows, so that method's switch on
        // view id is the only thing separating a draft save from a publish.
        view = Utils.findRequiredView(source, R.id.tv_save_as_draft, "field 'tvSaveDraft' and method 'onViewClick'");
        target.tvSaveDraft = Utils.castView(view, R.id.tv_save_as_draft, "field 'tvSaveDraft'", TextView.class);
        saveDraftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_publish, "field 'flPublish' and method 'onViewClick'");
        target.flPublish = Utils.castView(view, R.id.fl_publish, "field 'flPublish'", FrameLayout.class);
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.switchRecommend = Utils.findRequiredViewAsType(source, R.id.switch_recommend, "field 'switchRecommend'", SwitchCompat.class);
        // The protocol text and the toolbar's right text only get a listener; the activity holds
        // no field for them, so the description names the method alone.
        view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClick'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The toolbar view is searched under source like every other id, so it must sit in the
        // same view tree that was passed in.
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onViewClick'");
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local so the null check and the clearing below act on one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments any code on the activity that reads these view fields sees null,
        // so nothing may touch them once unbind has run.
        target.ftvStartTime = null;
        target.ftvDurationTime = null;
        target.ftvOffset = null;
        target.ftvLocation = null;
        target.ftvMoney = null;
        target.ftvSubscribe = null;
        target.ftvNotice = null;
        target.tvStartTime = null;
        target.tvDurationTime = null;
        target.tvOffset = null;
        target.tvLocation = null;
        target.tvMonety = null;
        target.tvSubscribe = null;
        target.tvNotice = null;
        target.llStartTimeNext=null;
        target.rlStartTimeOffset=null;
        target.etTips = null;
        target.tvSaveDraft = null;
        target.flPublish = null;
        target.switchRecommend = null;

        // Each removal uses the reference saved in the constructor; a clickable view bound there
        // without a matching removal here would keep calling onViewClick on a target whose fields
        // are null.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        durationTimeView.setOnClickListener(null);
        durationTimeView = null;
        offsetTimeView.setOnClickListener(null);
        offsetTimeView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        moneyView.setOnClickListener(null);
        moneyView = null;
        subscribeView.setOnClickListener(null);
        subscribeView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        saveDraftView.setOnClickListener(null);
        saveDraftView = null;
        publishView.setOnClickListener(null);
        publishView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;

        // Marks the binding as spent; the check at the top turns a second unbind into
        // IllegalStateException.
        this.target = null;
    }
}
