/*
 * Shows one video item as a dialog fragment with three tap targets: the cover plays the video,
 * delete asks for confirmation, and change opens a video picker. show() builds the fragment and
 * attaches it to the activity's fragment manager. onCreateView reads the index and the JSON item
 * from the arguments and loads the cover. The delete path runs through a ConfirmDialog, and the
 * replace path runs through startActivityForResult and onActivityResult. Both paths end the same
 * way: post one CreateFirstEditVideoEvent carrying itemIndex, then dismiss the fragment.
 * Cancelling either path posts nothing and leaves the fragment open.
 */
package com.meltavel.cityleader.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.event.service.CreateFirstEditVideoEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.service.createfirst.VideoActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.util.ImagePickUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Preview of the video item of the create-service content list (arguments
 * "create_first_video_item_index" and "create_first_video_item", the item as JSON whose content is
 * the local path or the uploaded url). Tapping the cover plays the video; the user can delete the
 * video or replace it with another one from the gallery. The outcome is posted as a
 * CreateFirstEditVideoEvent (0 delete, 1 replace, with the item index).
 */
public class VideoEditFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * onActivityResult compares against this code, so results from other requests are ignored.
     */
    private static final int REQUEST_VIDEO = 1014;

    private ImageView ivCover;
    /**
     * Copied into every posted event. It is 0 when the argument is absent, because getInt defaults
     * to 0.
     */
    private int itemIndex;
    /**
     * Stays null when there are no arguments or no JSON. In that case no cover is loaded and
     * tapping the cover does nothing.
     */
    private CreateItemInfo itemInfo;
    /**
     * Held in a field because its own button listeners, created in the same expression, must reach
     * it to dismiss it.
     */
    private ConfirmDialog confirmDialog;

    /**
     * args may be null, and then the fragment has no arguments. The fragment manager tag is the
     * class's simple name.
     */
    public static VideoEditFragment show(FragmentActivity activity, Bundle args) {
        VideoEditFragment fragment = new VideoEditFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        fragment.show(activity.getFragmentManager(), VideoEditFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_enlarge_view, container, false);
        ivCover = (ImageView) rootView.findViewById(R.id.iv_photo);
        rootView.findViewById(R.id.rl_delete).setOnClickListener(this);
        rootView.findViewById(R.id.rl_change).setOnClickListener(this);
        ivCover.setOnClickListener(this);

        Bundle args = getArguments();
        if (args != null) {
            itemIndex = args.getInt("create_first_video_item_index");
            String json = args.getString("create_first_video_item");
            if (json != null) {
                itemInfo = JSON.parseObject(json, CreateItemInfo.class);
            }
        }
        if (itemInfo != null) {
            // The cover is the first picPaths entry when there is one, otherwise content itself.
            // For example, with empty picPaths and content "/sdcard/a.mp4", that path is loaded.
            String cover = itemInfo.picPaths != null && itemInfo.picPaths.size() > 0
                    ? itemInfo.picPaths.get(0) : itemInfo.content;
            // The placeholder drawable shows until the load finishes.
            Glide.with(getActivity()).load(cover).placeholder(R.drawable.default_img_rangle).into(ivCover);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                // With no content there is nothing to play, so the tap is ignored.
                if (itemInfo != null && itemInfo.content != null) {
                    VideoActivity.launch(getActivity(), itemInfo.content);
                }
                break;
            case R.id.rl_delete:
                // The first listener only closes the confirm dialog. The second posts a DELETE
                // event with itemIndex, then closes this fragment as well.
                confirmDialog = new ConfirmDialog(getActivity(), "是否删除该视频", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        CreateFirstEditVideoEvent event = new CreateFirstEditVideoEvent();
                        event.changeStatus = CreateFirstEditVideoEvent.DELETE;
                        event.pos = itemIndex;
                        EventBus.getDefault().post(event);
                        dismiss();
                    }
                }).setLeftText("取消").setRightText("确定");
                confirmDialog.show();
                break;
            case R.id.rl_change:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_VIDEO);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a Uri stops here. No event is
        // posted and the fragment stays open.
        if (requestCode != REQUEST_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A Uri that ImagePickUtil cannot turn into a path also stops without an event.
        String path = ImagePickUtil.getPathFromUri(getActivity(), data.getData());
        if (path == null) {
            return;
        }
        // A replace is posted as CHANGE with the new local path and the same index as the item
        // being replaced.
        CreateFirstEditVideoEvent event = new CreateFirstEditVideoEvent();
        event.changeStatus = CreateFirstEditVideoEvent.CHANGE;
        event.filePath = path;
        event.pos = itemIndex;
        EventBus.getDefault().post(event);
        dismiss();
    }
}
