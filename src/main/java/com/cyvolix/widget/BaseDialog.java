/*
 * A dialog that sets its content view and sizes its window in one call.
 */
package com.cyvolix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
    /**
     * Set to true by IniDialog.
     */
    private Boolean iniBoolean = false;
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A size of 0 means wrap content, so IniDialog(root, 0, 600) wraps the height and uses a width
     * of 600 px.
     */
    public void IniDialog(View root, int iHeight, int iWidth){
        setIniBoolean(true);
        setContentView(root);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = (iHeight==0) ?WindowManager.LayoutParams.WRAP_CONTENT:iHeight ;
        params.width = (iWidth== 0) ?WindowManager.LayoutParams.WRAP_CONTENT:iWidth; ;
        // Writing the params back is needed for the new size to apply.
        getWindow().setAttributes(params);

    }
    public void setIniBoolean(Boolean iniBoolean) {
        this.iniBoolean = iniBoolean;
    }
}
