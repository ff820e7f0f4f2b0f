/*
 * Adapter for a list of bill records that shows each one in the same row layout. Every item gets a
 * BillIncomeItem, which finds its views once in initViews. handleData then fills them from one
 * BillInfo: date, amount, an in or out icon by bill type, an intro and a title.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.adapter.CommonAdapter;
import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.BillInfo;
import com.meltavel.cityleader.bean.enums.BillType;

import java.util.Iterator;
import java.util.Map;

public class BillAdapter extends CommonAdapter<BillInfo> {


    public BillAdapter() {
        super(null, 1);
    }

    @Override
    public AdapterItem createItem(Object o) {
        return new BillIncomeItem();
    }

    class BillIncomeItem extends BaseAdapterItem<BillInfo> {
        TextView priceTv;
        TextView introTv;
        private TextView mDateTv;
        private ImageView mIvComeType;
        private TextView mTvTitle;

        @Override
        public void initViews(View root) {
            priceTv = (TextView) root.findViewById(R.id.tv_income_bill_item_price);
            introTv = (TextView) root.findViewById(R.id.tv_income_bill_item_intro);
            mIvComeType = (ImageView) root.findViewById(R.id.iv_come_type);
            mDateTv = (TextView) root.findViewById(R.id.tv_time);
            mTvTitle = (TextView) root.findViewById(R.id.tv_title);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_income_bill;
        }

        @Override
        public void handleData(BillInfo bean, int position) {
            // The date is set only when time has at least 10 characters; shorter strings are
            // skipped.
            if (bean.time.length() >= 10) {
                mDateTv.setText(bean.time);
            }


            priceTv.setText(bean.money);

            String intro = "";
            // Income rows join all billExtras values into the intro in the map's iteration order,
            // with no separator. For example, values "Order " and "#12" give "Order #12". Outcome
            // and withdraw rows use msg. Any other type leaves the intro empty and the icon
            // unchanged.
            if (BillType.INCOME.txt.equals(bean.billType)) {
                mIvComeType.setImageResource(R.mipmap.income);
                if (null != bean.billExtras) {
                    Iterator<Map.Entry<String, String>> iterator = bean.billExtras.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        intro += entry.getValue();
                    }
                }
            } else if (BillType.OUTCOME.txt.equals(bean.billType)) {
                mIvComeType.setImageResource(R.mipmap.outcome);
                intro = bean.msg;
            } else if (BillType.WITHDRAW.txt.equals(bean.billType)) {
                mIvComeType.setImageResource(R.mipmap.outcome);
                intro = bean.msg;
            }

            introTv.setText(intro);
            // The title always shows msg, so for outcome and withdraw rows the title and intro are
            // the same text.
            mTvTitle.setText(bean.msg);
        }
    }

}
