/*
 * A bottom sheet showing a three-column grid of share targets for an image; tapping a cell calls
 * the matching ImageShareHelper method. onCreate lays out the window and registers a WeChat API
 * instance using WebpageShareHelper's app id. It then builds the grid and creates one helper from
 * shareParam, with its name fields taken from a new ShareInfo. ShareAdapter draws each cell from
 * parallel static icon and label arrays and reports the tapped position through its listener.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.ui.share.ImageShareHelper;
import com.meltavel.cityleader.ui.share.WebpageShareHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SavedImageDialog extends Dialog {
    public static String appId = "YOUR_WECHAT_APP_ID";
    /**
     * A fresh instance; helper reads its hexId and fromName as ShareInfo sets them.
     */
    private ShareInfo shareInfo = new ShareInfo();
    private Context context;
    private ShareAdapter adapter;
    private RecyclerView shareList;
    private TextView cancelView;
    private IWXAPI wxApi;
    /**
     * Handed to ImageShareHelper as the thing to share.
     */
    private String shareParam;

    public SavedImageDialog(Context context, String shareParam) {
        super(context, R.style.dialog_bottom);
        this.context = context;
        this.shareParam = shareParam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_share);
        // Creates the API client and registers the app with the same id before any share is made.
        wxApi = WXAPIFactory.createWXAPI(context, WebpageShareHelper.appId);
        wxApi.registerApp(WebpageShareHelper.appId);
        cancelView = (TextView) findViewById(R.id.tv_share_dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareList = (RecyclerView) findViewById(R.id.rv_share_dialog_nav);
        adapter = new ShareAdapter(context);
        // Three columns, so the five cells fill one row of three and a second row of two.
        GridLayoutManager grid = new GridLayoutManager(context, 3);
        shareList.setLayoutManager(grid);
        shareList.setAdapter(adapter);
        // One helper, created per onCreate, is shared by every tap on the grid.
        final ImageShareHelper helper = new ImageShareHelper(getContext(), shareParam);
        helper.setShareName(shareInfo.hexId);
        helper.setFromName(shareInfo.fromName);
        adapter.setOnShareItemClickListener(new ShareAdapter.ShareItemClickListener() {
            @Override
            public void onShareItemSelected(int position) {
                // A position with no case falls through the switch, and the tap then does nothing.
                switch (position) {
                    case 0:
                        helper.shareToWeChatFriends();
                        break;
                    case 1:
                        helper.shareToQZone();
                        break;
                    case 2:
                        helper.shareToSinaWeibo();
                        break;
                    case 3:
                        helper.shareToWeChatMoments();
                        break;
                    case 4:
                        helper.shareToQQ();
                        break;
                    case 5:
                        helper.copyLink();
                        break;
                }
            }
        });
    }

    static class ShareAdapter extends RecyclerView.Adapter {

        public interface ShareItemClickListener {
            void onShareItemSelected(int position);
        }

        /**
         * Parallel to labels: index i of each array describes grid cell i, which is also the
         * position passed to the switch.
         */
        static int[] icons = new int[]{
                R.mipmap.ic_share_moments,
                R.mipmap.ic_share_qqzone,
                R.mipmap.ic_share_weibo,
                R.mipmap.ic_share_wechat,
                R.mipmap.ic_share_qq
        };
        static String[] labels = new String[]{
                "朋友圈",
                "QQ空间",
                "微博",
                "微信",
                "QQ好友"
        };
        LayoutInflater inflater;
        ShareItemClickListener listener;

        public ShareAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public void setOnShareItemClickListener(ShareItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createShareHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindShareHolder((ShareViewHolder) holder, position);
        }

        public ShareViewHolder createShareHolder(ViewGroup parent, int viewType) {
            return new ShareViewHolder(inflater.inflate(
                    R.layout.item_share_dialog, parent, false));
        }

        @Override
        public int getItemCount() {
            // The cell count comes from labels, and icons is read at the same positions, so icons
            // must be at least as long as labels.
            return labels.length;
        }

        public void bindShareHolder(final ShareViewHolder holder, final int position) {
            // Captured at bind time and sent on click; the bind position picks the icon and label.
            // For this fixed list both values match.
            final int adapterPosition = holder.getAdapterPosition();
            holder.icon.setImageResource(icons[position]);
            holder.label.setText(labels[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareItemSelected(adapterPosition);
                    }
                }
            });
        }

        /**
         * Looks up the icon and label views once for each inflated cell, so binding only sets
         * their content.
         */
        public static class ShareViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView label;

            public ShareViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.iv_share_dialog_item_icon);
                label = (TextView) itemView.findViewById(R.id.tv_share_dialog_item_txt);
            }
        }
    }
}
