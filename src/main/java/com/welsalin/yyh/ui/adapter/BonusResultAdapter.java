/*
 * The receivers of a red packet: who took it and how much.
 */
package com.welsalin.yyh.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.BonusResultInfo;

import java.util.List;

public class BonusResultAdapter extends RecyclerView.Adapter<BonusResultAdapter.ViewHolder> {

    private List<BonusResultInfo> data;

    public BonusResultAdapter(List<BonusResultInfo> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BonusResultInfo info = data.get(position);
        holder.name.setText(info.getNickName());
        holder.money.setText(info.getMoney());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView money;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_bonus_result_name);
            money = (TextView) itemView.findViewById(R.id.tv_bonus_result_money);
        }
    }
}
