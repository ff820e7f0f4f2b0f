/*
 * Backs an editable photo grid whose list ends with a shared add-button entry while there is room,
 * and supports drag reordering through IDragAdapter. Each mutator edits the list and then runs
 * initView, which appends the button entry if it is absent and trims the list to size entries.
 * getView inflates a cell per position, shows the add icon or loads picPath through Glide, and
 * sends taps to the item or button listener depending on the entry id. setHideItem and
 * reorderItems let a drag view hide the cell being dragged and move its data.
 */
package com.meltavel.cityleader.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.util2.ViewHelper;
import com.meltavel.cityleader.bean.DragItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragAdapter extends BaseAdapter implements
        IDragAdapter {

    private Context context;
    private List<DragItemInfo> list = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * -1 means no cell is hidden; getView compares each position with this value.
     */
    private int mHidePosition = -1;
    /**
     * One static sentinel shared by every adapter instance; initView finds it by reference, while
     * getUpUrls and click routing recognise the button by its BUTTON_ID id.
     */
    private static DragItemInfo btn = new DragItemInfo(BUTTON_ID);
    /**
     * Width available to the cells: screen width minus 42dp; each image is winWidth / 3 pixels
     * tall.
     */
    private int winWidth;
    /**
     * Maximum number of entries, add button included, that initView keeps.
     */
    private int size = 6;

    /**
     * The context must be an Activity, since the screen width is read through a cast. The given
     * list is copied, so later changes to the caller's list do not reach the adapter.
     */
    public DragAdapter(Context context, List<DragItemInfo> list) {
        this.context = context;
        this.list.addAll(list);
        this.list = initView(this.list);
        mInflater = LayoutInflater.from(context);
        //获取屏幕宽度
        winWidth = ViewHelper.getScreenWidth((Activity) context) - DensityUtil.dp2px(context, 42.0F);
    }

    public void delete(int position) {
        // Removing the button entry's position only lets initView append it again at the end.
        list.remove(position);
        initView(list);
        notifyDataSetChanged();
    }

    /**
     * Collects picPath of each non-button entry in display order; an entry with a null picPath
     * adds null.
     */
    public List<String> getUpUrls(){

        List<String> urls = new ArrayList<>();
        if (list != null) {
            for (DragItemInfo info : list) {
                if (info.id != BUTTON_ID) {
                    urls.add(info.picPath);
                }
            }
        }
        return urls;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do so for the grid to redraw.
     */
    public void setData(List<DragItemInfo> listData) {
        list.clear();
        list.addAll(listData);
        initView(list);
    }

    /**
     * Lowering the cap below the current count drops trailing entries, the add button first.
     */
    public void setSize(int size, List<DragItemInfo> itemInfos) {
        this.size = size;
        initView(list);
        notifyDataSetChanged();
    }

    /**
     * Reads the count from listData but edits and returns the list field. Trace with size 6: five
     * photos plus the button make 6 entries; add puts a sixth photo before the button, giving 7,
     * and the trim drops index 6, the button, so a full grid has no add button until a delete lets
     * the next initView append it again.
     */
    private List<DragItemInfo> initView(List<DragItemInfo> listData) {
        boolean isExist = false;
        int size = listData.size();
        // Scans from the end because the button normally sits last; the reference comparison means
        // another entry whose id is BUTTON_ID does not count as the button.
        for (int i = size - 1; i >= 0; i--) {
            if (listData.get(i) == btn)
                isExist = true;
            if (isExist)
                break;
        }
        if (isExist == false) {
            list.add(btn);
        }
        // Drops the entries from index size onward; when the count equals size the range is empty.
        if (list.size() >= this.size)
            list.removeAll(list.subList(this.size, list.size()));
        return list;
    }

    /**
     * Inserts before the last entry, where the button sits while the grid has room, so new photos
     * stay ahead of it.
     */
    public void add(DragItemInfo itemInfo) {
        list.add(list.size() - 1, itemInfo);
        initView(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry in place; the other positions keep their order.
     */
    public void edit(DragItemInfo itemInfo, int position) {
        list.remove(position);
        list.add(position, itemInfo);
        initView(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new cell is inflated on every call and convertView is not reused, so the hidden state set
     * below never carries over to another position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.grid_item, parent, false);
        ImageView mImageView = (ImageView) view.findViewById(R.id.item_image);
        TextView mTextView = (TextView) view.findViewById(R.id.item_text);
        initImg(mImageView, position);
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.height = winWidth / 3;
        mImageView.setLayoutParams(lp);
        // The label shows the entry's numeric id, so the button cell shows BUTTON_ID.
        String id = "" + list.get(position).id;
        mTextView.setText(id);
        // INVISIBLE rather than GONE keeps the cell's slot, so the other cells do not shift.
        if (position == mHidePosition) {
            view.setVisibility(View.INVISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the cell is built, and the entry at that index is read
                // at tap time; a listener that was never set makes the tap do nothing.
                if (list.get(position).id != BUTTON_ID) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                } else {
                    if (buttonClickListener != null) {
                        buttonClickListener.onClick(position);
                    }
                }
            }
        });
        return view;
    }

    /**
     * The button gets the add-avatar icon, centred; a photo entry with a null picPath leaves the
     * freshly inflated image view as the layout defines it.
     */
    private void initImg(ImageView mImageView, int position) {
        if (list.get(position).id == BUTTON_ID) {
            mImageView.setImageResource(R.mipmap.pic_add_avatar);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            if (list.get(position).picPath != null) {
                Glide.with(context).load(list.get(position).picPath).into(mImageView);
            }
        }
    }

    /**
     * Moves the entry by adjacent swaps, shifting those in between by one; e.g. [A,B,C,D] from 1
     * to 3 becomes [A,C,D,B]. Nothing is notified here; the grid redraws on the next
     * notifyDataSetChanged, such as the one in setHideItem.
     */
    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        DragItemInfo temp = list.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(newPosition, temp);
    }

    /**
     * 设置隐藏的position
     */
    @Override
    public void setHideItem(int hidePosition) {
        // Notifies so getView runs again with the new hidden position; passing -1 shows every
        // cell.
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public DragItemInfo getItemData(int position) {
        return list.get(position);
    }

    @Override
    public int getItemSize() {
        return list.size();
    }


    /**
     * 监听器区域
     */

    OnItemClickListener itemClickListener;
    /**
     * Both listeners are optional; getView checks each for null before calling it.
     */
    OnButtonClickListener buttonClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnButtonClickListener {
        void onClick(int position);
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

}
