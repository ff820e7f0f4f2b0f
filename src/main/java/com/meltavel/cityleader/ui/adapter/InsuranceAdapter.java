/*
 * Lists insured persons in a RecyclerView, each row showing a name and a masked identity-document
 * number. setData swaps in the caller's list, onBindViewHolder reads from it by position, and the
 * view holder finds its two text views once when it is created.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.Insurant;

import java.util.ArrayList;
import java.util.List;

public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.InsuranceViewHolder> {

    private List<Insurant> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    public InsuranceAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify, so the caller must
     * call notifyDataSetChanged. A null list would fail in getItemCount.
     */
    public void setData(List<Insurant> data) {
        list = data;
    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new InsuranceViewHolder(layoutInflater.inflate(R.layout.item_insurance, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(InsuranceViewHolder insuranceViewHolder, int position) {
        insuranceViewHolder.realNameTv.setText(list.get(position).userName);
        // userIdentify must not be null, since its length is read at once.
        String idCardNo = list.get(position).userIdentify;
        // Numbers of up to four characters are shown whole; longer ones always get exactly
        // fourteen asterisks whatever their length, e.g. ABCDEFGH becomes AB**************GH.
        if (idCardNo.length() > 4) {
            // 只显示证件号首尾各两位
            idCardNo = idCardNo.substring(0, 2) + "**************" + idCardNo.substring(idCardNo.length() - 2);
        }
        insuranceViewHolder.IDCardNoTv.setText(idCardNo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class InsuranceViewHolder extends RecyclerView.ViewHolder {

        TextView realNameTv;
        TextView IDCardNoTv;

        public InsuranceViewHolder(View itemView) {
            super(itemView);
            realNameTv = (TextView) itemView.findViewById(R.id.tv_insurance_item_realName);
            IDCardNoTv = (TextView) itemView.findViewById(R.id.tv_insurance_item_IDCardNo);
        }
    }
}
