/*
 * A dialog anchored to the bottom of the screen that offers four bill filters (all, income,
 * outcome, withdraw) plus a cancel button, and reports the chosen BillType to an optional
 * listener. ButterKnife binds the views in onCreate, so setSelectedType can only be used once the
 * dialog has been created. Every handled click, including cancel, ends in dismiss, which unbinds
 * the views before the dialog closes.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.enums.BillType;

public class BillListDialog extends Dialog {

    private Context context;
    private Unbinder unbinder;
    @BindView(R.id.tv_find_all)
    TextView tvFindAll;
    @BindView(R.id.tv_dbl_income)
    TextView tvDblIncome;
    @BindView(R.id.tv_dbl_outcome)
    TextView tvDblPay;
    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;
    @BindView(R.id.btn_blt_cancel)
    Button btnBltCancel;

    private OnBillTypeSelectedListener listener;

    public void setListener(OnBillTypeSelectedListener listener) {
        this.listener = listener;
    }

    public BillListDialog(Context context) {
        this(context, null, null);
    }

    /**
     * The context is kept, but the two arrays are not stored or read anywhere in this class.
     */
    public BillListDialog(Context context, String[] choices, String[] dayStamp) {
        super(context, R.style.dialog_timePicker);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        // Width is set to MATCH_PARENT and height to WRAP_CONTENT, and gravity is set to BOTTOM,
        // so the dialog spans the screen width along the bottom edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度充满横屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置尺寸
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.dialog_bill_list_type_picker);
        // The layout must be set first: binding looks the annotated views up in the content view.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_find_all, R.id.tv_dbl_income, R.id.tv_dbl_outcome, R.id.tv_get_money, R.id.btn_blt_cancel})
    public void onClick(View view) {
        // Cancel falls to the default branch, so it sends no type and only closes the dialog.
        switch (view.getId()) {
            case R.id.tv_find_all:
                notifyListener(listener,BillType.ALL);
                break;
            case R.id.tv_dbl_income:
                notifyListener(listener,BillType.INCOME);
                break;
            case R.id.tv_dbl_outcome:
                notifyListener(listener,BillType.OUTCOME);
                break;
            case R.id.tv_get_money:
                notifyListener(listener,BillType.WITHDRAW);
                break;
            default:
                break;
        }
        // The dialog closes after every click, whether or not a listener was notified.
        dismiss();
    }

    /**
     * A null listener is skipped, so the dialog works before setListener has been called.
     */
    public void notifyListener(OnBillTypeSelectedListener listener,BillType type) {
        if (listener != null) {
            listener.onBillTypeSelected(type);
        }
    }

    /**
     * This relies on the views bound in onCreate; called earlier, the fields are still null. It
     * only marks one view as selected and never clears the others, and a null or unmatched type
     * changes nothing.
     */
    public void setSelectedType(BillType type) {
        if (type == BillType.ALL)
            tvFindAll.setSelected(true);
        else if (type == BillType.INCOME)
            tvDblIncome.setSelected(true);
        else if (type == BillType.OUTCOME)
            tvDblPay.setSelected(true);
        else if (type == BillType.WITHDRAW)
            tvGetMoney.setSelected(true);
    }

    @Override
    public void dismiss() {
        // unbinder is still null if the dialog is dismissed before onCreate has run, so the check
        // avoids unbinding nothing.
        if(unbinder!=null)unbinder.unbind();
        super.dismiss();
    }

    public interface OnBillTypeSelectedListener{
        void onBillTypeSelected(BillType type);
    }
}
