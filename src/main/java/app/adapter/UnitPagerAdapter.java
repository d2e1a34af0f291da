/*
 * Builds ViewPager pages from a list of units, each page showing one media item taken from the
 * unit's extra data map. The item is a Lottie animation from "Lottie_JSON", a GIF, or a video with
 * an optional thumbnail. instantiateItem picks the media and sets which container is visible. It
 * also wires the play button and the tap on the video, plus the mute button once the player is
 * prepared. The play helpers start or pause the VideoView and swap button icons; the mute helpers
 * flip the shared muted field and set the player's volume, so one flag serves every page.
 */
package app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrotia.R;
import com.dorrotia.pojo.AdditionalDataForRPD;
import com.dorrotia.pojo.AdditionalRpdData;
import com.dorrotia.pojo.UnitData;

import java.util.List;
import java.util.Map;

import app.image.ImageRequestManager;
import app.util.AppUtils;

public class UnitPagerAdapter extends PagerAdapter {
public final Context context;
public final List<UnitData> unitList;
public final LayoutInflater inflater;
    public UnitPagerAdapter(Context context, List<UnitData> unitList) {
        this.context = context;
        this.unitList = unitList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return unitList != null ? unitList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so a page matches its
        // key only by equality with that view.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the page can be filled first and added to the container
        // at the end.
        View view = inflater.inflate(R.layout.row_rpd_full_video_gif_unit, container, false);
        ConstraintLayout videoContainer = view.findViewById(R.id.video_layout);
        VideoView videoView = view.findViewById(R.id.video_view);
        ImageView thumbNailView = view.findViewById(R.id.iv_thumbnail);
        ImageView playBackActionView = view.findViewById(R.id.img_video_action);
        ImageView mutePlayBackActionView = view.findViewById(R.id.img_mute);
        // The mute button starts hidden and appears only after one of the toggle helpers first
        // starts playback.
        mutePlayBackActionView.setVisibility(View.GONE);
        ImageView gifView = view.findViewById(R.id.iv_gif);

        LottieAnimationView lottieAnimationView = view.findViewById(R.id.animationView);



        // Priority: Lottie animation, then GIF, then video
        AdditionalDataForRPD additionalDataForRPD = unitList.get(position).getAdditionalDataForRPD();
        // With no extra data map, no media is loaded and the containers keep their layout default
        // visibility, apart from the hidden mute button.
        if(additionalDataForRPD.getAdditionalDataForRPD() != null)
        {
            Map<String,AdditionalRpdData> additionalRpdDatas = additionalDataForRPD.getAdditionalDataForRPD();
            // A Lottie key with an empty value does not end the search: the nested branches then
            // try GIF and, failing that, video.
            if(additionalRpdDatas.containsKey("Lottie_JSON"))
            {
                AdditionalRpdData lottieJson = additionalRpdDatas.get("Lottie_JSON");
                // Both null and the empty string count as no value; equalsIgnoreCase against ""
                // matches only the empty string.
                if(lottieJson != null && lottieJson.getValue() != null && !lottieJson.getValue().equalsIgnoreCase(""))
                {
                    lottieAnimationView.setAnimationFromUrl(lottieJson.getValue());
                    videoContainer.setVisibility(View.GONE);
                    gifView.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                }else if(additionalRpdDatas.containsKey("GIF"))
                {
                    AdditionalRpdData gif = additionalRpdDatas.get("GIF");
                    if(gif != null && gif.getValue() != null && !gif.getValue().equalsIgnoreCase(""))
                    {
                        ImageRequestManager.with(context).asGif().load(gif.getValue()).into(gifView);
                        videoContainer.setVisibility(View.GONE);
                        gifView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setVisibility(View.GONE);
                    }else if(additionalRpdDatas.containsKey("Video"))
                    {
                        // Here the video container is shown whenever the "Video" key exists, even
                        // if its value turns out to be null.
                        videoContainer.setVisibility(View.VISIBLE);
                        gifView.setVisibility(View.GONE);
                        lottieAnimationView.setVisibility(View.GONE);
                        AdditionalRpdData video = additionalRpdDatas.get("Video");
                        if(video != null && video.getValue() != null)
                        {
                            // The thumbnail is optional; the video source is set with or without
                            // it.
                            if(additionalRpdDatas.containsKey("Thumbnail"))
                            {
                                AdditionalRpdData thumbNail = additionalRpdDatas.get("Thumbnail");
                                if(thumbNail  != null && thumbNail.getValue() != null)
                                    AppUtils.loadImage2(context, thumbNail.getValue(),thumbNailView);
                            }
                            videoView.setVideoURI(Uri.parse(video.getValue()));
                            // In this path, starting playback also hides the thumbnail image so
                            // the video shows through.
                            playBackActionView.setOnClickListener(v->{
                                togglePlaybackWithThumbnail(videoView, playBackActionView , thumbNailView, mutePlayBackActionView, v);
                            });
                            // The MediaPlayer is handed over only in the prepared callback, so the
                            // mute button gets its click listener there; before that, this code
                            // gives it none.
                            videoView.setOnPreparedListener(mediaPlayer -> {
                                setMuteClickListenerForVideo(mutePlayBackActionView, mediaPlayer);
                            });
                            // Tapping the video brings back the play button that starting playback
                            // hid.
                            videoView.setOnClickListener(v->{
                                showActionImageForLottie( playBackActionView,  v);
                            });
                        }

                    }
                }
                else if(additionalRpdDatas.containsKey("Video"))
                {
                    // Reached when the Lottie value is empty and the map has no "GIF" key.
                    AdditionalRpdData video = additionalRpdDatas.get("Video");
                    if(video != null && video.getValue() != null)
                    {
                        if(additionalRpdDatas.containsKey("Thumbnail"))
                        {
                            AdditionalRpdData thumbNail = additionalRpdDatas.get("Thumbnail");
                            if(thumbNail  != null && video.getValue() != null)
                                AppUtils.loadImage2(context, thumbNail.getValue(),thumbNailView);
                        }
                        videoView.setVideoURI(Uri.parse(video.getValue()));
                        // This toggle leaves the thumbnail visible when playback starts.
                        playBackActionView.setOnClickListener(v->{
                            togglePlayback(videoView, playBackActionView , mutePlayBackActionView, v);
                        });
                        videoView.setOnPreparedListener(mediaPlayer -> {
                            setMuteClickListener(mutePlayBackActionView, mediaPlayer);
                        });
                        videoView.setOnClickListener(v->{
                            showActionImage( playBackActionView,  v);
                        });
                        // Here the containers are switched only after a non-null video value has
                        // been set.
                        videoContainer.setVisibility(View.VISIBLE);
                        gifView.setVisibility(View.GONE);
                    }
                }
            }
            else if(additionalRpdDatas.containsKey("GIF"))
            {
                // Reached only when the map has no "Lottie_JSON" key; it follows the same steps as
                // the GIF fallback inside the Lottie branch.
                AdditionalRpdData gif = additionalRpdDatas.get("GIF");
                if(gif != null && gif.getValue() != null && !gif.getValue().equalsIgnoreCase(""))
                {
                    ImageRequestManager.with(context).asGif().load(gif.getValue()).into(gifView);
                    videoContainer.setVisibility(View.GONE);
                    gifView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setVisibility(View.GONE);
                }else if(additionalRpdDatas.containsKey("Video"))
                {
                    videoContainer.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.GONE);
                    AdditionalRpdData video = additionalRpdDatas.get("Video");
                    if(video != null && video.getValue() != null)
                    {
                        if(additionalRpdDatas.containsKey("Thumbnail"))
                        {
                            AdditionalRpdData thumbNail = additionalRpdDatas.get("Thumbnail");
                            if(thumbNail  != null && thumbNail.getValue() != null)
                                AppUtils.loadImage2(context, thumbNail.getValue(),thumbNailView);
                        }
                        videoView.setVideoURI(Uri.parse(video.getValue()));
                        // togglePlaybackHidingGif receives thumbNailView as its gif parameter, so
                        // the thumbnail is what gets hidden when playback starts.
                        playBackActionView.setOnClickListener(v->{
                            togglePlaybackHidingGif(videoView, playBackActionView , thumbNailView, mutePlayBackActionView, v);
                        });
                        videoView.setOnPreparedListener(mediaPlayer -> {
                            setMuteClickListenerForGif(mutePlayBackActionView, mediaPlayer);
                        });
                        videoView.setOnClickListener(v->{
                            showActionImageForGif( playBackActionView,  v);
                        });

                    }

                }
            }
            else if(additionalRpdDatas.containsKey("Video"))
            {
                // Video only: reached when neither a Lottie key nor a GIF key exists.
                AdditionalRpdData video = additionalRpdDatas.get("Video");
                if(video != null && video.getValue() != null)
                {
                    if(additionalRpdDatas.containsKey("Thumbnail"))
                    {
                        AdditionalRpdData thumbNail = additionalRpdDatas.get("Thumbnail");
                        if(thumbNail  != null && video.getValue() != null)
                            AppUtils.loadImage2(context, thumbNail.getValue(),thumbNailView);
                    }
                    videoView.setVideoURI(Uri.parse(video.getValue()));
                    playBackActionView.setOnClickListener(v->{
                        // Like togglePlayback, this leaves the thumbnail in place when playback
                        // starts.
                        togglePlaybackSimple(videoView, playBackActionView , mutePlayBackActionView, v);
                    });
                    videoView.setOnPreparedListener(mediaPlayer -> {
                        setMuteClickListenerSimple(mutePlayBackActionView, mediaPlayer);
                    });
                    videoView.setOnClickListener(v->{
                        showActionImageSimple( playBackActionView,  v);
                    });
                    videoContainer.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.GONE);
                }
            }
        }


        // The page must be added to the container before returning, because PagerAdapter expects
        // instantiateItem to attach its view.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    /**
     * Shared by every page and every mute helper: the first tap anywhere sets the volume to 0 and
     * flips the flag to false, and the next tap restores volume 1, whichever page it lands on.
     */
    public boolean muted = true;

    /**
     * The parameter receives the mute button, not the play button; its click then calls
     * toggleMuteForVideo with the prepared player.
     */
    private void setMuteClickListenerForVideo(ImageView playBackActionView, MediaPlayer mediaPlayer) {
        playBackActionView.setOnClickListener(v -> {
            toggleMuteForVideo(playBackActionView, mediaPlayer, v);
        });
    }

    /**
     * Same wiring as setMuteClickListenerForVideo, but calling toggleMute.
     */
    private void setMuteClickListener(ImageView playBackActionView, MediaPlayer mediaPlayer) {
        playBackActionView.setOnClickListener(v -> {
            toggleMute(playBackActionView, mediaPlayer, v);
        });
    }

    /**
     * The icon comes from the state before the toggle: a playing video gets the play icon and is
     * paused. A stopped one gets the pause icon and starts; this also reveals the mute button and
     * hides this button until the video is tapped.
     */
    public static void togglePlayback(VideoView videoView, ImageView playBackActionView , ImageView mutePlayBackActionView, View v) {
        boolean playing = videoView.isPlaying();
        playBackActionView.setImageResource(playing ? R.drawable.play : R.drawable.pause);
        if (playing) {
            videoView.pause();
        } else {
            videoView.start();
            mutePlayBackActionView.setVisibility(View.VISIBLE);
            playBackActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Only makes the play button visible again; it keeps whichever icon the last toggle set.
     */
    public static void showActionImage(ImageView imageView, View v) {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Trace: with muted true, a tap shows the mute icon, sets both channels to 0 and leaves muted
     * false; the next tap shows the unmute icon and sets volume 1.
     */
    private void toggleMute(ImageView imageView, MediaPlayer mediaPlayer, View v) {
        if (muted) {
            imageView.setImageResource(R.drawable.mute);
            mediaPlayer.setVolume(0f, 0f);
        } else {
            imageView.setImageResource(R.drawable.unmute);
            mediaPlayer.setVolume(1f, 1f);
        }
        muted = !muted;
    }

    /**
     * Same as togglePlayback, plus the thumbnail is made invisible, keeping its space, when
     * playback starts; pausing does not bring it back.
     */
    public static void togglePlaybackWithThumbnail(VideoView videoView, ImageView playBackActionView, ImageView thumbNailView, ImageView mutePlayBackActionView, View v) {
        boolean playing = videoView.isPlaying();
        playBackActionView.setImageResource(playing ? R.drawable.play : R.drawable.pause);
        if (playing) {
            videoView.pause();
        } else {
            thumbNailView.setVisibility(View.INVISIBLE);
            videoView.start();
            mutePlayBackActionView.setVisibility(View.VISIBLE);
            playBackActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the mute button to toggleMuteForGif once the player is prepared.
     */
    private void setMuteClickListenerForGif(ImageView playBackActionView, MediaPlayer mediaPlayer) {
        playBackActionView.setOnClickListener(v -> {
            toggleMuteForGif(playBackActionView, mediaPlayer, v);
        });
    }

    /**
     * Same steps as togglePlaybackWithThumbnail; gif is whatever view the caller passes to hide on
     * start.
     */
    public static void togglePlaybackHidingGif(VideoView videoView, ImageView playBackActionView,ImageView gif , ImageView mutePlayBackActionView, View v) {
        boolean playing = videoView.isPlaying();
        playBackActionView.setImageResource(playing ? R.drawable.play : R.drawable.pause);
        if (playing) {
            videoView.pause();
        } else {
            gif.setVisibility(View.INVISIBLE);
            videoView.start();
            mutePlayBackActionView.setVisibility(View.VISIBLE);
            playBackActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Same effect as showActionImage, used for the GIF-fallback video.
     */
    public static void showActionImageForGif(ImageView imageView, View v) {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Same logic and shared flag as toggleMute.
     */
    private void toggleMuteForGif(ImageView imageView, MediaPlayer mediaPlayer, View v) {
        if (muted) {
            imageView.setImageResource(R.drawable.mute);
            mediaPlayer.setVolume(0f, 0f);
        } else {
            imageView.setImageResource(R.drawable.unmute);
            mediaPlayer.setVolume(1f, 1f);
        }
        muted = !muted;
    }

    /**
     * Same steps as togglePlayback; the thumbnail is left untouched.
     */
    public static void togglePlaybackSimple(VideoView videoView, ImageView playBackActionView, ImageView mutePlayBackActionView, View v) {
        boolean playing = videoView.isPlaying();
        playBackActionView.setImageResource(playing ? R.drawable.play : R.drawable.pause);
        if (playing) {
            videoView.pause();
        } else {
            videoView.start();
            mutePlayBackActionView.setVisibility(View.VISIBLE);
            playBackActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Same effect as showActionImage, for the video-only path.
     */
    public static void showActionImageSimple(ImageView imageView, View v) {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the mute button to toggleMuteSimple for the video-only path.
     */
    private void setMuteClickListenerSimple(ImageView playBackActionView, MediaPlayer mediaPlayer) {
        playBackActionView.setOnClickListener(v -> {
            toggleMuteSimple(playBackActionView, mediaPlayer, v);
        });
    }

    /**
     * Same logic as toggleMute, so these taps also flip the flag the other pages read.
     */
    private void toggleMuteSimple(ImageView imageView, MediaPlayer mediaPlayer, View v) {
        if (muted) {
            imageView.setImageResource(R.drawable.mute);
            mediaPlayer.setVolume(0f, 0f);
        } else {
            imageView.setImageResource(R.drawable.unmute);
            mediaPlayer.setVolume(1f, 1f);
        }
        muted = !muted;
    }

    /**
     * Used when the video is the fallback inside the Lottie branch; same effect as
     * showActionImage.
     */
    public static void showActionImageForLottie(ImageView imageView, View v) {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Same logic as toggleMute, reading and flipping the shared muted flag.
     */
    private void toggleMuteForVideo(ImageView imageView, MediaPlayer mediaPlayer, View v) {
        if (muted) {
            imageView.setImageResource(R.drawable.mute);
            mediaPlayer.setVolume(0f, 0f);
        } else {
            imageView.setImageResource(R.drawable.unmute);
            mediaPlayer.setVolume(1f, 1f);
        }
        muted = !muted;
    }
}
