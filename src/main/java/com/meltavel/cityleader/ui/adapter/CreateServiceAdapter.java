/*
 * RecyclerView adapter for the editable content blocks of a service being created. Each
 * CreateItemInfo is either a text block, shown as HTML in a WebView, or a picture block, shown as
 * a row of thumbnails with an add button. The item's itemType value doubles as the view type that
 * picks the holder. Clicks on text, pictures and the add button go to one OnViewClickListener with
 * the block position. Picture edits change the list in place and rebind the block. As the drag
 * helper's adapter it swaps blocks while dragging and removes them on dismiss.
 */
package com.meltavel.cityleader.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.enums.ServiceContentType;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.TipDialog;
import com.meltavel.cityleader.util2.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * setData stores the caller's reference and getData returns it, so caller and adapter share
     * one list.
     */
    private List<CreateItemInfo> list = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * May be null; every click path checks it before calling.
     */
    OnViewClickListener listener;
    /**
     * Side of each square thumbnail: the screen width minus 80dp, split into four. For example,
     * 1080px at 3x density gives (1080 - 240) / 4 = 210px.
     */
    private int picWidth;


    /**
     * context must be an Activity, because it is cast to one to read the screen width.
     */
    public CreateServiceAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        picWidth = (ViewHelper.getScreenWidth((Activity) context) - DensityUtil.dp2px(context, 80)) / 4;
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the view afterwards.
     */
    public void setData(List<CreateItemInfo> list) {
        this.list = list;
    }

    public List<CreateItemInfo> getData() {
        return this.list;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).itemType.value;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the TXT and PIC values have a layout here.
        if (viewType == ServiceContentType.TXT.value) {
            holder = new TxtViewHolder(layoutInflater.inflate(R.layout.item_create_txt, parent, false));
        } else if (viewType == ServiceContentType.PIC.value) {
            holder = new PicViewHolder(layoutInflater.inflate(R.layout.item_create_pic, parent, false));
        }
        return holder;
    }

    /**
     * Appends a path to block pos's pictures and rebinds only that block, which redraws its
     * thumbnails and add button.
     */
    public void addPicture(String path,int pos){
        list.get(pos).picPaths.add(path);
        notifyItemChanged(pos);
    }

    /**
     * Replaces picture picPos in place by removing it and inserting at the same index. For
     * example, [a,b,c] with picPos 1 becomes [a,new,c].
     */
    public void editPicture(String path,int pos,int picPos){
        list.get(pos).picPaths.remove(picPos);
        list.get(pos).picPaths.add(picPos,path);
        notifyItemChanged(pos);
    }

    /**
     * Removes one picture; the later pictures shift down one index.
     */
    public void delPicture(int pos,int picPos){
        list.get(pos).picPaths.remove(picPos);
        notifyItemChanged(pos);
    }

    /**
     * Clears all of the block's pictures, so after rebinding only the add button remains.
     */
    public void delAllPicture(int pos){
        list.get(pos).picPaths.clear();
        notifyItemChanged(pos);
    }

    /**
     * Takes the same path as a swipe dismiss: remove the block and rebind the rows after it.
     */
    public void delItem(int position) {
        onItemDismiss(position);
    }

    /**
     * Appends a block at the end and refreshes the whole list.
     */
    public void addItem(CreateItemInfo info) {
        list.add(info);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // pos is captured here and used by every listener set below, so a click reports the
        // position at bind time. The rebinds in onItemDismiss and onItemClear renew these captured
        // values.
        int pos = holder.getAdapterPosition();
        if (holder instanceof TxtViewHolder) {
            final TxtViewHolder txtViewHolder = (TxtViewHolder) holder;
            final String content = list.get(position).content;

            // Empty content shows grey placeholder HTML instead. A click still reports the real,
            // empty content, not the placeholder.
            if (!TextUtils.isEmpty(content)) {
                txtViewHolder.contentTv.getSettings().setDefaultTextEncodingName("UTF -8");
                txtViewHolder.contentTv.loadData(content, "text/html;charset=UTF-8", null);

            } else {
                txtViewHolder.contentTv.getSettings().setDefaultTextEncodingName("UTF -8");
                txtViewHolder.contentTv.loadData("<style>*{color:#b0b0b0;font-size:14; }</style>活动描述、卖点、行程等", "text/html;charset=UTF-8", null);
            }
            txtViewHolder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onContentViewClick(content, pos);
                }
            });

            txtViewHolder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least one block must remain: with only one left, a tip dialog is shown
                    // instead of the delete confirmation.
                    if (list.size() <= 1) {
                        new TipDialog(context).setMessage("至少要保留一个模块").setButtonText("知道了").show();
                    } else {
                        new ConfirmDialog(context, "确定要删除当前模块吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                delItem(pos);
                            }
                        }).show();
                    }
                }
            });
        } else if (holder instanceof PicViewHolder) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            picViewHolder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same one-block minimum as for a text block.
                    if (list.size() <= 1) {
                        new TipDialog(context).setMessage("至少要保留一个模块").setButtonText("知道了").show();
                    } else {
                        new ConfirmDialog(context, "确定要删除当前模块吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                delItem(pos);
                            }
                        }).show();
                    }
                }
            });

            final LinearLayout containerLl = picViewHolder.containerLl;
            final List<String> picPaths = list.get(position).picPaths;
            // Holders are reused, so old thumbnails are cleared before this block's pictures are
            // added.
            containerLl.removeAllViews();
            if (null != picPaths) {
                for (int i = 0; i < picPaths.size(); i++) {
                    ImageView iv = new ImageView(context);
                    // Each thumbnail is a centre-cropped picWidth square with a 16dp left margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            picWidth, picWidth);
                    params.setMargins(DensityUtil.dp2px(context, 16), 0, 0, 0);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setLayoutParams(params);
                    Glide.with(context).load(picPaths.get(i)).into(iv);
                    // i is copied to a final local so that each click reports its own picture's
                    // index.
                    final int index = i;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onPicClick(view, pos, index, picPaths.get(index));
                            }
                        }
                    });
                    containerLl.addView(iv);
                }
            }

            // Read after the thumbnails are added, this equals the picture count, which is the
            // index the next picture would take. For example, 2 pictures give 2.
            final int containerCount = containerLl.getChildCount();

            // 图片不足4张时追加“添加图片”按钮
            if (containerCount < 4) {
                // Three pictures leave one add slot; four or more leave none.
                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        picWidth, picWidth);
                params.setMargins(DensityUtil.dp2px(context, 16), 0, 0, 0);
                iv.setImageResource(R.mipmap.pic_add_avatar);
                // The -1 tag is set only on the add button, not on thumbnails.
                iv.setTag(-1);
                iv.setLayoutParams(params);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // containerCount is passed as picIndex, the slot a new picture would
                            // fill.
                            listener.onAddPicBtnClick(view, pos, containerCount);
                        }
                    }
                });

                containerLl.addView(iv);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(list, fromPosition, toPosition);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder dragViewHolder) {
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder dragViewHolder) {
        notifyDataSetChanged();
    }

    @Override
    public boolean canMove(RecyclerView.ViewHolder viewHolder) {
        return true;
    }

    /**
     * Text block holder: a WebView for the HTML content, a delete icon and the layout that takes
     * clicks.
     */
    public static class TxtViewHolder extends RecyclerView.ViewHolder {
        WebView contentTv;
        ImageView delIv;
        RelativeLayout click;

        public TxtViewHolder(View itemView) {
            super(itemView);
            contentTv = (WebView) itemView.findViewById(R.id.tv_create_txt_item_content);
            delIv = (ImageView) itemView.findViewById(R.id.iv_create_txt_item_del);
            click = (RelativeLayout) itemView.findViewById(R.id.click_layout);
        }
    }

    /**
     * Picture block holder: the row container that thumbnails and the add button are built into at
     * bind time, and a delete icon.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        LinearLayout containerLl;
        ImageView delIv;

        public PicViewHolder(View itemView) {
            super(itemView);
            containerLl = (LinearLayout) itemView.findViewById(R.id.ll_create_pic_item_container);
            delIv = (ImageView) itemView.findViewById(R.id.iv_create_pic_item_del);
        }
    }

    /**
     * position is the block index captured at bind time; picIndex is the picture's index within
     * that block.
     */
    public interface OnViewClickListener {
        void onAddPicBtnClick(View view, int position, int picIndex);

        void onPicClick(View view, int position, int picIndex, String picPath);

        void onContentViewClick(String content, int position);
    }
}
