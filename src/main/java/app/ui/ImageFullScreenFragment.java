/*
 * Shows a list of images full screen in a looping pager, starting at a chosen image, with an
 * "n/total" counter, previous and next arrows and a close button. newInstance stores the ZoomImage
 * in a static field and initViews reads it when the view is built, so newInstance must be called
 * first, and its latest call applies to every instance. onResume sets a bare header and sends the
 * screen id 135 through the event bus.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImageSlideAdapter;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.loopingviewpager.widget.LoopingViewPager;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.ZoomImage;

public class ImageFullScreenFragment extends BaseFragment {
    public View rootView;
    public LoopingViewPager viewPager;
    public TextView slideNumberText;
    public ImageView previousButton, nextButton;
    /**
     * Static and shared by every instance; set only by newInstance.
     */
    public static ZoomImage currentZoomImage;

    public ImageFullScreenFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_full_screen, container, false);
        // activity is not declared in this class; it is assigned here for use by initViews and the
        // close button.
        activity = getActivity();
        initViews();
        return rootView;
    }

    public static Fragment newInstance(ZoomImage zoomImage) {
        currentZoomImage = zoomImage;
        return new ImageFullScreenFragment();
    }

    public final void initViews() {
            viewPager = rootView.findViewById(R.id.vpPager);
            slideNumberText = rootView.findViewById(R.id.txt_slide_no);
            // The adapter is only attached when there is at least one image. The jump to the start
            // position is posted 10 ms later instead of being made straight away. A start position
            // of 2 in a list of 5 shows "3/5".
            if(currentZoomImage!=null&&currentZoomImage.getImageList()!=null&&currentZoomImage.getImageList().size()>0){
                ImageSlideAdapter adapter = new ImageSlideAdapter(activity, currentZoomImage.getImageList());
                viewPager.setAdapter(adapter);
                new Handler().postDelayed(() -> scrollToPosition(), 10);
                slideNumberText.setText((currentZoomImage.getPosition() + 1) + "/" + currentZoomImage.getImageList().size());
            }
            previousButton = rootView.findViewById(R.id.img_previous_btn);
            nextButton = rootView.findViewById(R.id.img_next_btn);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Uses the same 1-based counter as the start position. Both arrows are made
                    // visible on every page change.
                    slideNumberText.setText((position + 1) +"/"+ currentZoomImage.getImageList().size());
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });
            // Looks up the same arrow views again before attaching their click listeners.
            previousButton = rootView.findViewById(R.id.img_previous_btn);
            previousButton.setOnClickListener(v ->
                    onPreviousClick(v));
            nextButton = rootView.findViewById(R.id.img_next_btn);
            nextButton.setOnClickListener(v ->
                    onNextClick(v));
            MaterialCardView closeLayout = rootView.findViewById(R.id.cv_close);
            closeLayout.setOnClickListener(v -> onCloseClick(v));
    }

    private void scrollToPosition() {
        // Jumps without animation so the pager opens directly on the chosen image.
        viewPager.setCurrentItem(currentZoomImage.getPosition(), false);
    }

    private void onPreviousClick(View v) {
        // Steps back one page from the current item; onNextClick steps forward in the same way.
        int currentPosition = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentPosition - 1);
    }

    private void onNextClick(View v) {
        int currentPosition = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentPosition + 1);
    }

    private void onCloseClick(View v) {
        // Closing goes through the activity's back handling, not through a direct fragment
        // transaction.
        activity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the header for this screen and sends the screen id 135 each time the fragment
        // resumes.
        eventBus.handleEvent(501, new HeaderData(true, "", false, false, false, false,false));
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 135);
    }
}
