/*
 * Bottom-anchored sharing sheet that lays out share targets in a three-column grid and hands the
 * tapped target to a WebpageShareHelper built from the supplied ShareInfo. onCreate registers the
 * app with the WeChat SDK, wires the cancel button, creates the adapter, and installs a click
 * listener that maps each tapped position to one helper method. The adapter's icon and label
 * arrays set the grid's contents and order, while the switch in onCreate decides which share
 * action each position runs. Keep the two in step when entries are added or reordered.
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
import com.meltavel.cityleader.ui.share.WebpageShareHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareDialog extends Dialog {

    public static String appId = "YOUR_WECHAT_APP_ID";
    private RecyclerView shareList;
    private Context context;
    private TextView cancelView;
    private IWXAPI wxApi;
    /**
     * The constructor overwrites this with its argument.
     */
    private ShareInfo shareInfo = new ShareInfo();
    private ShareAdapter adapter;


    public ShareDialog(Context context, ShareInfo shareInfo) {
        super(context, R.style.dialog_bottom);
        this.context = context;
        this.shareInfo = shareInfo;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_share);
        // Creates the WeChat API handle and registers it with the app id from WebpageShareHelper
        // before any share can be sent.
        wxApi = WXAPIFactory.createWXAPI(context, WebpageShareHelper.appId);
        wxApi.registerApp(WebpageShareHelper.appId);
        cancelView = findViewById(R.id.tv_share_dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        shareList = findViewById(R.id.rv_share_dialog_nav);
        adapter = new ShareAdapter(context);
        // With three columns, the six entries fill two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        shareList.setLayoutManager(manager);
        shareList.setAdapter(adapter);
        // Declared final so the anonymous click listener can use it. It takes its share name and
        // sender name from the same ShareInfo it was built with.
        final WebpageShareHelper helper = new WebpageShareHelper(getContext(), shareInfo);
        helper.setShareName(shareInfo.hexId);
        helper.setFromName(shareInfo.fromName);
        adapter.setOnShareItemClickListener(new ShareAdapter.OnShareItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Any position outside 0 to 5 matches no case and does nothing.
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

    /**
     * The entries live in static arrays, so every instance shows the same six items, with icons
     * and labels paired by index.
     */
    static class ShareAdapter extends RecyclerView.Adapter {
        LayoutInflater inflater;
        static int[] icons = new int[]{R.mipmap.ic_share_moments, R.mipmap.ic_share_qqzone,
                R.mipmap.ic_share_weibo, R.mipmap.ic_share_wechat,
                R.mipmap.ic_share_qq, R.mipmap.ic_share_link,};
        static String[] labels = new String[]{"朋友圈", "QQ空间", "微博", "微信", "QQ好友", "复制链接",};
        /**
         * Set after construction. Clicks are ignored while it is null.
         */
        OnShareItemClickListener listener;

        public ShareAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public void setOnShareItemClickListener(OnShareItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindHolder((ShareViewHolder) viewHolder, position);
        }

        public ShareViewHolder inflateHolder(ViewGroup parent, int type) {
            return new ShareViewHolder(inflater.inflate(R.layout.item_share_dialog, parent, false));
        }

        @Override
        public int getItemCount() {
            // The label array's length sets the count, so the icons array must be at least as long
            // or binding fails.
            return labels.length;
        }

        public void bindHolder(ShareViewHolder holder, final int position) {
            // Captured when the row is bound, and this value, not the position argument, is what
            // the click handler reports.
            final int i = holder.getAdapterPosition();
            holder.icon.setImageResource(icons[position]);
            holder.label.setText(labels[position]);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemSelected(i);
                    }
                }
            });
        }

        /**
         * Holds the icon and label views of one grid cell, found once when the cell is inflated.
         */
        public static class ShareViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView label;

            public ShareViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_share_dialog_item_icon);
                label = itemView.findViewById(R.id.tv_share_dialog_item_txt);
            }
        }

        /**
         * Receives the adapter position of the tapped entry, which the dialog's switch maps to a
         * share action.
         */
        public interface OnShareItemClickListener {

            void onItemSelected(int position);
        }
    }
}
