/*
 * Caches the media views of a full-width row: a VideoView, a LottieAnimationView, a GIF image with
 * its thumbnail, and three control images for play, play/pause and mute. Each one is found by id
 * once in the constructor, so binding code can choose which media view to show without new
 * lookups.
 */
package app.rpd.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.dorrotia.R;

/**
 * A full-width Lottie, GIF or video with its thumbnail, play and mute buttons.
 */
public class FullVideoGifViewHolder extends RecyclerView.ViewHolder {
    public VideoView videoFull;
    public ImageView ivFullThumbnail, ivFullGif, ivPlayGif, ivPlayPauseGif, ivFullmute;
    public LottieAnimationView lavFullLottie;

    public FullVideoGifViewHolder(@NonNull View itemView) {
        super(itemView);
        videoFull = itemView.findViewById(R.id.video_view);
        ivFullThumbnail = itemView.findViewById(R.id.iv_thumbnail);
        ivFullGif = itemView.findViewById(R.id.iv_gif);
        ivPlayGif = itemView.findViewById(R.id.iv_play);
        ivPlayPauseGif = itemView.findViewById(R.id.img_video_action);
        ivFullmute = itemView.findViewById(R.id.img_mute);
        lavFullLottie = itemView.findViewById(R.id.animationView);
    }
}
