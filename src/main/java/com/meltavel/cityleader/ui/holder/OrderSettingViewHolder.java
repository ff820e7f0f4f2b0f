/*
 * Public references to a check area and icon, an editable name, a delete area and a text view; no
 * logic.
 */
package com.meltavel.cityleader.ui.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class OrderSettingViewHolder extends BaseViewHolder {
    public View rlCheck;
    public ImageView ivCheck;
    public EditText orderName;
    public View rlDel;
    public TextView orderTv;
}
