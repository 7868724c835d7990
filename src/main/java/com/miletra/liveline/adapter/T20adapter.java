/*
 * Binds fixture rows for a list that may also hold native ads; NativeAdsAdapter passes only the
 * non-ad entries here, each an Upcom_T20_model or one of its subclasses. The text fields are
 * copied as they are, and both flag URLs are loaded with Glide using the adapter's Context.
 */
package com.miletra.liveline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miletra.liveline.R;
import com.miletra.liveline.model.Upcom_T20_model;

import java.util.ArrayList;

/**
 * Fixture rows: match name, teams with their flags (url1, url2), stadium, date and result. The
 * ODI and Test adapters show the same row.
 */
public class T20adapter extends NativeAdsAdapter {

    public T20adapter(Context context, ArrayList<Object> list) {
        super(context, list);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming_match, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        Holder holder = (Holder) viewHolder;
        // The ODI and Test models extend this type, so their lists bind through the same cast; an
        // entry of any other type throws ClassCastException.
        Upcom_T20_model model = (Upcom_T20_model) item;
        holder.tv_match_name.setText(model.getMatch_name());
        holder.tv_team1.setText(model.getTeam1());
        holder.tv_team2.setText(model.getTeam2());
        holder.tv_stadium.setText(model.getStadium());
        holder.tv_date.setText(model.getDate());
        holder.tv_result.setText(model.getResult());
        // Each bind starts a new Glide load into the same ImageView, and Glide cancels any load
        // still pending on that view, so a recycled row ends up with this fixture's image.
        Glide.with(context).load(model.getUrl1()).into(holder.iv_team1);
        Glide.with(context).load(model.getUrl2()).into(holder.iv_team2);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_match_name, tv_team1, tv_team2, tv_stadium, tv_date, tv_result;
        ImageView iv_team1, iv_team2;

        Holder(View itemView) {
            super(itemView);
            tv_match_name = itemView.findViewById(R.id.tv_match_name);
            tv_team1 = itemView.findViewById(R.id.tv_team1);
            tv_team2 = itemView.findViewById(R.id.tv_team2);
            tv_stadium = itemView.findViewById(R.id.tv_stadium);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_result = itemView.findViewById(R.id.tv_result);
            iv_team1 = itemView.findViewById(R.id.iv_team1);
            iv_team2 = itemView.findViewById(R.id.iv_team2);
        }
    }
}
