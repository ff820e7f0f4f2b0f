/*
 * Public fields for five text views, with no logic.
 */
package com.meltavel.cityleader.ui.holder;

import android.widget.TextView;

public class TextOnlyHolder extends BaseHolder {
    public TextView firstTv;
    public TextView secondTv;
    public TextView thirdTv;
    public TextView fourthTv;
    public TextView fifthTv;
}
