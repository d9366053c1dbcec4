/*
 * Binds each Play to a list row showing its image, its stage head and tail joined by a space, its
 * play title, its comment and a finish checkbox. Checkbox states are read from the "finishChecked"
 * preferences on every bind, so a data-set refresh shows new clear flags. Each row's click
 * listener receives the holder and this adapter, and reaches the activity through the activity
 * field.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.playlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.stagedata.Play;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayViewHolder> {

    private List<Play> plays;
    PlayListActivity activity;
    private SharedPreferences prefs;

    public class PlayViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView stageText;
        public TextView playText;
        public TextView commentText;
        public CheckBox checkBox;
        public PlayViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image_view);
            stageText = v.findViewById(R.id.stage_text_view);
            playText = v.findViewById(R.id.play_text_view);
            commentText  = v.findViewById(R.id.comment_text_view);
            checkBox = v.findViewById(R.id.play_finish_check_box);

            // The listener is attached once per holder and reads the row's current text when
            // clicked, so it stays correct after recycling.
            v.setOnClickListener(new PlayClickListener(this, PlayListAdapter.this));
        }
    }

    public PlayListAdapter(List<Play> plays, PlayListActivity activity) {
        this.plays = plays;
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("finishChecked", Context.MODE_PRIVATE);
    }

    @Override
    public PlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.my_text_view, parent, false);
        return new PlayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PlayViewHolder holder, int position) {
        holder.image.setImageResource(plays.get(position).getImageResource());
        // PlayClickListener splits this text on the space to find the play again.
        holder.stageText.setText(plays.get(position).getStageHead() +
          " " +
          plays.get(position).getStageTail());

        // Titles starting with "intro" hide the checkbox; substring(0,5) needs a title of at least
        // five characters.
        if (plays.get(position).getPlayTitle().substring(0,5).equals("intro")) {
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // A finish key with no stored value reads as false, so that play shows unchecked.
            boolean checked = prefs.getBoolean(plays.get(position).getFinishKey(), false);
            holder.checkBox.setChecked(checked);
        }
        holder.playText.setText(plays.get(position).getPlayTitle());
        // 改行を表示するために＜br＞に変換
        if (plays.get(position).getComment().contains("a href=")){
            holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.commentText.setText(
                    Html.fromHtml(plays.get(position).getComment().replace("\n", "<br/>")));
        } else {
            // The movement method is cleared because a recycled holder may still carry the one set
            // for a linked comment.
            holder.commentText.setMovementMethod(null);
            holder.commentText.setText(plays.get(position).getComment());
        }
    }

    @Override
    public int getItemCount() {
        return plays.size();
    }
  }
