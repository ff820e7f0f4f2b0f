/*
 * Builds and drives the vertical RecyclerView of text and picture rows on the create-first screen.
 * setupAdapter creates the adapter that the add, load-refresh and getAdapter calls rely on, so it
 * comes first. loadContents fills the shared items list, and refreshData hands that list to the
 * adapter, inserting a default picture-plus-text pair when it is empty. Row clicks write the
 * chosen row and picture slot into the shared PicInfo and picIndexes map. They then ask the
 * activity to add a picture, open a photo preview, or launch ContentEditActivity for text.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ScrollView;

import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.PicInfo;
import com.meltavel.cityleader.bean.ServiceContents;
import com.meltavel.cityleader.bean.enums.ServiceContentType;
import com.meltavel.cityleader.ui.adapter.CreateServiceAdapter;
import com.meltavel.cityleader.ui.service.ContentEditActivity;
import com.meltavel.cityleader.ui.service.CreateFirstActivity;
import com.meltavel.cityleader.ui.user.ClPhotoEnlargeFragment;
import com.meltavel.cityleader.ui.widget.MyScrollView;
import com.meltavel.cityleader.util.ItemTouchCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateFirstListHelper {
    PicInfo picInfo;
    FragmentActivity activity;
    RecyclerView recyclerView;
    CreateFirstUpLoadInfo picHelper;
    CreateServiceAdapter adapter;
    /**
     * picIndexes receives the constructor's downloadStateMap and picRemain receives its
     * picStateMap; both are shared with the caller.
     */
    Map<Integer, Integer> picIndexes;
    Map<Integer, Integer> picRemain;
    OnPicAddListener listener;
    MyScrollView scrollView;
    /**
     * Replaced by the caller's list in the constructor, so rows added here appear in that list
     * too.
     */
    private List<CreateItemInfo> items = new ArrayList<>();
    private final Handler handler;

    public CreateFirstListHelper(PicInfo picInfo, RecyclerView recyclerView, CreateFirstActivity activity, CreateFirstUpLoadInfo picHelper, Map<Integer, Integer> downloadStateMap, MyScrollView scrollView, Map<Integer, Integer> picStateMap, List<CreateItemInfo> items) {
        this.picInfo = picInfo;
        this.recyclerView = recyclerView;
        this.activity = activity;
        // The activity also acts as the add-picture listener, which compiles only because
        // CreateFirstActivity implements OnPicAddListener.
        this.listener = activity;
        this.picHelper = picHelper;
        this.picIndexes = downloadStateMap;
        this.scrollView = scrollView;
        this.picRemain = picStateMap;
        this.items = items;
        // Bound to the constructing thread's Looper, so the delayed scroll runs on that thread and
        // the helper must be built on the main thread.
        handler = new Handler();
    }

    public void setupAdapter() {
        adapter = new CreateServiceAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Drag and swipe handling for rows comes from ItemTouchCallback acting on the same
        // adapter.
        helper.attachToRecyclerView(recyclerView);
        adapter.setOnViewClickListener(new CreateServiceAdapter.OnViewClickListener() {

            @Override
            public void onContentViewClick(String content, int position) {
                Intent intent = new Intent(activity, ContentEditActivity.class);
                intent.putExtra("serviceContent", content);
                intent.putExtra("position", position);
                // The result for request code 1001, carrying the edited text, returns to the
                // activity's onActivityResult, not to this helper.
                activity.startActivityForResult(intent, 1001);
            }

            @Override
            public void onAddPicBtnClick(View view, int pos, int index) {
                // Stores the target row and slot in the shared PicInfo before the activity starts
                // picking, so later upload code knows where the picture goes. Clearing
                // isCheckUpLoad stops CameraPicUploader's success handler from calling its finish
                // callback for this pick.
                picInfo.isAdd = true;
                picInfo.index = index;
                picInfo.pos = pos;
                picIndexes.put(picInfo.pos, index);
                picHelper.isCheckUpLoad = false;

                if (listener != null) {
                    listener.onPicAddRequested();
                }
            }

            @Override
            public void onPicClick(View view, int pos, int index, String photoPath) {
                // isAdd set to false marks this as an edit of the existing picture at index in row
                // pos.
                picInfo.isAdd = false;
                picInfo.index = index;
                picInfo.pos = pos;
                picIndexes.put(picInfo.pos, picInfo.index);
                openPhotoPreview(pos, photoPath);
            }
        });
    }

    /**
     * The preview fragment receives the photo path and row position in its arguments.
     */
    private void openPhotoPreview(int position, String photoPath) {
        picHelper.isCheckUpLoad = false;
        Bundle args = new Bundle();
        args.putString("photoPath", photoPath);
        args.putInt("create_first_photo_item_index", position);
        ClPhotoEnlargeFragment.newInstance(activity, args);
    }


    public CreateServiceAdapter getAdapter() {
        return adapter;
    }

    public void addTextItem() {
        CreateItemInfo itemInfo = new CreateItemInfo();
        itemInfo.itemType = ServiceContentType.TXT;
        adapter.addItem(itemInfo);
        scrollToBottom();
    }

    public void addPicItem() {
        CreateItemInfo itemInfo = new CreateItemInfo();
        itemInfo.itemType = ServiceContentType.PIC;
        adapter.addItem(itemInfo);
        scrollToBottom();
    }

    /**
     * Scrolls 200 ms later instead of at once, giving the newly added row time to be laid out
     * before the ScrollView jumps to its end.
     */
    private void scrollToBottom() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * Any contentType other than the TXT name becomes a picture row whose list is the server's
     * list itself. Its free slots are 4 minus the list size, keyed by index i, so 3 pictures leave
     * 1. These keys match adapter rows only when items was empty beforehand. Null contents adds
     * nothing.
     */
    public void loadContents(List<ServiceContents> contents) {
        if (contents != null) {
            for (int i = 0; i < contents.size(); i++) {
                CreateItemInfo info = new CreateItemInfo();
                ServiceContents serviceContent = contents.get(i);
                if (ServiceContentType.TXT.name.equals(serviceContent.contentType)) {
                    info.itemType = ServiceContentType.TXT;
                    info.content = serviceContent.content;
                } else {
                    info.itemType = ServiceContentType.PIC;
                    info.picPaths = serviceContent.contents;
                    picRemain.put(i, 4 - info.picPaths.size());
                }
                items.add(info);
            }
        }
    }

    /**
     * An empty list gets a default picture row followed by a text row. The list is then given to
     * the adapter and fully redrawn.
     */
    public void refreshData() {
        if (items.size() == 0) {
            CreateItemInfo item = new CreateItemInfo();
            item.itemType = ServiceContentType.TXT;
            CreateItemInfo picItem = new CreateItemInfo();
            picItem.itemType = ServiceContentType.PIC;
            picItem.itemType = ServiceContentType.PIC;
            items.add(picItem);
            items.add(item);
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }


    /**
     * Called after the add button's row and slot have been stored in PicInfo.
     */
    public interface OnPicAddListener {
        void onPicAddRequested();
    }
}
