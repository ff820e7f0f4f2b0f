/*
 * Public references to a number label, three edit fields and a delete view; callers fill and read
 * them directly.
 */
package com.meltavel.cityleader.ui.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class PriceViewHolder extends BaseViewHolder {
    public TextView selectNumber;
    public EditText etOne;
    public EditText etTwo;
    public EditText etThree;
    public View delitem;
}
