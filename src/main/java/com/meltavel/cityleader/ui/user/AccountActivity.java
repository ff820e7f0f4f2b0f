/*
 * Edits a working copy of the stored account info, accountInfo, which is created empty if nothing
 * is stored. Each row opens its own edit screen for a result, and onActivityResult writes the
 * returned value into accountInfo and redraws with showAccountInfo(). Nothing is sent until Save,
 * which posts the whole object. The avatar goes through ClPhotoEnlargeFragment and an EventBus
 * event: a changed photo is uploaded and the returned URL replaces headimg, while a deleted one
 * clears it. Only the 10107 success stores accountInfo locally and closes the screen.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.bean.DragItemInfo;
import com.meltavel.cityleader.bean.UploadQiNiuInfo;
import com.meltavel.cityleader.bean.enums.GenderType;
import com.meltavel.cityleader.bean.event.AccountPhotoChangeEvent;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人资料：头像、昵称、性别、个人简介、标签。各项由对应的编辑界面返回，“保存”提交（10107）。
 */
public class AccountActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which edit screen returned; they must not collide
     * with 1011 and 1013, which are routed to the photo fragment first.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_GENDER = 2;
    private static final int REQUEST_SIGNATURE = 3;
    private static final int REQUEST_TAGS = 4;

    private ImageView avatarView;
    private TextView nicknameText;
    private TextView genderText;
    private TextView signatureText;
    private TextView tagsText;

    /**
     * Working copy shared by all the editors; changes live only here until a save succeeds.
     */
    private AccountInfo accountInfo;
    private AccountApi accountPresenter;
    private SystemApi systemPresenter;
    private ClPhotoEnlargeFragment photoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Registered before any photo event can arrive and unregistered in onDestroy; without the
        // unregister, the bus would keep a reference to this activity.
        EventBus.getDefault().register(this);
        setTitle("个人资料");
        accountPresenter = new AccountApi(this);
        systemPresenter = new SystemApi(this);

        accountInfo = getLocalStorageInfo().getAccountInfo();
        if (accountInfo == null) {
            // An empty object lets showAccountInfo() and the save request work when nothing is
            // stored yet.
            accountInfo = new AccountInfo();
        }

        avatarView = (ImageView) findViewById(R.id.iv_account_avatar);
        nicknameText = (TextView) findViewById(R.id.tv_account_nickname);
        genderText = (TextView) findViewById(R.id.tv_account_gender);
        signatureText = (TextView) findViewById(R.id.tv_account_signature);
        tagsText = (TextView) findViewById(R.id.tv_account_tags);
        avatarView.setOnClickListener(this);
        findViewById(R.id.rl_account_nickname).setOnClickListener(this);
        findViewById(R.id.rl_account_gender).setOnClickListener(this);
        findViewById(R.id.rl_account_signature).setOnClickListener(this);
        findViewById(R.id.rl_account_tags).setOnClickListener(this);
        setRightImgTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the working copy as it stands, unchanged fields included.
                accountPresenter.updateAccountInfo(accountInfo);
            }
        });

        showAccountInfo();
        // 换头像时上传要用
        systemPresenter.fetchUploadToken();
    }

    private void showAccountInfo() {
        // A null or empty URL shows the logo directly instead of asking Glide to load nothing.
        if (!TextUtils.isEmpty(accountInfo.headimg)) {
            Glide.with(this).load(accountInfo.headimg).placeholder(R.mipmap.ic_logo).into(avatarView);
        } else {
            avatarView.setImageResource(R.mipmap.ic_logo);
        }
        nicknameText.setText(accountInfo.nickname);
        // gender is compared with the GenderType name strings; any other value, including null,
        // shows an empty label.
        if (GenderType.MALE.name.equals(accountInfo.gender)) {
            genderText.setText("男");
        } else if (GenderType.FEMALE.name.equals(accountInfo.gender)) {
            genderText.setText("女");
        } else {
            genderText.setText("");
        }
        signatureText.setText(accountInfo.brief);
        tagsText.setText(accountInfo.userLabel == null ? "" : TextUtils.join(" ", accountInfo.userLabel));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_account_avatar:
                Bundle bundle = new Bundle();
                bundle.putString("photoPath", accountInfo.headimg);
                bundle.putInt("create_first_photo_item_index", 0);
                // The fragment is kept so that camera and crop results, which come back to this
                // activity, can be passed on to it.
                photoFragment = ClPhotoEnlargeFragment.newInstance(this, bundle);
                break;
            case R.id.rl_account_nickname:
                Intent nicknameIntent = new Intent(this, NicknameEditActivity.class);
                nicknameIntent.putExtra("nickname", accountInfo.nickname);
                startActivityForResult(nicknameIntent, REQUEST_NICKNAME);
                break;
            case R.id.rl_account_gender:
                Intent genderIntent = new Intent(this, GenderEditActivity.class);
                genderIntent.putExtra("gender", accountInfo.gender);
                startActivityForResult(genderIntent, REQUEST_GENDER);
                break;
            case R.id.rl_account_signature:
                Intent signatureIntent = new Intent(this, SignatureEditActivity.class);
                signatureIntent.putExtra("signature", accountInfo.brief);
                startActivityForResult(signatureIntent, REQUEST_SIGNATURE);
                break;
            case R.id.rl_account_tags:
                Intent tagsIntent = new Intent(this, TagsEditActivity.class);
                // A copy is sent, so the editor never receives the list that accountInfo holds; a
                // null list becomes an empty one.
                tagsIntent.putStringArrayListExtra("tags", accountInfo.userLabel == null
                        ? new ArrayList<String>() : new ArrayList<String>(accountInfo.userLabel));
                startActivityForResult(tagsIntent, REQUEST_TAGS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照（1011）和裁剪（1013）由大图界面以本界面发起，结果交回给它
        if ((requestCode == 1011 || requestCode == 1013) && photoFragment != null) {
            photoFragment.handleImageResult(requestCode, resultCode, data);
            return;
        }
        // Cancelled edits and results without data leave accountInfo untouched and skip the
        // redraw.
        if (resultCode != RESULT_OK || data == null)
            return;
        // Each case overwrites one field with the returned extra, which is null if the editor did
        // not set it; showAccountInfo() then redraws every row from accountInfo.
        switch (requestCode) {
            case REQUEST_NICKNAME:
                accountInfo.nickname = data.getStringExtra("nickname");
                break;
            case REQUEST_GENDER:
                accountInfo.gender = data.getStringExtra("gender");
                break;
            case REQUEST_SIGNATURE:
                accountInfo.brief = data.getStringExtra("signature");
                break;
            case REQUEST_TAGS:
                accountInfo.userLabel = data.getStringArrayListExtra("tags");
                break;
        }
        showAccountInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoChange(AccountPhotoChangeEvent event) {
        // CHANGE uploads the new file tagged with its position; headimg changes only later, when
        // the upload result arrives in onSuccess.
        if (event.changeStatus == AccountPhotoChangeEvent.CHANGE) {
            systemPresenter.uploadDragItem(new File(event.filePath), new DragItemInfo(event.pos));
        } else if (event.changeStatus == AccountPhotoChangeEvent.DELETE) {
            // The deletion stays local until Save sends accountInfo with headimg set to null.
            accountInfo.headimg = null;
            showAccountInfo();
        }
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            case 1001:
                UploadQiNiuInfo uploadInfo = (UploadQiNiuInfo) result.getData();
                // A null result leaves the current avatar in place.
                if (uploadInfo != null) {
                    accountInfo.headimg = uploadInfo.qiniuUrl;
                    showAccountInfo();
                }
                break;
            case 10107:
                // Local storage is written only after the server reports the save succeeded.
                getLocalStorageInfo().setAccountInfo(accountInfo);
                showToast("保存成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
