/*
 * Backs a RecyclerView editor whose rows are text, picture-grid or video modules, each modelled by
 * a CreateItemInfo in list. The enum value of each row's itemType is also its view type, so
 * getItemViewType and onCreateViewHolder choose the matching holder. onBindViewHolder fills the
 * holder and routes taps to OnViewClickListener, passing the row's adapter position. The caller's
 * results come back through addPicture, editPicture, delPicture and editVideo, keyed by that same
 * row position. Video rows keep a VideoHelperV2 per position in helpers, and drag reordering
 * arrives through the ItemTouchHelperAdapter callbacks.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.ServiceContents;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.ui.service.createfirst.VideoHelperV2;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.TipDialog;
import com.meltavel.cityleader.util2.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.meltavel.cityleader.bean.enums.ServiceContentType.PIC;
import static com.meltavel.cityleader.bean.enums.ServiceContentType.TXT;
import static com.meltavel.cityleader.bean.enums.ServiceContentType.VIDEO;

public class CreateServiceAdapterV2 extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private ServiceInfo serviceInfo;
    private LayoutInflater layoutInflater;
    /**
     * Side in pixels of each square thumbnail: the screen width minus 60dp, split into four
     * columns. For example, a 1080px screen at density 3 gives (1080 - 180) / 4 = 225.
     */
    private int picWidth;
    private Context context;
    /**
     * Row models in display order; an index here equals the adapter position that every edit
     * method takes. setData stores the caller's list instance itself.
     */
    private List<CreateItemInfo> list = new ArrayList<>();

    /**
     * Video helpers keyed by the adapter position the row had when it was bound.
     */
    private Map<Integer, VideoHelperV2> helpers = new HashMap<>();

    OnViewClickListener listener;

    public CreateServiceAdapterV2(Context context, ServiceInfo serviceInfo) {
        this.context = context;
        this.serviceInfo = serviceInfo;
        layoutInflater = LayoutInflater.from(context);
        // The cast means context must be an Activity, or construction throws ClassCastException.
        picWidth = (ViewHelper.getScreenWidth((Activity) context) - DensityUtil
                .dp2px(context, 60.0F)) / 4;
    }

    /**
     * Appends one row per ServiceContents, matching contentType against each enum's name, then
     * refreshes everything; a null list leaves the adapter unchanged.
     */
    public void initItem(List<ServiceContents> list) {
        if (list == null) {
            return;
        }
        CreateItemInfo item;
        ServiceContents contents = null;

        for (int i = 0; i < list.size(); i++) {
            item = new CreateItemInfo();
            contents = list.get(i);

            if (TXT.name.equals(contents.contentType)) {
                item.itemType = TXT;
                item.content = contents.content;
            } else if (VIDEO.name.equals(contents.contentType)) {
                item.itemType = VIDEO;
                item.content = contents.content;
                List<String> picList = new ArrayList<>();
                // A video row keeps its preview image as the only entry of picPaths.
                picList.add(contents.params.previewImg);
                item.picPaths = picList;
            } else if (PIC.name.equals(contents.contentType)) {
                item.itemType = PIC;
                // A picture row takes the contents list itself as its picPaths, not a copy.
                item.picPaths = contents.contents;
            }
            this.list.add(item);
        }
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CreateItemInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<CreateItemInfo> getData() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {

        RecyclerView.ViewHolder holder = null;
        // viewType is what getItemViewType returned, that is the enum value of the row's itemType.
        if (viewType == TXT.value) {
            holder = new TxtViewHolder(layoutInflater.inflate(R.layout
                    .item_create_service_txt, parent, false));
        } else if (viewType == PIC.value) {
            holder = new PicViewHolder(layoutInflater.inflate(R.layout
                    .item_create_service_pic, parent, false));
        } else if (viewType == VIDEO.value) {
            holder = new VideoViewHolder(layoutInflater.inflate(R.layout
                    .item_create_service_add_video, parent, false));
        }

        return holder;
    }

    /**
     * type is the row index. When it equals list.size(), a picture row is appended first; with 3
     * rows, type 3 creates row 3 and then adds the path to it.
     */
    public void addPicture(String path, int type) {
        if (type == list.size()) {
            addPicItem();
        }
        list.get(type).picPaths.add(path);
        notifyItemChanged(type);
    }

    /**
     * Replaces the picture at position inside row type and rebinds only that row.
     */
    public void editPicture(String path, int type, int position) {
        list.get(type).picPaths.set(position, path);
        notifyItemChanged(type);
    }

    public void delPicture(int type, int position) {
        list.get(type).picPaths.remove(position);
        notifyItemChanged(type);
    }

    /**
     * Drops the row's helper, then removes the row unless it is the only one. A sole row is
     * replaced by an empty video item instead, so the list never becomes empty here.
     */
    public void delVideo(int position) {
        if (helpers.containsKey(position)) {
            helpers.remove(position);
        }
        if (list.size() > 1) {
            delItem(position);
        } else {
            CreateItemInfo item = new CreateItemInfo();
            item.itemType = VIDEO;
            list.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void delItem(int position) {
        onItemDismiss(position);
    }

    public void delAllPicture(int position) {
        list.get(position).picPaths.clear();
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the enum value as the view type; onCreateViewHolder maps it back to a holder class.
        return list.get(position).itemType.value;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int
            position) {
        // Click handlers capture pos at bind time, so they stay correct only as long as the row is
        // rebound after moves and removals.
        final int pos = holder.getAdapterPosition();

        if (holder instanceof TxtViewHolder) {
            final TxtViewHolder txtHolder = (TxtViewHolder) holder;
            final String content = list.get(position).content;
            txtHolder.contentTv.getSettings().setAllowContentAccess(false);
            if (!TextUtils.isEmpty(content)) {
                txtHolder.contentTv.getSettings().setDefaultTextEncodingName("UTF -8");
                // Non-empty content is wrapped in a div of class main. Empty content shows the
                // grey placeholder markup in the else branch instead.
                txtHolder.contentTv.loadData(String.format("<div class = \"main\">%1$s</div>",content), "text/html;charset=UTF-8", null);
            } else {
                txtHolder.contentTv.getSettings().setDefaultTextEncodingName("UTF -8");
                txtHolder.contentTv.loadData("<style>*{color:#b0b0b0;font-size:14; }</style>" +
                        "活动描述、卖点、行程等", "text/html;charset=UTF-8", null);
            }
            // The edit callback receives the content string and the position captured at this
            // bind.
            txtHolder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContentViewClick(content, pos);
                    }
                }
            });
            txtHolder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row can be deleted only when at least two exist. With one row, a tip
                    // dialog is shown; otherwise a confirm dialog calls delItem on confirmation.
                    if (list.size() <= 1) {
                        new TipDialog(context).setMessage("至少要保留一个模块")
                                .setButtonText("知道了").show();
                    } else {
                        new ConfirmDialog(context, "确定要删除当前模块吗？", new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delItem(pos);
                            }
                        }).show();
                    }
                }
            });
        } else if (holder instanceof PicViewHolder) {
            PicViewHolder picHolder = (PicViewHolder) holder;
            picHolder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.size() <= 1) {
                        new TipDialog(context).setMessage("至少要保留一个模块")
                                .setButtonText("知道了").show();
                    } else {
                        new ConfirmDialog(context, "确定要删除当前模块吗？", new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delItem(pos);
                            }
                        }).show();
                    }
                }
            });
            final LinearLayout containerLl = picHolder.containerLl;
            final LinearLayout containerLl2 = picHolder.containerLl2;
            final List<String> picPaths = list.get(position).picPaths;
            // Both rows are emptied first because a recycled holder still holds the previous row's
            // thumbnails and add button.
            containerLl.removeAllViews();
            containerLl2.removeAllViews();
            if (picPaths != null) {
                // The grid holds up to four cells per row, so the second row is shown only from
                // four pictures on.
                if (picPaths.size() < 4) {
                    containerLl2.setVisibility(View.GONE);
                } else {
                    containerLl2.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < picPaths.size(); i++) {
                    final int index = i;
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout
                            .LayoutParams(picWidth, picWidth);
                    // Indexes 3 and 7 end a row of four, so they get no trailing 12dp gap.
                    if (index != 3 && index != 7) {
                        params.setMargins(0, 0, DensityUtil.dp2px(context, 12.0F), 0);
                    }
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setLayoutParams(params);
                    Glide.with(context)
                            .load(picPaths.get(i))
                            .into(iv);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // The callback gets the tapped view, the row position, the picture
                                // index within the row and its path.
                                listener.onPicClick(v, pos, index, picPaths
                                        .get(index));
                            }
                        }
                    });
                    // Indexes 0 to 3 fill the first row and every later index goes to the second.
                    if (i < 4) {
                        containerLl.addView(iv);
                    } else {
                        containerLl2.addView(iv);
                    }
                }
            }
            // pictures in both rows together
            final int picCount = containerLl.getChildCount() + containerLl2.getChildCount();
            // The add button appears only while fewer than 8 cells are filled. With 5 pictures,
            // picCount is 5, so the button goes into the second row and onAddPicBtnClick receives
            // 5 as the slot for the new picture. With 3 pictures, it becomes the fourth cell of
            // the first row.
            if (picCount < 8) {
                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams(picWidth, picWidth);
                params.setMargins(0, 0, DensityUtil.dp2px(context,
                        12.0F), 0);
                iv.setImageResource(R.mipmap.pic_add_avatar);
                iv.setTag(-1);
                iv.setLayoutParams(params);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddPicBtnClick(v, pos, picCount);
                        }
                    }
                });
                if (picCount < 4) {
                    containerLl.addView(iv);
                } else {
                    containerLl2.addView(iv);
                }
            }
        } else if (holder instanceof VideoViewHolder) {
            final VideoViewHolder mHolder = (VideoViewHolder) holder;

            VideoHelperV2 helper;
            // A helper already stored for this position is reused when it was created for this
            // holder, so its state survives rebinding. Otherwise a new helper is created and stored.
            if (helpers.get(pos) != null && helpers.get(pos) == mHolder.itemView.getTag()) {
                helper = helpers.get(pos);
            } else {
                helper = new VideoHelperV2(mHolder, context);
                helper.setItemIndex(position);
                helpers.put(pos, helper);
                mHolder.itemView.setTag(helper);
            }

            mHolder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.size() <= 1) {
                        new TipDialog(context).setMessage("至少要保留一个模块")
                                .setButtonText("知道了").show();
                    } else {
                        new ConfirmDialog(context, "确定要删除当前模块吗？", new
                                View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The helper is dropped before the row is removed, so no
                                        // helper remains stored for this position.
                                        if (helpers.containsKey(pos)) {
                                            helpers.remove(pos);
                                        }
                                        delItem(pos);
                                    }
                                }).show();
                    }
                }
            });

            helper.setItemInfo(list.get(pos));
            helper.setItemInfo(list.get(pos));
            helper.refreshCover();
        }
    }

    /**
     * Passes a chosen video path to the helper stored for row itemIndex. If no helper is stored
     * for that row, the path is ignored.
     */
    public void editVideo(int itemIndex, String videoPath) {
        if (helpers.containsKey(itemIndex)) {
            helpers.get(itemIndex).handleVideoSelected(videoPath);
        }
    }

    public void addTxtItem() {
        CreateItemInfo item = new CreateItemInfo();
        item.itemType = TXT;
        addItem(item);
    }

    public void addPicItem() {
        CreateItemInfo item = new CreateItemInfo();
        item.itemType = PIC;
        addItem(item);
    }

    public void addVideoItem() {
        CreateItemInfo item = new CreateItemInfo();
        item.itemType = VIDEO;
        addItem(item);
    }

    /**
     * Appends at the end and asks the RecyclerView to refresh the last position.
     */
    public void addItem(CreateItemInfo item) {
        list.add(item);
        notifyItemChanged(list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the model changes here; onItemMoved reports the move to the RecyclerView, so a move
        // needs both calls. Collections.swap exchanges just the two entries: [A, B, C] with 0 and
        // 2 becomes [C, B, A].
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
        // Rebinds the rows from the removed index onward, so their click handlers capture the
        // shifted positions instead of the old ones.
        notifyItemRangeChanged(position, list.size());
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // A full rebind refreshes every row's captured pos after reordering.
        notifyDataSetChanged();
    }

    @Override
    public boolean canMove(RecyclerView.ViewHolder viewHolder) {
        return true;
    }

    /**
     * In the calls made here, type carries the row's adapter position and position carries a
     * picture index within that row.
     */
    public interface OnViewClickListener {
        void onAddPicBtnClick(View view, int type, int position);

        void onPicClick(View view, int type, int position, String path);

        void onVideoClick(boolean isHave, int type);

        void onContentViewClick(String content, int type);
    }

    public static class TxtViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_create_txt_item_content)
        WebView contentTv;
        @BindView(R.id.iv_create_txt_item_del)
        ImageView delIv;

        @BindView(R.id.click_layout)
        RelativeLayout click;

        public TxtViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_create_pic_item_container)
        LinearLayout containerLl;
        @BindView(R.id.ll_create_pic_item_container2)
        LinearLayout containerLl2;
        @BindView(R.id.iv_create_pic_item_del)
        ImageView delIv;

        public PicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The fields are public, so VideoHelperV2, which sits in another package and receives this
     * holder, can reach them.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_video_to_add)
        public LinearLayout llToAddVideo;
        @BindView(R.id.rl_video_cover)
        public RelativeLayout rlVideoCover;
        @BindView(R.id.iv_video_thumb)
        public ImageView ivVideoThubm;
        @BindView(R.id.view_video_cover)
        public View ivVideoCover;
        @BindView(R.id.iv_create_first_video_del)
        public ImageView delIv;
        @BindView(R.id.pb_uploading)
        public NumberProgressBar pbUploading;
        @BindView(R.id.iv_video_icon)
        public ImageView ivIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
