/*
 * Public view fields for a row with title, subtitle, price, status and left and right side views.
 */
package com.meltavel.cityleader.ui.holder;

import android.view.View;
import android.widget.TextView;

public class DetailTextHolder extends BaseHolder {
    public TextView titleTv;
    public TextView subtitleTv;
    public TextView priceTv;
    public TextView statusTv;
    public View leftView;
    public View rightView;
}
