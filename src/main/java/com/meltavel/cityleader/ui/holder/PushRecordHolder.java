/*
 * Public references to time, content, phone and status texts plus root and message container
 * views; no logic.
 */
package com.meltavel.cityleader.ui.holder;

import android.view.View;
import android.widget.TextView;

public class PushRecordHolder extends BaseViewHolder {
    public TextView tvTime;
    public TextView tvContainer;
	public View root;
    public TextView numberPhone;
    public View msgContainer;
    public TextView tvStatus;
}
