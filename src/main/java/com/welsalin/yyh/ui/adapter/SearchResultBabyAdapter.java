/*
 * The grid of goods ("宝贝") search results: a picture and a title per cell.
 */
package com.welsalin.yyh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.LiveEntity;

import java.util.List;

public class SearchResultBabyAdapter extends RecyclerView.Adapter<SearchResultBabyAdapter.ViewHolder> {

    private Context context;
    private List<LiveEntity> data;

    public SearchResultBabyAdapter(Context context, List<LiveEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_baby, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveEntity item = data.get(position);
        holder.title.setText(item.getTitle());
        Glide.with(context).load(item.getHostAvatar()).into(holder.picture);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_baby_picture);
            title = (TextView) itemView.findViewById(R.id.tv_baby_title);
        }
    }
}
