/*
 * Caches the views of a media row with text: the background colour layout and image, a title and a
 * description. It also holds a VideoView, a LottieAnimationView, a GIF image with its thumbnail,
 * and play, play/pause and mute controls. Its media ids match FullVideoGifViewHolder's one for
 * one, so code that handles that holder's media views finds the same ids here.
 */
package app.rpd.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.dorrotia.R;

/**
 * A Lottie, GIF or video with title and description, over a background image or colour.
 */
public class VideoGifTextViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlGifVideoBackgroundColor;
    /**
     * ivPlayGifVideo is found under R.id.iv_play and ivPlayPauseGif under R.id.img_video_action.
     * They are two separate controls.
     */
    public ImageView ivGifVideoBackground, ivGifThumbnail, ivGif, ivPlayGifVideo, ivPlayPauseGif, ivGifVideoMute;
    public TextView tvGifVideoTitle, tvGifVideoDescription;
    public VideoView videoGif;
    public LottieAnimationView lavGif;

    public VideoGifTextViewHolder(@NonNull View itemView) {
        super(itemView);
        rlGifVideoBackgroundColor = itemView.findViewById(R.id.rl_background_color);
        ivGifVideoBackground = itemView.findViewById(R.id.iv_background);
        tvGifVideoTitle = itemView.findViewById(R.id.tv_title);
        tvGifVideoDescription = itemView.findViewById(R.id.tv_desc);
        videoGif = itemView.findViewById(R.id.video_view);
        ivGifThumbnail = itemView.findViewById(R.id.iv_thumbnail);
        ivGif = itemView.findViewById(R.id.iv_gif);
        ivPlayGifVideo = itemView.findViewById(R.id.iv_play);
        ivPlayPauseGif = itemView.findViewById(R.id.img_video_action);
        ivGifVideoMute = itemView.findViewById(R.id.img_mute);
        lavGif = itemView.findViewById(R.id.animationView);
    }
}
