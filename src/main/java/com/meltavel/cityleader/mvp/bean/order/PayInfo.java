/*
 * Maps a payment type string to a mipmap resource id stored in payRes.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.BaseModel;
import com.meltavel.cityleader.mvp.bean.KeyInfo;

public class PayInfo extends BaseModel {
    public static final String ALI_PAY = "alipay";
    public static final String WECHAT_PAY = "wxpay";

    /**
     * Differs from WECHAT_PAY, so passing it to the constructor leaves payRes 0; the two Alipay
     * values are equal.
     */
    public static final String WECHAT_PAY_RESPONESE = "weixin";
    public static final String ALI_PAY_RESPONSE = "alipay";

    private String payType;
    @KeyInfo
    private int payRes;

    /**
     * Only "wxpay" and "alipay" set payRes; any other value or null leaves it 0, and setPayType
     * never refreshes it.
     */
    public PayInfo(String payType) {
        this.payType = payType;
        if (WECHAT_PAY.equals(this.payType)) {
            this.payRes = R.mipmap.ico_order_wechat_pay;
        } else if (ALI_PAY.equals(this.payType)) {
            this.payRes = R.mipmap.ico_order_ali_pay;
        }

    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayRes() {
        return payRes;
    }

    public void setPayRes(int payRes) {
        this.payRes = payRes;
    }
}
