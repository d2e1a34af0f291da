/*
 * Caches two VideoViews, each with its own thumbnail, container layout and transparent overlay,
 * plus action, mute and loop icons, all looked up once from the row.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class VideoHolder extends RecyclerView.ViewHolder {
    public VideoView videoView, playVideoView;
    public ImageView videoAction, thumbnail, muteIcon, loopAction, playThumbnail;
    public ConstraintLayout videoLayout, videoPlayPauseLayout;
    public LinearLayout transparentLayout, transparentPlayLayout;
    public VideoHolder(@NonNull View itemView) {
        super(itemView);
        // VideoView keeps its playback state, and RecyclerView reuses holders, so a reused holder
        // may still carry playback from a previous position unless binding resets it.
        videoView = itemView.findViewById(R.id.video_view);
        videoLayout = itemView.findViewById(R.id.video_layout);
        videoPlayPauseLayout = itemView.findViewById(R.id.video_layout_play_pause);
        // The second player's ids end in _play; the fields named play* belong with it, and the
        // others belong with videoView.
        playVideoView = itemView.findViewById(R.id.video_view_play);
        playThumbnail = itemView.findViewById(R.id.iv_thumbnail_play);
        videoAction = itemView.findViewById(R.id.img_video_action);
        thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        muteIcon = itemView.findViewById(R.id.img_mute);
        loopAction = itemView.findViewById(R.id.img_video_action_loop);
        // The overlay ids are written ll_transperent and ll_transperent_play, and the lookup has
        // to use them exactly as written.
        transparentLayout = itemView.findViewById(R.id.ll_transperent);
        transparentPlayLayout = itemView.findViewById(R.id.ll_transperent_play);
    }
}
