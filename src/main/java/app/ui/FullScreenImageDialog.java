/*
 * Shows a list of images full screen in a ViewPager from a given start position, with previous,
 * next and close controls and an "n/total" counter. newInstance stores the ZoomImage in a static
 * field that initViews and the page listener both read, so the last call configures every dialog
 * shown afterwards. onCreateView binds the views and listeners, and onResume stretches the dialog
 * window to fill the screen.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImageSlideAdapter;

import com.dorrotia.R;
import com.dorrotia.pojo.ZoomImage;

public class FullScreenImageDialog extends DialogFragment {

    public View rootView;
    public ViewPager viewPager;
    /**
     * Static, so it is shared by all instances and read again on each page scroll.
     */
    public static ZoomImage zoomImage;
    public ImageSlideAdapter imageAdapter;
     public TextView slideNumberText;
    public ImageView previousButton, nextButton;

    public FullScreenImageDialog() {

    }

    public static ZoomImage getZoomImage() {
        return zoomImage;
    }

    /**
     * These static accessors let the anonymous page listener reach the dialog's views through
     * FullScreenImageDialog.this.
     */
    public static TextView getSlideNumberText(FullScreenImageDialog fullScreenImageDialog) {
        return fullScreenImageDialog.slideNumberText;
    }

    public static ImageView getPreviousButton(FullScreenImageDialog fullScreenImageDialog) {
        return fullScreenImageDialog.previousButton;
    }

    public static ImageView getNextButton(FullScreenImageDialog fullScreenImageDialog) {
        return fullScreenImageDialog.nextButton;
    }


    private void onPreviousClick(View v) {
        int pos = viewPager.getCurrentItem();
        // Moves one page back; the page listener hides this button on the first page.
        viewPager.setCurrentItem(pos - 1);
    }

    private void onNextClick(View v) {
        int pos = viewPager.getCurrentItem();
        viewPager.setCurrentItem(pos + 1);
    }

    private void onCancelClick(View v) {
        // getDialog is null when the fragment is not shown as a dialog, and dismissing is skipped
        // then.
        if (getDialog() != null)
            getDialog().dismiss();
    }

    public static FullScreenImageDialog newInstance(ZoomImage zoom) {
        zoomImage = zoom;
        return new FullScreenImageDialog();
    }

    public final void initViews() {
        viewPager = rootView.findViewById(R.id.viewpager_image_fullscreen);
        // The adapter is set only when there is at least one image, and it is built only while the
        // fragment has an activity.
        if (zoomImage != null && zoomImage.getImageList() != null && zoomImage.getImageList().size() > 0) {
            if (getActivity() != null) {
                imageAdapter = new ImageSlideAdapter(getActivity(), zoomImage.getImageList());
            }
            viewPager.setAdapter(imageAdapter);
        }

        previousButton = rootView.findViewById(R.id.img_previous_btn);
        nextButton = rootView.findViewById(R.id.img_next_btn);
        slideNumberText = rootView.findViewById(R.id.txt_slide_no);
        if (zoomImage != null) {
            viewPager.setCurrentItem(zoomImage.getPosition());
            // The counter is one-based: position 2 in a list of 5 images shows 3/5.
            slideNumberText.setText(zoomImage.getPosition() + 1 + "/" + zoomImage.getImageList().size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page while dragging, so the counter
                // and arrows follow the drag; both arrows are shown first, then previous is hidden
                // on page 0 and next on the last page, and a single image hides both.
                getSlideNumberText(FullScreenImageDialog.this).setText(position + 1 + "/" + getZoomImage().getImageList().size());
                getPreviousButton(FullScreenImageDialog.this).setVisibility(View.VISIBLE);
                getNextButton(FullScreenImageDialog.this).setVisibility(View.VISIBLE);
                if (position == 0) {
                    getPreviousButton(FullScreenImageDialog.this).setVisibility(View.INVISIBLE);
                }
                if(position + 1 == getZoomImage().getImageList().size()){
                    getNextButton(FullScreenImageDialog.this).setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onPageSelected(int position) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        previousButton = rootView.findViewById(R.id.img_previous_btn);
        previousButton.setOnClickListener(this::onPreviousClick);
        nextButton = rootView.findViewById(R.id.img_next_btn);
        nextButton.setOnClickListener(this::onNextClick);
        ((ImageView) rootView.findViewById(R.id.img_cancel)).setOnClickListener(this::onCancelClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_full_screen_dialog, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window size is applied here on each resume, after the dialog exists, and is skipped
        // when there is no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
    }
}
