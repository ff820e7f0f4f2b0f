/*
 * Shows one poster image per PosterInfo in a RecyclerView and reports image taps with the tapped
 * view and its position. setData only swaps the list reference and does not notify. Callers
 * refresh the view afterwards, as PosterLibsAdapter does after setting a theme's posters.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PosterInfo;

import java.util.ArrayList;
import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<PosterInfo> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickListener listener;

    public PosterAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<PosterInfo> list) {
        this.list = list;
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PosterViewHolder posterViewHolder = new PosterViewHolder(layoutInflater.inflate(R.layout.item_poster, parent, false));
        return posterViewHolder;
    }

    @Override
    public void onBindViewHolder(final PosterViewHolder holder, int position) {
        // This position is captured by the click listener below, so each tap reports the position
        // that was bound.
        final int pos = holder.getAdapterPosition();

        // A blank URL shows the placeholder, so a recycled holder does not keep an earlier poster.
        if (!Validator.isBlank(list.get(pos).imgUrl)) {
            // Nothing is passed for a placeholder here, so while a non-blank URL is loading the
            // image view shows whatever Glide leaves in it.
            Glide.with(context).load(list.get(pos).imgUrl).into(holder.posterIv);
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.placeholder_image).into(holder.posterIv);
        }

        holder.posterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    // Reports nothing while no listener is set.
                    listener.onItemClick(v,pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class PosterViewHolder extends RecyclerView.ViewHolder {

        ImageView posterIv;

        public PosterViewHolder(View itemView) {
            super(itemView);
            posterIv = itemView.findViewById(R.id.iv_poster_item_poster);
        }
    }

    /**
     * Replaces any earlier listener; null turns image taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
