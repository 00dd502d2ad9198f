/*
 * Lists sound tracks from FeedbackItem entries, marks one row as selected and lets each row
 * preview its track through one shared MediaPlayer. Tapping the row container changes
 * selectedPosition, subject to the subscription check, and reports the tapped position to the
 * ItemClickListener. Tapping the play icon starts, restarts or stops playback. Every handled tap
 * refreshes all rows, so the selection mark and the play/pause icons follow the state, and the
 * owner calls releasePlayer when previews must end.
 */
package com.evtezo.dogscam.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.feedback.FeedbackItem;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.ItemClickListener;
import com.evtezo.dogscam.utility.ShareHelper;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    private ArrayList<FeedbackItem> tracks;
    private ItemClickListener listener;
    private Context context;
    private int itemWidth;
    /**
     * selectedPosition marks the chosen row and playingPosition the row whose track the player
     * holds; both start at the constructor's position.
     */
    int playingPosition, selectedPosition = 0;
    /**
     * At most one player exists, and every path that replaces or stops it also releases it and
     * sets it to null.
     */
    MediaPlayer player;

    public MusicAdapter(Context context, int position, ArrayList<FeedbackItem> feedbackItems, ItemClickListener listener) {
        this.context = context;
        this.tracks = feedbackItems;
        this.listener = listener;
        selectedPosition = position;
        playingPosition = position;
        itemWidth = ShareHelper.getInstance().getDisplayMetrics(context).widthPixels / 3;
    }

    /**
     * Stop is called only while the player is playing. The player is then released and nulled, so
     * a later bind shows play icons on every row.
     */
    public void releasePlayer() {
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FeedbackItem item = tracks.get(position);
        holder.text.setText(item.getSubtitle());
        // Both clickable views carry the position as a tag, which onClick reads back as an
        // Integer.
        holder.viewAlpha.setTag(position);
        holder.play.setTag(position);
        // The pause icon appears only on the row matching playingPosition, and only while the
        // player is actually playing.
        holder.play.setImageResource((player != null && player.isPlaying() && playingPosition == position) ? R.mipmap.pausenew : R.mipmap.playnew);

        // The pro badge shows on items whose isSelected() is true, and only when there is no
        // active subscription.
        if (!AppHelper.hasActiveSubscription(context) && item.isSelected())
        {
            holder.pro.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.pro.setVisibility(View.GONE);
        }

        if (position == selectedPosition)
            holder.select.setVisibility(View.VISIBLE);
        else holder.select.setVisibility(View.INVISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_music, parent, false);
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView play;
        @BindView(R.id.view_alpha)
        RelativeLayout viewAlpha;
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.pro)
        ImageView pro;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.view_alpha, R.id.img})
        protected void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_alpha:
                    // Locked tracks are only selectable with a subscription; the listener is told either way.
                    if (!tracks.get((Integer) v.getTag()).isSelected() || AppHelper.hasActiveSubscription(context)) {
                        selectedPosition = (Integer) v.getTag();
                    }
                    listener.onItemClick(v.getTag());
                    break;
                case R.id.img:
                    int position = (Integer) v.getTag();
                    // On the same row, playback stops if it is playing and otherwise starts again.
                    // On another row, the position is recorded and its track plays, replacing the
                    // current one. For example, with row 2 playing, a tap on row 4 sets
                    // playingPosition to 4, releases the old player and starts the new track.
                    if (playingPosition == position) {
                        if (player != null && player.isPlaying()) {
                            player.stop();
                            player.release();
                            player = null;
                        } else playTrack(position);
                    } else {
                        playingPosition = position;
                        playTrack(position);
                    }
                    break;
                default:
                    return;
            }
            // Not reached for other ids, because the default case returns first.
            notifyDataSetChanged();
        }

        public void playTrack(int position) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
            FeedbackItem feedbackItem = tracks.get(position);
            player = MediaPlayer.create(context, feedbackItem.getSoundRes());
            player.start();
        }
    }
}
