/*
 * Binds match rows for a list that may also hold native ads, leaving NativeAdsAdapter to send each
 * position to the right holder type. onBindItem fills a row from a LiveMatchDetails and installs
 * the tap handler. The Intent carries no extras, so the shared temp.liveMatchDetailsArrayList is
 * how the match reaches the next screen.
 */
package com.miletra.liveline.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miletra.liveline.LiveMatchDetails;
import com.miletra.liveline.MatchLiveLine;
import com.miletra.liveline.R;
import com.miletra.liveline.Temp.temp;

import java.util.ArrayList;

/**
 * One row per match: title, series, both teams with flags, score/wickets and overs, comment and
 * rate. A tap puts the match at index 0 of temp.liveMatchDetailsArrayList and opens MatchLiveLine.
 */
public class LiveMatchAdapter extends NativeAdsAdapter {
    private Activity activity;

    public LiveMatchAdapter(ArrayList<Object> list, Activity activity) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_match, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        Holder holder = (Holder) viewHolder;
        // The base class calls this only for entries that are not a NativeAd, so every other entry
        // must be a LiveMatchDetails or this cast throws.
        final LiveMatchDetails match = (LiveMatchDetails) item;
        holder.tv_title.setText(match.getTitle());
        holder.tv_series.setText(match.getSeriesName());
        holder.tv_team1.setText(match.getT1());
        holder.tv_team2.setText(match.getT2());
        holder.tv_score1.setText(score(match.getScore(), match.getWicket(), match.getBallsDone()));
        holder.tv_score2.setText(score(match.getScore2(), match.getWicket2(), match.getBallsDone2()));
        holder.tv_comment.setText(match.getComment());
        // The parts are joined without checks: rateTeam "IND", rate "45" and rate2 "47" show "IND
        // 45-47", and a null part prints as "null".
        holder.tv_rate.setText(match.getRateTeam() + " " + match.getRate() + "-" + match.getRate2());
        Glide.with(activity).load(match.getFlag1()).into(holder.iv_flag1);
        Glide.with(activity).load(match.getFlag2()).into(holder.iv_flag2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before adding leaves the tapped match alone at index 0, which is where
                // Commentaryfragment reads it with get(0).
                temp.liveMatchDetailsArrayList.clear();
                temp.liveMatchDetailsArrayList.add(match);
                activity.startActivity(new Intent(activity, MatchLiveLine.class));
            }
        });
    }

    /**
     * "120/3 (14.3)" from runs, wickets and balls done; runs alone when balls done is not a number.
     */
    static String score(String runs, String wickets, String ballsDone) {
        try {
            // trim lets padded text such as " 87 " parse.
            int balls = Integer.parseInt(ballsDone.trim());
            // Integer division gives the whole overs, and the remainder gives the balls of the
            // next over. For example, 87 gives 14 and 3, so the result is "120/3 (14.3)"; 120
            // balls gives "(20.0)".
            return runs + "/" + wickets + " (" + balls / 6 + "." + balls % 6 + ")";
        } catch (NumberFormatException e) {
            // A blank or non-numeric value, such as "" or "-", drops the overs part and leaves
            // "120/3".
            return runs + "/" + wickets;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_series, tv_team1, tv_team2, tv_score1, tv_score2, tv_comment, tv_rate;
        ImageView iv_flag1, iv_flag2;

        Holder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_series = itemView.findViewById(R.id.tv_series);
            tv_team1 = itemView.findViewById(R.id.tv_team1);
            tv_team2 = itemView.findViewById(R.id.tv_team2);
            tv_score1 = itemView.findViewById(R.id.tv_score1);
            tv_score2 = itemView.findViewById(R.id.tv_score2);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            iv_flag1 = itemView.findViewById(R.id.iv_flag1);
            iv_flag2 = itemView.findViewById(R.id.iv_flag2);
        }
    }
}
