/*
 * Binds a MarketingGuideFragment to its inflated layout: the constructor finds every required view
 * by id, casts it, assigns it to the fragment's field and routes clicks on seven views to setBack,
 * commitClick or the shared onClick. The five mark images are found twice, once for their own
 * fields and once for the marks list, so both refer to the same views. Each clickable view is also
 * kept in a private field so unbind can detach its listener after the fragment's fields are
 * nulled. unbind clears everything and may run only once.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.widget.CircularImageView;
import com.github.library.bubbleview.BubbleTextView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

/**
 * target is non-null from construction until unbind; a null target means the bindings were already
 * cleared.
 */
public class MarketingGuideFragment_ViewBinding<T extends MarketingGuideFragment> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views; the fragment's own fields are nulled first during
   * unbind, so listeners are removed through these.
   */
  private View viewToolbarLeftIbtn;

  private View viewBtnMarketingCommit;

  private View viewRlAcHelp;

  private View viewRlLinkShowUse;

  private View viewRlGroupExtend;

  private View viewRlPoster;

  private View viewRlShare;

  public MarketingGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws with a message naming the field and
    // method, so a layout mismatch shows up as soon as the dialog's view is created.
    view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'setBack'");
    // castView throws if the found view is not an ImageView; the lookup and cast are split so the
    // same view can both fill the field and take a listener.
    target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
    viewToolbarLeftIbtn = view;
    // The debouncing listener drops a click that comes right after another debounced click, before
    // the main thread's next pass, so a quick double tap on back calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // setBack receives the clicked view, while commitClick below takes no arguments.
        target.setBack(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightIbtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_ibtn, "field 'toolbarRightIbtn'", ImageButton.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", ImgTextView.class);
    target.toolbarRightLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_right_layout, "field 'toolbarRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.civUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civUserAvatar'", CircularImageView.class);
    target.askCountMsg = Utils.findRequiredViewAsType(source, R.id.ask_count_msg, "field 'askCountMsg'", TextView.class);
    target.askCount = Utils.findRequiredViewAsType(source, R.id.ask_count, "field 'askCount'", TextView.class);
    target.imgAcHelpMark = Utils.findRequiredViewAsType(source, R.id.img_ac_help_mark, "field 'imgAcHelpMark'", ImageView.class);
    target.imgLinkShowUseMark = Utils.findRequiredViewAsType(source, R.id.img_link_show_use_mark, "field 'imgLinkShowUseMark'", ImageView.class);
    target.imgGroupExtendMark = Utils.findRequiredViewAsType(source, R.id.img_group_extend_mark, "field 'imgGroupExtendMark'", ImageView.class);
    target.imgPosterMark = Utils.findRequiredViewAsType(source, R.id.img_poster_mark, "field 'imgPosterMark'", ImageView.class);
    target.imgShareMark = Utils.findRequiredViewAsType(source, R.id.img_share_mark, "field 'imgShareMark'", ImageView.class);
    target.editHelpProblem = Utils.findRequiredViewAsType(source, R.id.edit_help_problem, "field 'editHelpProblem'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_marketing_commit, "field 'btnMarketingCommit' and method 'commitClick'");
    target.btnMarketingCommit = Utils.castView(view, R.id.btn_marketing_commit, "field 'btnMarketingCommit'", Button.class);
    viewBtnMarketingCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitClick();
      }
    });
    // The five category rows share one handler; onClick tells them apart by the id of the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.rl_ac_help, "field 'rlAcHelp' and method 'onClick'");
    target.rlAcHelp = Utils.castView(view, R.id.rl_ac_help, "field 'rlAcHelp'", RelativeLayout.class);
    viewRlAcHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_link_show_use, "field 'rlLinkShowUse' and method 'onClick'");
    target.rlLinkShowUse = Utils.castView(view, R.id.rl_link_show_use, "field 'rlLinkShowUse'", RelativeLayout.class);
    viewRlLinkShowUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_extend, "field 'rlGroupExtend' and method 'onClick'");
    target.rlGroupExtend = Utils.castView(view, R.id.rl_group_extend, "field 'rlGroupExtend'", RelativeLayout.class);
    viewRlGroupExtend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_poster, "field 'rlPoster' and method 'onClick'");
    target.rlPoster = Utils.castView(view, R.id.rl_poster, "field 'rlPoster'", RelativeLayout.class);
    viewRlPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBubble = Utils.findRequiredViewAsType(source, R.id.tv_bubble, "field 'tvBubble'", BubbleTextView.class);
    target.tvCustomName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'tvCustomName'", TextView.class);
    target.tvCustomPos = Utils.findRequiredViewAsType(source, R.id.tv_custom_pos, "field 'tvCustomPos'", TextView.class);
    // These lookups return the same view objects already assigned to the five img_*_mark fields,
    // so hiding an entry of marks hides the matching field's view too. The list order runs from
    // img_ac_help_mark first to img_share_mark last.
    target.marks = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_ac_help_mark, "field 'marks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_link_show_use_mark, "field 'marks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_group_extend_mark, "field 'marks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_poster_mark, "field 'marks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_share_mark, "field 'marks'", ImageView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment drop its views after onDestroyView; any later use of
    // them would hit null.
    target.toolbarLeftIbtn = null;
    target.toolbarTitle = null;
    target.toolbarRightIbtn = null;
    target.toolbarRightTv = null;
    target.toolbarRightLayout = null;
    target.toolbar = null;
    target.civUserAvatar = null;
    target.askCountMsg = null;
    target.askCount = null;
    target.imgAcHelpMark = null;
    target.imgLinkShowUseMark = null;
    target.imgGroupExtendMark = null;
    target.imgPosterMark = null;
    target.imgShareMark = null;
    target.editHelpProblem = null;
    target.btnMarketingCommit = null;
    target.rlAcHelp = null;
    target.rlLinkShowUse = null;
    target.rlGroupExtend = null;
    target.rlPoster = null;
    target.rlShare = null;
    target.tvBubble = null;
    target.tvCustomName = null;
    target.tvCustomPos = null;
    target.marks = null;

    // Removing the seven listeners keeps the views from calling back into the fragment once
    // unbound.
    viewToolbarLeftIbtn.setOnClickListener(null);
    viewToolbarLeftIbtn = null;
    viewBtnMarketingCommit.setOnClickListener(null);
    viewBtnMarketingCommit = null;
    viewRlAcHelp.setOnClickListener(null);
    viewRlAcHelp = null;
    viewRlLinkShowUse.setOnClickListener(null);
    viewRlLinkShowUse = null;
    viewRlGroupExtend.setOnClickListener(null);
    viewRlGroupExtend = null;
    viewRlPoster.setOnClickListener(null);
    viewRlPoster = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;

    // Cleared last; this null is what makes a later unbind throw.
    this.target = null;
  }
}
