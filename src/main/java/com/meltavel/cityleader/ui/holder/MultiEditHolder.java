/*
 * Public view fields for a name, phone and address form with a divider and submit text.
 */
package com.meltavel.cityleader.ui.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class MultiEditHolder extends BaseHolder {
    public EditText nameEt;
    public EditText phoneEt;
    public EditText addressEt;
    public View divider;
    public TextView submitTv;
}
