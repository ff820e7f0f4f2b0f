/*
 * Public references to a circular avatar image, nickname and number texts, two image views and the
 * root view; callers assign and read them directly.
 */
package com.meltavel.cityleader.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.widget.CircularImageView;

public class SelectObjHolder extends BaseViewHolder{
    public CircularImageView civUserAvatar;
    public TextView tvNickName;
    public TextView tvNumber;
    public ImageView isoMark;
    public ImageView across;
    public View root;
}
