/*
 * Shows a string array as a tappable list in a dialog with a visible cancel button; tapping a row
 * reports its position to the listener and closes the dialog. The context must be an Activity,
 * because onCreate casts it to inflate the layout and to read the screen size. The layout is then
 * sized through BaseDialog's IniDialog.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cyvolix.widget.BaseDialog;
import com.meltavel.cityleader.R;

public class ListDialog extends BaseDialog {
    private Context context;
    private ListView listView;
    private String[] arr;
    private View root;
    private OnItemClickListener listener;

    /**
     * listener may be null; a tap then only dismisses the dialog.
     */
    public ListDialog(Context context, String[] array, OnItemClickListener listener) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;
        this.arr = array;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These casts throw ClassCastException if the dialog was built with a context that is not
        // an Activity.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        root = inflater.inflate(R.layout.dialog_arraylist, (ViewGroup) ((Activity) context).findViewById(R.id.llyt_array_dialog));
        listView = (ListView) root.findViewById(R.id.lview_arraydialog_list);
        Button btn = (Button) root.findViewById(R.id.dialog_list_cacelbtn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setAdapter(new ArrayAdapter(context, R.layout.item_array, R.id.tv_array_item, arr));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null)
                    listener.onItemClick(position);
                // Dismisses whether or not a listener is set, after the listener has run.
                dismiss();
            }
        });

        // Touching outside also closes the dialog, without calling the listener.
        setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayHeight = dm.heightPixels;
        int displayWidth = dm.widthPixels;

        // Lists of up to 8 entries pass 0 as the height, and longer ones pass half the screen
        // height. The width is 70% of the screen, e.g. 756 pixels on a screen 1080 pixels wide.
        IniDialog(root, arr.length <= 8 ? 0 : displayHeight / 2, (int) (displayWidth * 0.7));
    }

    public interface OnItemClickListener {
        /**
         * 点击某个条目
         *
         * @param position 位置
         */
        void onItemClick(int position);
    }
}
