/*
 * Shows a full-width dialog at the bottom of the screen that lists image-share targets in a
 * three-column grid. Tapping a target runs the matching share call on an IShareImageImpl built for
 * the image path. onCreate registers with the WeChat SDK using IShareImpl.WX_APP_ID, makes the
 * cancel text dismiss the dialog, and fills the grid from ShareAdapter's static icon and name
 * arrays. The adapter reports taps as positions, and the dialog's switch maps them to share
 * methods, so the array order and the switch cases must stay aligned.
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
import com.meltavel.cityleader.ui.share.IShareImageImpl;
import com.meltavel.cityleader.ui.share.IShareImpl;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 描绘：分享图片（ImageShareDialog）
 * <p/>
 */
public class ImageShareDialog extends Dialog {
    /**
     * wx
     */
    public static String APP_ID = "YOUR_WX_APP_ID";
    /**
     * wx
     */
    private IWXAPI api;
    /**
     * cancel
     */
    private TextView cancelTv;
    /**
     * share nav
     */
    private RecyclerView shareRv;
    /**
     * share nav 适配器
     */
    private ShareAdapter adapter;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 分享图片的路径
     */
    private String path;
    /**
     * 分享统计信息
     */
    private ShareInfo shareInfo = new ShareInfo();

    /**
     * path is only stored here; onCreate hands it to IShareImageImpl.
     */
    public ImageShareDialog(Context context, String path) {
        super(context, R.style.dialog_bottom);
        this.context = context;
        this.path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        w.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.dialog_share);
        // Creates and registers the WeChat API on each onCreate, using the ID held in IShareImpl.
        api = WXAPIFactory.createWXAPI(context, IShareImpl.WX_APP_ID);
        api.registerApp(IShareImpl.WX_APP_ID);

        cancelTv = (TextView) findViewById(R.id.tv_share_dialog_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareRv = (RecyclerView) findViewById(R.id.rv_share_dialog_nav);
        adapter = new ShareAdapter(context);
        // Three columns, so five entries lay out as a row of three and a row of two.
        GridLayoutManager glm = new GridLayoutManager(context, 3);
        shareRv.setLayoutManager(glm);
        shareRv.setAdapter(adapter);

        // 实例化
        final IShareImageImpl iShare = new IShareImageImpl(getContext(), path);
        // 设置统计id
        iShare.setShareStaticsShareName(shareInfo.hexId);
        // Both statistics values come from shareInfo, a ShareInfo created with its defaults when
        // the dialog is constructed; nothing here changes them.
        iShare.setShareStaticsFromName(shareInfo.fromName);

        adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each position must match the entry at the same index in ShareAdapter's arrays.
                // The dialog stays open after a share call.
                switch (position) {
                    case 0:
                        // 朋友圈
                        iShare.doWXFriendShip();
                        break;
                    case 1:
                        // QQ空间
                        iShare.doQQZoneShare();
                        break;
                    case 2:
                        // 微博
                        iShare.doSinaShare();
                        break;
                    case 3:
                        // 微信
                        iShare.doWXSHare();
                        break;
                    case 4:
                        // QQ好友
                        iShare.doQQShare();
                        break;
                    case 5:
                        // COPY
                        iShare.doCopyUrl();
                        break;
                }
            }
        });
    }

    /**
     * 分享渠道适配器
     */
    static class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        /**
         * icons and names are read at the same position, so they need equal length and matching
         * order. The item count is taken from names.
         */
        static int icons[] = {
                R.mipmap.ic_share_moments,
                R.mipmap.ic_share_qqzone,
                R.mipmap.ic_share_weibo,
                R.mipmap.ic_share_wechat,
                R.mipmap.ic_share_qq,
        };
        static String names[] = {
                "朋友圈",
                "QQ空间",
                "微博",
                "微信",
                "QQ好友",

        };
        LayoutInflater inflate;

        public ShareAdapter(Context context) {
            inflate = LayoutInflater.from(context);
        }

        /**
         * May stay null; clicks are then ignored.
         */
        OnItemClickListener listener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }


        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ShareViewHolder holder = new ShareViewHolder(inflate.inflate(R.layout.item_share_dialog, parent, false));
            return holder;
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            // The adapter position is read at bind time and kept in the click handler, so a click
            // reports the position the row had when it was last bound.
            final int pos = holder.getAdapterPosition();
            holder.iconIv.setImageResource(icons[position]);
            holder.nameTv.setText(names[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(pos);
                    }
                }
            });
        }

        /**
         * Looks up the icon and label views once per inflated row, so binding only sets their
         * contents.
         */
        public static class ShareViewHolder extends RecyclerView.ViewHolder {
            ImageView iconIv;
            TextView nameTv;

            public ShareViewHolder(View itemView) {
                super(itemView);
                iconIv = (ImageView) itemView.findViewById(R.id.iv_share_dialog_item_icon);
                nameTv = (TextView) itemView.findViewById(R.id.tv_share_dialog_item_txt);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int pos);
        }
    }
}
