/*
 * Shows a string array as a tappable list inside a dialog that has a visible cancel button.
 * Tapping a row passes that row's index to the listener and closes the dialog. onCreate inflates
 * the layout through the host Activity, connects the adapter and both click paths, and then sizes
 * the dialog from the screen metrics. The context must be an Activity, because onCreate casts it
 * to one for inflation and for the display metrics.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cyvolix.widget.BaseDialog;
import com.meltavel.cityleader.R;

/**
 * 封装的自定义列表弹框,给一个文字列表,就可以实现列表的弹框
 */
public class ActionListDialog extends BaseDialog {

    private Context context;

    /**
     * 选项数组
     */
    private String[] items;

    private ListView listView;

    /**
     * May be null; a row tap then only dismisses the dialog.
     */
    private OnItemSelectListener listener;

    private View dialogView;

    /**
     * Only stores the arguments; no view exists until onCreate, which is also where items is first
     * read.
     */
    public ActionListDialog(Context context, String[] items,OnItemSelectListener listener) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取页面布局
        dialogView = (((Activity) context).getLayoutInflater().inflate(
                R.layout.dialog_arraylist,
                (ViewGroup) ((Activity) context)
                        .findViewById(R.id.llyt_array_dialog)));
        listView = (ListView) dialogView
                .findViewById(R.id.lview_arraydialog_list);
        Button button = (Button) dialogView.findViewById(R.id.dialog_list_cacelbtn);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Each row inflates item_array and shows one string from items in tv_array_item.
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.item_array, R.id.tv_array_item, items);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
                if(listener != null){
                    // The reported value is the row position, which is the same as the index into
                    // items.
                    listener.onItemChosen(position);
                }
                dismiss();
            }
        });
        // Besides the cancel button and a row tap, a touch outside the dialog also closes it.
        setCanceledOnTouchOutside(true);
        //求出弹出框高度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        // A list of eight items or fewer passes 0 as the content height, while a longer list asks
        // for half the screen height. On a 1080x1920 screen, for example, that is 960 px tall and
        // 756 px wide, the width being 70% of the screen width.
        int contentHeight = items.length <= 8 ? 0 : heightPixels / 2;
        IniDialog(dialogView, contentHeight, (int) (widthPixels * 0.7));
    }

    public interface OnItemSelectListener{
        void onItemChosen(int n);
    }

}
