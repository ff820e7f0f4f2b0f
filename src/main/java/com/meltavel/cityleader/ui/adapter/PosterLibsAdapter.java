/*
 * Lists poster themes, each shown as a header with its name and a two-column grid of that theme's
 * posters. Each view holder builds its own PosterAdapter and grid once, and every bind swaps in
 * the posters of the theme now bound. A poster tap is reported upward as the outer theme position
 * plus the inner poster position. Tapping a header hides or shows its grid and flips the arrow
 * icon.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PosterInfo;
import com.meltavel.cityleader.bean.PosterLibsInfo;
import com.meltavel.cityleader.ui.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PosterLibsAdapter extends RecyclerView.Adapter<PosterLibsAdapter.PosterLibsViewHolder> {

    /**
     * Starts empty, so no themes are shown until setData is called; setData does not notify
     * either.
     */
    private List<PosterLibsInfo> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    private OnChildItemClickListener listener;

    public PosterLibsAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<PosterLibsInfo> list) {
        this.list = list;
    }

    @Override
    public PosterLibsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PosterLibsViewHolder posterLibsViewHolder = new PosterLibsViewHolder(layoutInflater.inflate(R.layout.item_poster_libs, parent, false));
        return posterLibsViewHolder;
    }

    @Override
    public void onBindViewHolder(final PosterLibsViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();

        // Copied to final locals so the header click handler can toggle this holder's own grid and
        // icon.
        final RecyclerView container = holder.posterLibRv;
        final ImageView icon = holder.iconIv;

        holder.themeNameTv.setText(list.get(pos).themeName);

        List<PosterInfo> childList = new ArrayList<>();
        // A theme whose posters list is null gets an empty list, so its child grid shows no items
        // instead of reading a null list.
        childList = list.get(pos).posters == null ? childList : list.get(pos).posters;

        holder.posterAdapter.setData(childList);
        // PosterAdapter.setData does not refresh by itself, so this call is what redraws the grid
        // for the newly bound theme.
        holder.posterAdapter.notifyDataSetChanged();
        // 绑定子监听
        holder.posterAdapter.setOnItemClickListener(new PosterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(null != listener){
                    listener.onChildItemClick(view,pos,position);
                }
            }
        });

        holder.headerFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded or collapsed state is read from the grid's own visibility, so one
                // tap always switches it and sets the matching arrow.
                if(container.getVisibility() == View.GONE){
                    container.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.mipmap.ic_forward_up);
                }else{
                    container.setVisibility(View.GONE);
                    icon.setImageResource(R.mipmap.ic_forward_down);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static so it can use the outer adapter's context when it builds the inner grid and
     * adapter.
     */
    public class PosterLibsViewHolder extends RecyclerView.ViewHolder {

        FrameLayout headerFl;
        ImageView iconIv;
        RecyclerView posterLibRv;
        TextView themeNameTv;
        PosterAdapter posterAdapter;

        public PosterLibsViewHolder(View view) {
            super(view);
            headerFl = view.findViewById(R.id.fl_poster_libs_item_header);
            themeNameTv = view.findViewById(R.id.tv_poster_libs_item_themeName);
            iconIv = view.findViewById(R.id.iv_poster_libs_item_icon);
            posterLibRv = view.findViewById(R.id.rv_poster_libs_item_container);

            // Two columns per row of posters.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 2);
            posterLibRv.setLayoutManager(gridLayoutManager);
            // 子适配器
            posterAdapter = new PosterAdapter(context);
            posterLibRv.setAdapter(posterAdapter);
        }
    }

    /**
     * Replaces any earlier listener; child taps are ignored while it is null.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener listener){
        this.listener = listener;
    }

    public interface OnChildItemClickListener {
        /**
         * position is the theme's index in this adapter; child is the poster's index within that
         * theme.
         */
        void onChildItemClick(View view,int position,int child);
    }
}
