/*
 * A dialog where the user picks one marketing problem category from five rows, types a question
 * and submits it together with the counselor's name. onCreateView binds the views, starts fetching
 * base info through MarketingApi and sets up the toolbar and bubble text; replies are told apart
 * by request id in onSuccess and onError. The fetched MarketingBaseInfo fills the avatar, name and
 * service count, and its name is also needed for a submit. The chosen category and text gather in
 * one MarketingCommitInfo kept for the fragment's lifetime, and a successful submit shows a toast
 * dialog before both close.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyvolix.util.Validator;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.okHttpUtils.models.MarketingCommitType;
import com.cyvolix.widget.CircularImageView;
import com.github.library.bubbleview.BubbleTextView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.MarketingApi;
import com.meltavel.cityleader.bean.MarketingBaseInfo;
import com.meltavel.cityleader.bean.MarketingCommitInfo;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.service.invitattion.InvitationFragmentOne;
import com.meltavel.cityleader.ui.widget.ImgTextView;

import java.util.List;

public class MarketingGuideFragment extends BaseDialogFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.civ_user_avatar)
    CircularImageView civUserAvatar;
    @BindView(R.id.ask_count)
    TextView askCount;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView toolbarRightTv;
    @BindView(R.id.toolbar_right_ibtn)
    ImageButton toolbarRightIbtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIbtn;
    @BindView(R.id.toolbar_right_layout)
    LinearLayout toolbarRightLayout;
    @BindView(R.id.rl_ac_help)
    RelativeLayout rlAcHelp;
    @BindView(R.id.rl_link_show_use)
    RelativeLayout rlLinkShowUse;
    @BindView(R.id.rl_group_extend)
    RelativeLayout rlGroupExtend;
    @BindView(R.id.rl_poster)
    RelativeLayout rlPoster;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.ask_count_msg)
    TextView askCountMsg;
    @BindView(R.id.img_ac_help_mark)
    ImageView imgAcHelpMark;
    @BindView(R.id.img_link_show_use_mark)
    ImageView imgLinkShowUseMark;
    @BindView(R.id.img_group_extend_mark)
    ImageView imgGroupExtendMark;
    @BindView(R.id.img_poster_mark)
    ImageView imgPosterMark;
    @BindView(R.id.img_share_mark)
    ImageView imgShareMark;
    @BindView(R.id.edit_help_problem)
    EditText editHelpProblem;
    @BindView(R.id.btn_marketing_commit)
    Button btnMarketingCommit;
    @BindView(R.id.tv_bubble)
    BubbleTextView tvBubble;
    @BindView(R.id.tv_custom_name)
    TextView tvCustomName;
    @BindView(R.id.tv_custom_pos)
    TextView tvCustomPos;

    /**
     * One instance per fragment: marketingProblemType keeps the row selection between clicks, and
     * detail and counselorName are overwritten on each submit attempt.
     */
    MarketingCommitInfo commitInfo = new MarketingCommitInfo();//上传的实体
    private Unbinder unbinder;
    private View rootView;


    /**
     * The same five mark views as the single fields above, gathered so they can all be hidden in
     * one call.
     */
    @BindViews({R.id.img_ac_help_mark, R.id.img_link_show_use_mark, R.id.img_group_extend_mark, R.id.img_poster_mark, R.id.img_share_mark})
    List<ImageView> marks;
    private MarketingApi presenter;
    /**
     * Null until a base-info reply with data arrives; commitClick refuses to submit while it is
     * null.
     */
    private MarketingBaseInfo baseInfo;


    /**
     * 隐藏所有选中标记
     */
    ButterKnife.Action<ImageView> hideMarkAction = new ButterKnife.Action<ImageView>() {
        @Override
        public void apply(ImageView view, int index) {
            hideMark(view, index);
        }

        public void hideMark(ImageView view, int index) {
            view.setVisibility(View.GONE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_marketing_guide, container, false);
        // Binding must come before initViews and any reply handling, since both read the bound
        // fields; the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initPresenter();
        initViews();
        return rootView;
    }

    private void initPresenter() {
        presenter = new MarketingApi(this);
        // The fetch starts before initViews runs; its result is handled in onSuccess, which checks
        // that the view still exists before filling it.
        presenter.fetchMarketingBase();
    }

    private void initViews() {
        // All selection marks start hidden, matching a commitInfo whose marketingProblemType has
        // not yet been set by a row click.
        ButterKnife.apply(marks, hideMarkAction);
        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        toolbarTitle.setText("营销指导");
        // Zero start and end insets let the toolbar's content reach both edges.
        toolbar.setContentInsetsRelative(0, 0);
        highlightBubbleText();
    }

    /**
     * 高亮Bubble中的部分文字
     */
    private void highlightBubbleText() {
        SpannableStringBuilder sb = new SpannableStringBuilder(tvBubble.getText().toString());
        // Colors characters 16, 17 and 18 black, since end index 19 is exclusive; the bubble's
        // text must be at least 19 characters long or setSpan throws IndexOutOfBoundsException.
        sb.setSpan(new ForegroundColorSpan(Color.BLACK), 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBubble.setText(sb);
    }

    public static MarketingGuideFragment showGuide(FragmentActivity activity, Bundle bundle) {
        MarketingGuideFragment marketingGuideFragment = new MarketingGuideFragment();
        // Without a bundle the fragment gets no arguments at all rather than an empty set.
        if (bundle != null)
            marketingGuideFragment.setArguments(bundle);
        // Uses the activity's platform fragment manager, and the tag is the simple name of
        // InvitationFragmentOne, so lookups by tag find this dialog under that name.
        marketingGuideFragment.show(activity.getFragmentManager(), InvitationFragmentOne.class.getSimpleName());
        return marketingGuideFragment;
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if the view was never created; unbinding nulls every bound field, so
        // nothing may touch these views afterwards.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.rl_ac_help, R.id.rl_link_show_use, R.id.rl_group_extend, R.id.rl_poster, R.id.rl_share})
    public void onClick(View view) {
        // Hiding every mark first means at most one mark is visible after any click. Clicking the
        // row whose type is already chosen clears the type to null, e.g. rl_ac_help twice gives
        // AS_ASSIST and then null; clicking a different row replaces the type.
        ButterKnife.apply(marks, hideMarkAction);
        switch (view.getId()) {
            case R.id.rl_ac_help:
                if (MarketingCommitType.AS_ASSIST.value.equals(commitInfo.marketingProblemType)) {
                    imgAcHelpMark.setVisibility(View.GONE);
                    commitInfo.marketingProblemType = null;
                } else {
                    imgAcHelpMark.setVisibility(View.VISIBLE);
                    commitInfo.marketingProblemType = MarketingCommitType.AS_ASSIST.value;
                }
                break;
            case R.id.rl_link_show_use:
                if (MarketingCommitType.APP_USR.value.equals(commitInfo.marketingProblemType)) {
                    imgLinkShowUseMark.setVisibility(View.GONE);
                    commitInfo.marketingProblemType = null;
                } else {
                    imgLinkShowUseMark.setVisibility(View.VISIBLE);
                    commitInfo.marketingProblemType = MarketingCommitType.APP_USR.value;
                }
                break;
            case R.id.rl_group_extend:
                if (MarketingCommitType.GROUP_EXTEND.value.equals(commitInfo.marketingProblemType)) {
                    imgGroupExtendMark.setVisibility(View.GONE);
                    commitInfo.marketingProblemType = null;
                } else {
                    imgGroupExtendMark.setVisibility(View.VISIBLE);
                    commitInfo.marketingProblemType = MarketingCommitType.GROUP_EXTEND.value;
                }
                break;
            case R.id.rl_poster:
                if (MarketingCommitType.POSTER.value.equals(commitInfo.marketingProblemType)) {
                    imgGroupExtendMark.setVisibility(View.GONE);
                    commitInfo.marketingProblemType = null;
                } else {
                    imgPosterMark.setVisibility(View.VISIBLE);
                    commitInfo.marketingProblemType = MarketingCommitType.POSTER.value;
                }
                break;
            case R.id.rl_share:
                if (MarketingCommitType.SHARE.value.equals(commitInfo.marketingProblemType)) {
                    imgGroupExtendMark.setVisibility(View.GONE);
                    commitInfo.marketingProblemType = null;
                } else {
                    imgShareMark.setVisibility(View.VISIBLE);
                    commitInfo.marketingProblemType = MarketingCommitType.SHARE.value;
                }
                break;
        }

    }

    @OnClick(R.id.toolbar_left_ibtn)
    public void setBack(View view) {
        // Closes the dialog without submitting; the typed question and chosen category are not
        // kept anywhere.
        dismiss();

    }

    @Override
    public void onSuccess(ResponseResult result) {
        // The base class sees every reply first; only the two request ids below are handled here.
        super.onSuccess(result);
        if (result.getRequestId() == 160012) {//基本信息
            baseInfo = (MarketingBaseInfo) result.getData();
            // A reply that comes after the dialog closed finds no views to fill.
            if (baseInfo != null && getView() != null)
                showBaseInfo();
        }

        if (result.getRequestId() == 160009) {//提交请求
            // After a successful submit, a toast dialog is shown. 2100 ms later both it and this
            // dialog are dismissed, also when the screen's state was saved meanwhile; a dialog
            // already taken off its screen is left alone.
            final DialogFragment toastDialog = ToastDialogFragment.createAndShow((FragmentActivity) this.getActivity(), null);
            // new Handler() posts to the looper of the thread running onSuccess, so the Runnable
            // runs there once the delay has passed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        dismissAllowingStateLoss();
                    if (toastDialog.isAdded())
                        toastDialog.dismissAllowingStateLoss();
                }
            }, 2100);
        }
    }

    @Override
    public void onError(ResponseResult result) {
        // Only a failed submit shows a toast; any other failed request is left to the base class.
        super.onError(result);
        if (result.getRequestId() == 160009) {//提交请求
            Toast.makeText(getActivity(), "提交失败,请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    private void showBaseInfo() {
        // serviceTimes is turned into text with String.valueOf, so the count shows as its decimal
        // digits.
        askCount.setText(String.valueOf(baseInfo.serviceTimes));
        RequestManager glideRequests = Glide.with(getActivity());
        int defaultRes = R.mipmap.bg_avatar_normal;
        // Glide shows the default avatar while headimg loads into the circular view.
        glideRequests.load(baseInfo.headimg).placeholder(defaultRes).into(this.civUserAvatar);
        tvCustomName.setText(baseInfo.name);

    }


    @OnClick(R.id.btn_marketing_commit)
    public void commitClick() {
        // Checks run in order: a question that Validator.isBlank rejects stops first, then missing
        // base info; only when both pass is commitInfo filled and sent.
        if (Validator.isBlank(editHelpProblem.getText().toString())) {
            Toast.makeText(getActivity(), "请输问题内容", Toast.LENGTH_SHORT).show();
        } else if (baseInfo == null) {
            Toast.makeText(getActivity(), "网络错误,请检查网络设置", Toast.LENGTH_SHORT).show();
        } else {
            commitInfo.detail = editHelpProblem.getText().toString();
            commitInfo.counselorName = baseInfo.name;
            // marketingProblemType is sent as it stands, so it is null when no row is selected;
            // each submit reuses the same commitInfo object.
            presenter.submitMarketing(commitInfo);

        }
    }

}
