/*
 * Plays a video from a URL in a VideoView with standard media controls, and keeps a progress
 * dialog up until the first frame is drawn. newInstance stores the URL in a static field and in
 * the arguments Bundle, and onCreateView prefers the copy in the arguments. onResume sets up
 * playback again on each resume. The prepared listener then adds an info listener, and its
 * rendering-start event dismisses the progress dialog.
 */
package app.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.DialogUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dorrotia.R;
import com.dorrotia.pojo.HeaderData;

public class VideoFragment extends BaseFragment {

    /**
     * Static, but onCreateView overwrites it from the arguments, so a recreated fragment plays its
     * own URL.
     */
    public static String videoUrl;
    public Activity activity;
    public View rootView;
    public VideoView videoView;
    public ShimmerFrameLayout shimmerView;

    public VideoFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance(String url) {
        videoUrl = url;
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("videoUrl", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        activity = getActivity();
        // Keeps the static value when the key is missing.
        if (getArguments() != null) videoUrl = getArguments().getString("videoUrl", videoUrl);
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, true, false, true));
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 240);
        shimmerView.setVisibility(View.GONE);
        // The dialog is cancelable, and onInfo dismisses it when the first frame is drawn.
        DialogUtils.showDefaultProgressCancelable(activity, true);

        videoView.setVideoURI(Uri.parse(videoUrl));
        MediaController vidControl = new MediaController(activity);
        vidControl.setAnchorView(videoView);
        // addOnUnhandledKeyEventListener needs API level 28 or later. Below that, the controller
        // gets no back-key hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            vidControl.addOnUnhandledKeyEventListener((view, keyEvent) -> onBackKey(view, keyEvent));
        }
        videoView.setMediaController(vidControl);
        videoView.requestFocus();
        // seekTo takes milliseconds, so playback starts 10 ms in.
        videoView.seekTo(10);
        videoView.start();
        videoView.setOnPreparedListener(mp -> setInfoListener(mp));
    }

    public final void bindViews() {
        videoView = rootView.findViewById(R.id.video_view);
        shimmerView = rootView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Acts on the release of the back key. It returns false, so the event is not marked as
     * consumed.
     */
    private boolean onBackKey(View view, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP)
            activity.onBackPressed();
        return false;
    }

    public static void setInfoListener(MediaPlayer mp) {
        mp.setOnInfoListener((mediaPlayer, i, i1) -> onInfo(mediaPlayer, i, i1));
    }

    /**
     * Returns true only for rendering start, which marks that info event as handled. Every other
     * code returns false.
     */
    public static boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            DialogUtils.dismissProgress();
            return true;
        }
        return false;
    }
}
