/*
 * Shows a success screen built from a CreateSuccessInfo that it reads from the launching intent
 * under the key "serviceSuccess". The screen fills in the poster, title and time and wires a share
 * grid plus two navigation buttons. onCreate posts CreateSuccessActivityExistEvent, then runs
 * loadIntentData, initView and showShareTooltip in that order; the tooltip anchors on
 * descInviteView, which initView assigns. The hardware back key and the toolbar back button both
 * start MainActivity and finish this screen rather than returning to the previous one. Sharing
 * goes through a WebpageShareHelper fed from the same info.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CreateSuccessInfo;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.event.CreateSuccessActivityExistEvent;
import com.meltavel.cityleader.bean.event.service.ServiceSuccessEvent;
import com.meltavel.cityleader.ui.adapter.ShareNavAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.main.MainActivity;
import com.meltavel.cityleader.ui.share.WebpageShareHelper;
import com.meltavel.cityleader.ui.widget.FullyGridView;

import org.greenrobot.eventbus.EventBus;

import it.sephiroth.android.library.tooltip.Tooltip;

public class CreateSuccessActivity extends BaseToolbarActivity {
    private WebpageShareHelper shareHelper;
    private View descInviteView;
    /**
     * The initial empty object only lets the non-null check in loadIntentData pass; its contents
     * are replaced by the intent extra.
     */
    private CreateSuccessInfo info = new CreateSuccessInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_service_success);
        // Posted on the default EventBus before the intent is read, so subscribers receive it even
        // when loadIntentData then finishes the activity.
        EventBus.getDefault().post(new CreateSuccessActivityExistEvent());
        loadIntentData();
        initView();
        // Must follow initView, because descInviteView is null until initView runs.
        showShareTooltip();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: MainActivity is started and this activity finished. Returning
        // false without calling super keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(CreateSuccessActivity.this, MainActivity.class);
            startActivity(intent);
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showShareTooltip() {
        // The tooltip appears only while the local-storage first-share flag is true; nothing in
        // this class changes that flag.
        if (ClApplication.getInstance().localStorageInfo.getFirstShare()) {
            // The tooltip is anchored below descInviteView and closes on a tap inside it but not
            // outside. It shows after a 300 ms delay and, per the builder, activates after 800 ms.
            Tooltip.make(this, new Tooltip.Builder(101).anchor(descInviteView, Tooltip.Gravity.BOTTOM)
                    .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(false, false), 30000000L).activateDelay(800L)
                    .showDelay(300L).text("分享成功即可获抽iphone7机会哦！| X").withArrow(true)
                    .withOverlay(true).typeface(Typeface.DEFAULT)
                    .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT).withStyleId(R.style.ToolTipLayoutRedStyle).build()).show();
        }
    }

    private void loadIntentData() {
        if (info != null) {
            // getSerializableExtra returns null when the extra is absent, which leads to the
            // finish below.
            info = (CreateSuccessInfo) getIntent().getSerializableExtra("serviceSuccess");
        }
        if (info == null) {
            // finish does not return from onCreate, so initView and showShareTooltip still run
            // after this call.
            finish();
        }
    }

    @Override
    protected void setBackBtn() {
        leftIBtn.setImageResource(R.mipmap.ic_back_black);
        leftIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateSuccessActivity.this, MainActivity.class);
                startActivity(intent);
                CreateSuccessActivity.this.finish();
            }
        });
    }

    private void initView() {
        EventBus.getDefault().post(new ServiceSuccessEvent());
        setTitle("发布成功");
        ImageView posterIv = (ImageView) findViewById(R.id.iv_create_success_poster);
        TextView titleTv = (TextView) findViewById(R.id.tv_create_success_title);
        TextView timeTv = (TextView) findViewById(R.id.iv_time_type_title);
        // Opens ServicesActivity on top of this screen without finishing it.
        findViewById(R.id.publish_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateSuccessActivity.this, ServicesActivity.class);
                startActivity(intent);

            }
        });
        findViewById(R.id.btn_create_success_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebViewActivity receives the title and detail URL from info under the keys
                // "title" and "weburl".
                Intent intent = new Intent(CreateSuccessActivity.this, WebViewActivity.class);
                intent.putExtra("title",info.title);
                intent.putExtra("weburl",info.detailUrl);
                startActivity(intent);
            }
        });
        descInviteView = findViewById(R.id.desc_invite);
        // The poster loads only when Validator reports a non-blank URL; otherwise posterIv keeps
        // whatever its layout sets.
        if (!Validator.isBlank(info.posterUrl)) {
            Glide.with(this)
                    .load(info.posterUrl)
                    .into(posterIv);
        }

        titleTv.setText(info.title);
        timeTv.setText(info.time);
        ShareNavAdapter adapter = new ShareNavAdapter();
        FullyGridView shareGrid = (FullyGridView) findViewById(R.id.gv_share_nav);
        shareGrid.setAdapter(adapter);
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.siteUrl = info.shareUrl;
        shareInfo.title = info.title;
        shareInfo.imageUrl = info.posterUrl;

        // Built after shareInfo is filled, so the helper shares the share URL, title and poster
        // taken from info.
        shareHelper = new WebpageShareHelper(this, shareInfo);
        shareHelper.setFromName("TRAVEL");
        shareHelper.setShareName(info.travelLineId);
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position selects one helper method: 0 through 4 each share to a
                // different target, and 5 copies the link. Any other position does nothing, so the
                // adapter's item order must match this mapping.
                switch (position) {
                    case 0:
                        shareHelper.shareToWeChatMoments();
                        break;
                    case 1:
                        shareHelper.shareToQQ();
                        break;
                    case 2:
                        shareHelper.shareToWeChatFriends();
                        break;
                    case 3:
                        shareHelper.shareToQZone();
                        break;
                    case 4:
                        shareHelper.shareToSinaWeibo();
                        break;
                    case 5:
                        shareHelper.copyLink();
                        break;
                }
            }
        });
    }
}
