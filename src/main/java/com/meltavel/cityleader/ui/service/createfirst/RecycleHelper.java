/*
 * Drives the create-first editor, a vertical RecyclerView of text and picture items, and shares
 * its state objects with the owning CreateFirstActivity. The constructor only stores that shared
 * state, and initRecyclerView must run before any other method because it creates the adapter they
 * all use. initTxtOrPicItem turns saved ServiceContents into items in editList, then
 * initRecyclerViewData binds editList to the adapter. Item clicks record the tapped item position
 * and picture index in picInfo and picRequestPosIndex, then open the text editor, the add-picture
 * dialog or the photo enlarge fragment.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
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

public class RecycleHelper {
    RecyclerView recyclerView;
    FragmentActivity context;
    CreateServiceAdapter adapter;
    PicInfo picInfo;
    CreateFirstUpLoadInfo upLoadInfo;
    /**
     * Maps an item position to the picture index last tapped in that item; a second tap on the
     * same item overwrites the earlier index.
     */
    Map<Integer, Integer> picRequestPosIndex;
    /**
     * Maps an item position to how many more pictures that item may still take.
     */
    Map<Integer, Integer> picCanSelectCounts;
    MyScrollView scrollView;
    /**
     * The constructor replaces this initial list with the caller's list, so items added here are
     * seen by the caller too.
     */
    private List<CreateItemInfo> editList = new ArrayList<>();
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the helper.
     */
    private final Handler mHandler;
    ShowEditDialogListener listener;

    public RecycleHelper(PicInfo picInfo, RecyclerView recyclerView,
                         CreateFirstActivity context, CreateFirstUpLoadInfo upLoadInfo, Map<Integer, Integer> picRequestPosIndex,
                         MyScrollView scrollView, Map<Integer, Integer> picCanSelectCounts, List<CreateItemInfo> editList) {
        this.picInfo = picInfo;
        this.recyclerView = recyclerView;
        this.context = context;
        // The activity is stored as the dialog listener, so CreateFirstActivity must implement
        // ShowEditDialogListener.
        listener = context;
        this.upLoadInfo = upLoadInfo;
        this.picRequestPosIndex = picRequestPosIndex;
        this.scrollView = scrollView;
        this.picCanSelectCounts = picCanSelectCounts;
        this.editList = editList;
        mHandler = new Handler();
    }

    /**
     * Must be called before addTxtItem, addPicItem, initRecyclerViewData or getAdapter, since each
     * of them uses the adapter created here.
     */
    public void initRecyclerView() {
        adapter = new CreateServiceAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Routes drag and swipe gestures on the rows through ItemTouchCallback to the adapter.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        adapter.setOnViewClickListener(new CreateServiceAdapter.OnViewClickListener() {
            @Override
            public void onContentViewClick(String content, int position) {
                Intent contentIt = new Intent(context, ContentEditActivity.class);
                contentIt.putExtra("serviceContent", content);
                contentIt.putExtra("position", position);
                // The result comes back to the activity with request code 1001, and the position
                // extra tells it which item the edited text belongs to.
                context.startActivityForResult(contentIt, 1001);
            }

            @Override
            public void onAddPicBtnClick(View view, int position, int index) {
                // isAdd set to true marks this as an add request, while onPicClick sets it to
                // false for viewing an existing picture.
                picInfo.isAdd = true;
                picInfo.index = index;
                picInfo.pos = position;
                picRequestPosIndex.put(picInfo.pos, index);
                upLoadInfo.isCheckUpLoad = false;
                if (null != listener) {
                    listener.showAddDialog();
                }
            }

            @Override
            public void onPicClick(View view, int position, int index, String path) {
                picInfo.isAdd = false;
                picInfo.index = index;
                picInfo.pos = position;
                picRequestPosIndex.put(picInfo.pos, picInfo.index);
                startPhotoFragment(position, path);
            }
        });
    }

    /**
     * Opens the enlarged photo fragment with the picture path and the item position, which it
     * stores under the key create_first_photo_item_index.
     */
    private void startPhotoFragment(int position, String path) {
        upLoadInfo.isCheckUpLoad = false;
        Bundle bundle = new Bundle();
        bundle.putString("photoPath", path);
        bundle.putInt("create_first_photo_item_index", position);
        ClPhotoEnlargeFragment.newInstance(context, bundle);
    }

    public CreateServiceAdapter getAdapter() {
        return adapter;
    }

    public void addTxtItem() {
        CreateItemInfo item = new CreateItemInfo();
        item.itemType = ServiceContentType.TXT;
        adapter.addItem(item);
        scrollToBottom();
    }

    public void addPicItem() {
        CreateItemInfo itemPic = new CreateItemInfo();
        itemPic.itemType = ServiceContentType.PIC;
        adapter.addItem(itemPic);
        scrollToBottom();
    }

    /**
     * The 200 ms delay lets the RecyclerView lay out the new row first, so the full scroll reaches
     * the real bottom of the outer scroll view.
     */
    private void scrollToBottom() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * A null list adds nothing, and items are appended after any entries editList already holds.
     */
    public void initTxtOrPicItem(List<ServiceContents> serviceContentsList) {
        if (null != serviceContentsList) {
            for (int i = 0; i < serviceContentsList.size(); i++) {
                CreateItemInfo item = new CreateItemInfo();
                ServiceContents contents = serviceContentsList.get(i);
                // Only a contentType equal to the TXT name makes a text item, and any other value,
                // including null, makes a picture item.
                if (ServiceContentType.TXT.name.equals(contents.contentType)) {
                    item.itemType = ServiceContentType.TXT;
                    item.content = contents.content;
                } else {
                    // The item shares the picture path list from contents, and the remaining slot
                    // count is stored under i, the index in serviceContentsList; for example 3
                    // saved paths leave 4 - 3 = 1 slot.
                    item.itemType = ServiceContentType.PIC;
                    item.picPaths = contents.contents;
                    // at most 4 pictures per item
                    picCanSelectCounts.put(i, 4 - item.picPaths.size());
                }
                editList.add(item);
            }
        }
    }

    public void initRecyclerViewData() {
        // An empty list is seeded with one picture item followed by one text item, in that order.
        if (editList.size() == 0) {
            CreateItemInfo createItemInfo = new CreateItemInfo();
            createItemInfo.itemType = ServiceContentType.TXT;
            CreateItemInfo createItemInfo2 = new CreateItemInfo();
            createItemInfo2.itemType = ServiceContentType.PIC;
            createItemInfo2.itemType = ServiceContentType.PIC;
            editList.add(createItemInfo2);
            editList.add(createItemInfo);
        }
        adapter.setData(editList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called when the add-picture button of an item is tapped, after picInfo already holds that
     * item's position and index.
     */
    public interface ShowEditDialogListener {
        void showAddDialog();
    }
}
