/*
 * Binds each OrderIntro into one item_order row: image, line name, price, status and start time.
 * The set of action buttons shown depends on the order's status and on the mine flag passed to the
 * constructor. OrderItem looks up its views once in initViews and refills them on every handleData
 * call. Reply taps go to the adapter's OnButtonClickListener and row taps go to the inherited
 * mOnItemClickListener. A contact tap opens a confirm dialog that can start the phone dialer,
 * using a context shared at adapter level.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.OrderIntro;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class OrderAdapter extends SingleTypeAdapter<OrderIntro> {
    /**
     * Shared by all rows of this adapter and overwritten by every OrderItem.initViews with its
     * root view's context; showConnectDialog reads it to build the dialog and start the dialer.
     */
    private Context context;
    /**
     * Optional; while it is null, reply taps do nothing.
     */
    private OnButtonClickListener listener;
    /**
     * Selects which button set each status shows, e.g. a comment-status order gets the reply
     * button only when this is true.
     */
    private boolean mine = false;

    public OrderAdapter(boolean mine) {
        this.mine = mine;
    }

    @Override
    public AdapterItem createItem(Object object) {
        // Every row uses the same item type, so the object argument is ignored and a fresh
        // OrderItem is returned.
        return new OrderItem();
    }


    class OrderItem extends BaseAdapterItem<OrderIntro> {

        ImageView avatarCiv;
        TextView titleTv;
        TextView moneyTv;
        TextView stateTv;
        ImgTextView timeItv;
        Button replyBtn;
        Button btnContact;
        View root;
        /**
         * Holds the most recently shown dialog so its cancel handler can dismiss it; each contact
         * tap replaces it.
         */
        private ConfirmDialog connectDialog;
        /**
         * Shown only for orders whose buyType is COMBINE.
         */
        View ivGroup;

        @Override
        public int getLayoutResId() {
            return R.layout.item_order;
        }

        @Override
        public void handleData(final OrderIntro orderIntro, final int position) {
            // A blank image URL shows the placeholder, so a recycled row does not keep the image it
            // last showed.
            if (!Validator.isBlank(orderIntro.displayImg)) {
                Glide.with(avatarCiv.getContext()).load(orderIntro.displayImg).asBitmap().placeholder(R.drawable.default_img_rangle).into(avatarCiv);
            } else {
                Glide.with(avatarCiv.getContext()).load((String) null).placeholder(R.drawable.default_img_rangle).into(avatarCiv);
            }
            titleTv.setText(orderIntro.lineName);
            moneyTv.setText("￥" + orderIntro.payMoney);
            stateTv.setText(orderIntro.statusName);
            timeItv.setText("开始时间：" + orderIntro.time);
            // Listeners are rebuilt on each bind so a recycled row reports the order and position
            // it now shows, not the ones it was built for.
            replyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onReplyClick(orderIntro, position);
                    }
                }
            });
            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact action needs a phone entry in fillIns; without the map or the
                    // key, the tap is silently ignored.
                    if (orderIntro.fillIns != null && orderIntro.fillIns.containsKey("手机号")) {
                        showConnectDialog(orderIntro.fillIns.get("手机号"));
                    }
                }
            });
            // Every branch sets both buttons' visibility, so a recycled row never keeps them from
            // a previous order.
            if ("comment".equals(orderIntro.orderStatus)) {
                if (mine) {
                    replyBtn.setVisibility(View.VISIBLE);
                    replyBtn.setText("回复");
                    btnContact.setVisibility(View.GONE);
                } else {
                    replyBtn.setVisibility(View.GONE);
                    btnContact.setVisibility(View.GONE);
                }
            } else if ("confirm".equals(orderIntro.orderStatus)) {
                if (!mine) {
                    replyBtn.setVisibility(View.VISIBLE);
                    replyBtn.setText("评论");
                    btnContact.setVisibility(View.GONE);
                } else {
                    replyBtn.setVisibility(View.GONE);
                    btnContact.setVisibility(View.GONE);
                }
            } else if ("pay".equals(orderIntro.orderStatus) || "accept".equals(orderIntro.orderStatus) || "service".equals(orderIntro.orderStatus)) {
                if (mine) {
                    replyBtn.setVisibility(View.GONE);
                    btnContact.setVisibility(View.VISIBLE);
                } else {
                    replyBtn.setVisibility(View.GONE);
                    btnContact.setVisibility(View.GONE);
                }
            } else {
                replyBtn.setVisibility(View.GONE);
                btnContact.setVisibility(View.GONE);
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(orderIntro, position);
                    }
                }
            });
            // Any value other than exactly COMBINE hides the badge, which also resets a recycled
            // row that showed it.
            if (orderIntro.buyType.equals("COMBINE")) {
                ivGroup.setVisibility(View.VISIBLE);
            } else {
                ivGroup.setVisibility(View.GONE);
            }
        }

        /**
         * The message comes from a format resource filled with the phone number. The first
         * listener only closes the dialog; the second opens the dialer on a tel: URI.
         */
        private void showConnectDialog(final String phone) {
            String msg = context.getString(R.string.connect_service_or_not_format, phone);
            connectDialog = new ConfirmDialog(context, msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (connectDialog != null) {
                        connectDialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // The new-task flag lets the dial screen start even when the stored context is
                    // not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }, false);
            connectDialog.show();
        }


        /**
         * Runs the id lookups once per row view; handleData uses these fields and
         * showConnectDialog uses the context set here.
         */
        @Override
        public void initViews(View root) {
            this.root = root;
            context = root.getContext();
            btnContact = root.findViewById(R.id.btn_contact);
            avatarCiv = root.findViewById(R.id.civ_order_item_avatar);
            titleTv = root.findViewById(R.id.tv_order_item_title);
            moneyTv = root.findViewById(R.id.tv_order_item_money);
            stateTv = root.findViewById(R.id.tv_order_item_state);
            timeItv = root.findViewById(R.id.itv_order_item_time);
            replyBtn = root.findViewById(R.id.btn_order_item_reply);
            ivGroup = root.findViewById(R.id.iv_group);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reply taps off.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * onReplyClick receives the bound order and its adapter position when the reply button is
     * tapped.
     */
    public interface OnButtonClickListener {

        void onReplyClick(OrderIntro orderIntro, int position);

        void onContactClick(OrderIntro orderIntro, int position);
    }
}
