/*
 * Removes the entry at the position captured when its row was bound, then rebinds the list. When
 * only one entry remains it shows a toast instead, so deleting never empties a list that has
 * entries.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.view.View;
import android.widget.Toast;

class ItemDeleteListener implements View.OnClickListener {

    final CostAdapter adapter;
    final int position;

    ItemDeleteListener(CostAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {

        if(adapter.items.size()==1){
            Toast.makeText(adapter.context,"请至少一个选项",Toast.LENGTH_SHORT).show();
            return;
        }

        adapter.items.remove(position);

        adapter.notifyDataSetChanged();
    }
}
