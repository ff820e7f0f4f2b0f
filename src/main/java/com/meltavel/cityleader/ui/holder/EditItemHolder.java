/*
 * Public view fields for an input row: the edit text, a hint, cancel and clear controls, and the
 * container.
 */
package com.meltavel.cityleader.ui.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EditItemHolder extends BaseHolder {
    public EditText inputEt;
    public TextView hintTv;
    public View cancelView;
    public View container;
    public ImageView clearIv;
}
