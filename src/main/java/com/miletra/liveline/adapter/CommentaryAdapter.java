/*
 * Binds live commentary entries to rows that each hold a ball number, an event icon, a commentary
 * text and an over summary board in one layout. onBindViewHolder hides every part, then shows
 * those that the entry's non-null fields call for, with later checks overriding earlier ones. An
 * over summary entry shows only the board, filled from the entry's fields plus the batting team
 * name kept statically in Commentaryfragment.
 */
package com.miletra.liveline.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletra.liveline.Fragment.Commentaryfragment;
import com.miletra.liveline.R;
import com.miletra.liveline.model.LiveCommentary;

import java.util.List;

public class CommentaryAdapter extends RecyclerView.Adapter<CommentaryAdapter.Holder> {

    /**
     * Held by reference, so the owner's changes appear after it notifies the adapter.
     */
    List<LiveCommentary> list;
    Activity activity;

    public CommentaryAdapter(List<LiveCommentary> list, Activity activity) {
        this.list = list;
        this.activity = activity;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; with no getItemViewType override, parts are shown or
        // hidden per entry during binding.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commentary, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LiveCommentary mData = list.get(position);

        // A recycled row may still show views of its last entry, so each starts hidden. The blocks
        // below run in order and later ones override earlier visibility. An entry can set several
        // of these fields at once.
        holder.tv_ballno.setVisibility(View.GONE);
        holder.iv_events.setVisibility(View.GONE);
        holder.tv_commentary.setVisibility(View.GONE);
        holder.ll_main.setVisibility(View.GONE);
        // A ball number shows whenever c_ono is set unless a later block hides it; an entry with
        // c_ono, c_comm and a "six" event shows the number, the icon and the text.
        if (mData.c_ono != null) {
            holder.ll_main.setVisibility(View.GONE);
            holder.tv_ballno.setVisibility(View.VISIBLE);

            holder.tv_ballno.setText(mData.c_ono);
        }

        // Main commentary shows only when sub_comm is absent; an entry with both texts set shows
        // neither.
        if (mData.c_comm != null && mData.sub_comm == null) {

            if (mData.c_evt != null) {
                holder.iv_events.setVisibility(View.VISIBLE);
                // Only "four", "six" and "wicket" map to icons, compared case-sensitively; any
                // other event shows none.
                if (mData.c_evt.equals("four"))
                    holder.iv_events.setImageResource(R.drawable.four);
                else if (mData.c_evt.equals("six"))
                    holder.iv_events.setImageResource(R.drawable.six);
                else if (mData.c_evt.equals("wicket"))
                    holder.iv_events.setImageResource(R.drawable.wicket);
                else
                    holder.iv_events.setVisibility(View.GONE);
            } else {
                holder.iv_events.setVisibility(View.GONE);

            }
            holder.ll_main.setVisibility(View.GONE);
            holder.tv_commentary.setVisibility(View.VISIBLE);

            holder.tv_commentary.setText(Html.fromHtml(mData.c_comm));
        }

        // A sub commentary hides the ball number and icon even when c_ono is set.
        if (mData.sub_comm != null && mData.c_comm == null) {
            holder.ll_main.setVisibility(View.GONE);
            holder.tv_ballno.setVisibility(View.GONE);
            holder.iv_events.setVisibility(View.GONE);
            holder.tv_commentary.setVisibility(View.VISIBLE);

            holder.tv_commentary.setText(Html.fromHtml(mData.sub_comm));
        }

        // An over summary hides every other part, whatever else the entry holds.
        if (mData.c_so_summ != null) {

            holder.tv_ballno.setVisibility(View.GONE);
            holder.iv_events.setVisibility(View.GONE);
            holder.tv_commentary.setVisibility(View.GONE);
            holder.ll_main.setVisibility(View.VISIBLE);

            // c_so_no must be numeric text, as Float.parseFloat throws on anything else. Rounding
            // up turns 12.3 into over 13, while 12 stays 12.
            int overs = (int) Math.ceil(Float.parseFloat(mData.c_so_no));
            holder.tv_board_over.setText(String.format("OVER %d", overs));
            holder.fm_over_boll.setText(mData.c_so_summ);
            holder.tv_board_runs.setText("    ( " + mData.c_sruns + " Runs )");
            // The team name comes from a static field, so every board row shows whatever team it
            // holds at bind time.
            holder.tv_board_team.setText(Commentaryfragment.bat_name);
            holder.tv_board_scores.setText(mData.c_sscore + " - " + mData.c_swkts);
            holder.tv_board_batsman1_name.setText(mData.bat_name);
            // Runs then balls in brackets, so 45 runs off 30 balls reads "45(30)".
            holder.tv_board_batsman1_score.setText(mData.c_sbat_runs + "(" + mData.c_sbat_balls + ")");
            holder.tv_board_batsman2_name.setText(mData.nsbat_name);
            holder.tv_board_batsman2_score.setText(mData.c_nsbat_runs + "(" + mData.c_nsbat_balls + ")");
            holder.tv_board_bowler_name.setText(mData.bowl_name);

            // Reads like "O:4 M:0 R:28 W:2".
            holder.tv_board_bowler_overs.setText("O:" + mData.c_sb_overs + " M:" + mData.c_sb_maiden + " R:" + mData.c_sb_runs + " W:" + mData.c_sb_wkts);

        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each view once when the row is made, so every later bind reuses the lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_ballno, tv_commentary, tv_board_over, tv_board_runs, tv_board_team, tv_board_scores, tv_board_batsman1_name,
                tv_board_batsman1_score, tv_board_batsman2_name, tv_board_batsman2_score, tv_board_bowler_name, tv_board_bowler_overs, fm_over_boll;
        ImageView iv_events;
        LinearLayout ll_main;

        Holder(View itemView) {
            super(itemView);
            tv_ballno = itemView.findViewById(R.id.tv_ballno);
            iv_events = itemView.findViewById(R.id.iv_events);
            tv_commentary = itemView.findViewById(R.id.tv_commentary);
            tv_board_over = itemView.findViewById(R.id.tv_board_over);
            tv_board_runs = itemView.findViewById(R.id.tv_board_runs);
            tv_board_team = itemView.findViewById(R.id.tv_board_team);
            tv_board_scores = itemView.findViewById(R.id.tv_board_scores);
            tv_board_batsman1_name = itemView.findViewById(R.id.tv_board_batsman1_name);
            tv_board_batsman1_score = itemView.findViewById(R.id.tv_board_batsman1_score);
            tv_board_batsman2_name = itemView.findViewById(R.id.tv_board_batsman2_name);
            tv_board_batsman2_score = itemView.findViewById(R.id.tv_board_batsman2_score);
            tv_board_bowler_name = itemView.findViewById(R.id.tv_board_bowler_name);
            tv_board_bowler_overs = itemView.findViewById(R.id.tv_board_bowler_overs);
            fm_over_boll = itemView.findViewById(R.id.fm_over_boll);
            ll_main = itemView.findViewById(R.id.ll_main);
        }
    }
}
