/*
 * Runs in two modes chosen by the "reply" extra: writing a rated comment on an order, or replying
 * to an order's existing comment. start packs the order id and flags into extras, and initViews
 * reads them and sets up the submit action and the mode's layout. In reply mode, initData fetches
 * the existing comment so onSuccess can show it in the header. A submit response makes onSuccess
 * notify the detail screen if it opened this one, then finish with RESULT_OK.
 */
package com.meltavel.cityleader.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.OrderApi;
import com.meltavel.cityleader.bean.CommentInfo;
import com.meltavel.cityleader.bean.event.DetailReplyEvent;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

import org.greenrobot.eventbus.EventBus;

public class ReplyCommentActivity extends BaseToolbarActivity {

    private OrderApi presenter;
    private ImageView headImage;
    private TextView nicknameText;
    private TextView contentText;
    private TextView dateText;
    private AppCompatRatingBar gradeRating;
    private AppCompatRatingBar replyRating;
    private EditText replyInput;

    private CommentInfo comment;
    private long orderId;
    private boolean isReply = false;
    private View headerView;
    private boolean fromDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        // initViews must run first, because it sets isReply and orderId from the intent and
        // initData uses both.
        initViews();
        initData();

    }

    /**
     * The extra keys written here must match the ones initViews reads.
     */
    public static void start(Activity activity, long orderId, boolean fromDetail, boolean isReplay) {
        Intent intent = new Intent(activity, ReplyCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putBoolean("detail", fromDetail);
        bundle.putBoolean("reply", isReplay);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void initData() {
        presenter = new OrderApi(this);
        // Only reply mode has an existing comment to load and show.
        if (isReply)
            presenter.fetchComment(orderId);
    }

    private void initViews() {
        Intent intent = getIntent();
        orderId = intent.getLongExtra("orderId", 0);
        fromDetail = intent.getBooleanExtra("detail", false);
        isReply = intent.getBooleanExtra("reply", false);
        setRightImgTxtColor2();
        setRightImgTxt("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a toast and sends nothing.
                if (TextUtils.isEmpty(replyInput.getText())) {
                    showToast("请输入回复内容");
                    return;
                }
                if (isReply) {

                    // Reply mode sends the order id and text, with no rating.
                    presenter.refundOrder(orderId, replyInput.getText().toString());
                } else {
                    // A zero rating is refused. Any other rating is cut to an int, so 3.5 would be
                    // sent as 3.
                    if (replyRating.getRating() == 0) {
                        showToast("最少一颗星");
                    } else {
                        presenter.submitOrderComment(orderId, replyInput.getText().toString(), (int) replyRating.getRating());
                    }
                }
            }
        });
        headerView = findViewById(R.id.ll_header);
        nicknameText = findViewById(R.id.tv_comment_nickname);
        contentText = findViewById(R.id.tv_comment_content);
        dateText = findViewById(R.id.tv_comment_date);
        headImage = findViewById(R.id.iv_comment_headimg);
        gradeRating = findViewById(R.id.rb_comment_grade);
        replyRating = findViewById(R.id.rb_comment_grade_);
        replyInput = findViewById(R.id.edt_comment_content);
        // Comment mode hides the header because there is no earlier comment to show; reply mode
        // hides the rating input instead.
        if (!isReply) {
            setTitle("评论");
            headerView.setVisibility(View.GONE);
        } else {
            setTitle("回复评论");
            replyRating.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(ResponseResult viewResult) {
        super.onSuccess(viewResult);
        switch (viewResult.getRequestCode()) {
            case 30105:
                CommentInfo comment = (CommentInfo) viewResult.getData();
                // Null data leaves the header fields empty.
                if (comment != null) {
                    this.comment = comment;
                    nicknameText.setText(this.comment.nickname);
                    dateText.setText(this.comment.commentTime);
                    contentText.setText(this.comment.comments);
                    if (!Validator.isBlank(this.comment.headimg)) {
                        Glide.with(this)
                                .load(this.comment.headimg)
                                .into(headImage);
                    }
                    gradeRating.setRating(this.comment.commentScore);
                }
                break;
            case 30008:
            case 30104:
                // Only a screen opened from OrderDetailActivity gets the event, which makes that
                // screen refetch the order.
                if (fromDetail) {
                    EventBus.getDefault().post(new DetailReplyEvent());
                }
                showToast("评论成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
