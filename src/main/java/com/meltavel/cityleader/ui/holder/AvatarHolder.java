/*
 * Public view fields for a row with a circular avatar, level and arrow icons, name, time and a
 * divider, with no logic.
 */
package com.meltavel.cityleader.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.widget.CircularImageView;

public class AvatarHolder extends BaseHolder {
    public CircularImageView avatarIv;
    public View dividerView;
    public ImageView levelIv;
    public ImageView arrowIv;
    public TextView nameTv;
    public TextView timeTv;
}
