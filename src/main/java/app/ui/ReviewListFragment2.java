/*
 * Shows a product's review summary, customer photos and two review pages, top and recent, chosen
 * through a spinner. onCreateView binds the views and fills a ViewPager with a ReviewListFragment
 * and a TopReviewFragment; onResume wires the spinner so each selection calls loadReviews, which
 * clears that page's list and sends a getAllReviews request of type 371 or 372 from offset 0.
 * onSuccessResponse appends the returned reviews to the matching list, hands it to the page, and
 * refreshes the rating, count, photo strip and review button. Editing a review goes through
 * onItemAction and a dialog that sends request type 23, whose reply reloads the current page. The
 * product is held per instance and in a static field shared by all instances.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.DialogUtils;
import app.util.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CustomerPhotosData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ReviewRequest;
import com.dorrotia.pojo.ReviewResultData;

import java.util.ArrayList;
import java.util.List;

import app.listener.DataListener;

public class ReviewListFragment2 extends BaseFragment implements EventListener, DataListener, View.OnClickListener {

    /**
     * Static, so every instance reads the same value: newInstance sets it, and onCreateView and
     * onResume put back this instance's ownProduct, so the most recently created or resumed
     * instance decides which listing id the requests, the photo screen and the review editor use.
     */
    public static AllProductData product;
    /**
     * Set only by newInstance; an instance made through the public no-argument constructor keeps
     * it null and then relies on whatever the static product holds.
     */
    private AllProductData ownProduct;
    public View rootView;
    public Activity activity;
    public ViewPager viewPager;
    public ReviewListFragment topReviewsFragment;
    public TopReviewFragment recentReviewsFragment;
    public TextView writeReviewButton;
    public TextView reviewCountText;
    public TextView ratingText;
    /**
     * Both lists are set to null by loadReviews and recreated by the next matching reply, so each
     * holds only the reviews received since the last load of that page.
     */
    public ArrayList<ReviewData> topReviews;
    public ArrayList<ReviewData> recentReviews;
    public Spinner sortSpinner;
    public ImageView photo1;
    public ImageView photo2;
    public ImageView photo3;
    public MaterialCardView morePhotosCard;
    public LinearLayout customerPhotosLayout;
    public TextView plusCountText;
    public ReviewPagerAdapter pagerAdapter;
    /**
     * Updated by the pager's page-change listener; the type 23 reply uses it to reload the page
     * the user was on.
     */
    public int currentPage = 0;

    public ReviewListFragment2() {
    }

    /**
     * Writes the static product as well as this instance's copy, so the new product becomes
     * visible to any other live instance at once.
     */
    public static ReviewListFragment2 newInstance(AllProductData p) {
        product = p;
        ReviewListFragment2 fragment = new ReviewListFragment2();
        fragment.ownProduct = p;
        return fragment;
    }

    @Override
    public void onItemAction(int i, Object o) {
        // Only the action id R.id.linearlayout is handled, and its payload must be a ReviewData;
        // it opens the edit dialog prefilled from that review.
        if (i == R.id.linearlayout) {
            ReviewData data = (ReviewData) o;
            showEditDialog(activity, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more-photos card is registered with this listener in bindViews; it navigates
        // with event 231 and the listing id of the static product.
        if(v.getId()==R.id.cv_plus_review_images){
            switch (v.getId()){
                case R.id.cv_plus_review_images :
                    eventBus.navigateToFragment(231, product.getListingId());
                    break;
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_review_list, container, false);
        activity = getActivity();
        // Restoring the product before bindViews and setupViewPager makes any request started from
        // this view use this instance's listing.
        if (ownProduct != null) product = ownProduct;
        bindViews();
        // setupViewPager reuses the adapter and page fragments kept in fields from an earlier
        // view, so pages are not added twice when the view is recreated.
        setupViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object o) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) o;
        showError(errorData);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ownProduct != null) product = ownProduct;
        eventBus.handleEvent(501, new HeaderData(false,
                getString(R.string.Review_ratings),
                false, false,
                true,
                false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 136);
        // The listener is set on every resume. Besides the type 23 reply, this is the only caller
        // of loadReviews, so the first load of reviews depends on the spinner reporting a
        // selection.
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectReviewType(ReviewListFragment2.this, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        try {
            // Any exception while setting the touch listener is ignored.
            viewPager.setOnTouchListener((v, event) -> onPagerTouch(v, event));
        } catch (Exception ignored) {
        }
    }

    // Pins the pager to its current page on touch, so the tabs only change through the spinner.
    private boolean onPagerTouch(View v, MotionEvent event) {
        // Each branch sets the page the pager is already on, without animation, and every path
        // returns true, so the touch is consumed and swiping never changes the page.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(-1, false);
                return true;
            } else if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(1, false);
                return true;
            } else if (viewPager.getCurrentItem() == 2) {
                viewPager.setCurrentItem(2, false);
                return true;
            }
        }
        return true;
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        // Types 371 and 372 are replies to loadReviews for the top and recent pages; type 23 is
        // the reply to a review update.
        int type = requestObject.getReqType();
        switch (type) {
            case 371: {
                ReviewResultData reviewResultData = (ReviewResultData) result.getData();
                // The top page's reply needs both code 200 and non-null data before anything is
                // touched.
                if (result.getCode() == 200 && reviewResultData != null) {
                    if (topReviews == null) {
                        topReviews = new ArrayList<>();
                    }
                    if (reviewResultData.getReviewDataList() != null) {
                        ArrayList<ReviewData> reviewData = (ArrayList<ReviewData>) reviewResultData.getReviewDataList();
                        // The new batch is appended and the whole accumulated list is handed to
                        // the page; isLoading becomes true only when the batch is empty, e.g. 10
                        // reviews give false and 0 give true.
                        topReviews.addAll(reviewData);
                        topReviewsFragment.showReviews(topReviews, product.getListingId());
                        topReviewsFragment.isLoading = !(reviewData != null &&
                                reviewData.size() != 0);
                    }
                    AppUtils.setTextOrHide(ratingText, String.valueOf(reviewResultData.getRatingStar()));
                    // The count is shown with the suffix " Verified buyer’s", e.g. 42 becomes "42
                    // Verified buyer’s".
                    AppUtils.setTextOrHide(reviewCountText, reviewResultData.getReviewCount() + " Verified buyer’s");
                    if (reviewResultData.getCustomerPhotosData() != null) {
                        CustomerPhotosData customerPhotosData = (CustomerPhotosData) reviewResultData.getCustomerPhotosData();
                        customerPhotosLayout.setVisibility(View.VISIBLE);
                        List<String> customerPhotos = customerPhotosData.getCustomerPhotos();
                        // The strip shows up to three thumbnails plus a count of the rest: with 5
                        // photos the first three load into photo1 to photo3 and the card reads
                        // "+2". With exactly 3 the same three load and the card hides; 2 hides
                        // photo3; 1 hides photo2 and photo3; 0 hides the whole layout.
                        if (customerPhotos.size() > 3) {
                            morePhotosCard.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(plusCountText, "+" + (customerPhotos.size() - 3));
                        } else {
                            morePhotosCard.setVisibility(View.GONE);
                        }
                        if (customerPhotos.size() > 3) {
                            AppUtils.loadImage2(activity, customerPhotos.get(0), photo1);
                            AppUtils.loadImage2(activity, customerPhotos.get(1), photo2);
                            AppUtils.loadImage2(activity, customerPhotos.get(2), photo3);
                            photo2.setVisibility(View.VISIBLE);
                            photo3.setVisibility(View.VISIBLE);
                            photo1.setVisibility(View.VISIBLE);
                        } else if (customerPhotos.size() > 2) {
                            AppUtils.loadImage2(activity, customerPhotos.get(0), photo1);
                            AppUtils.loadImage2(activity, customerPhotos.get(1), photo2);
                            AppUtils.loadImage2(activity, customerPhotos.get(2), photo3);
                            photo2.setVisibility(View.VISIBLE);
                            photo3.setVisibility(View.VISIBLE);
                            photo1.setVisibility(View.VISIBLE);
                        } else if (customerPhotos.size() > 1) {
                            AppUtils.loadImage2(activity, customerPhotos.get(0), photo1);
                            AppUtils.loadImage2(activity, customerPhotos.get(1), photo2);
                            photo2.setVisibility(View.VISIBLE);
                            photo3.setVisibility(View.GONE);
                            photo1.setVisibility(View.VISIBLE);
                        } else if (customerPhotos.size() == 1) {
                            AppUtils.loadImage2(activity, customerPhotos.get(0), photo1);
                            photo2.setVisibility(View.GONE);
                            photo3.setVisibility(View.GONE);
                            photo1.setVisibility(View.VISIBLE);
                        } else {
                            customerPhotosLayout.setVisibility(View.GONE);
                        }
                    } else {
                        customerPhotosLayout.setVisibility(View.GONE);
                    }
                    // The button is shown only when the user may review; its text is "UPDATE
                    // REVIEW" when the reply carries the user's own review, "WRITE A REVIEW"
                    // otherwise.
                    if (reviewResultData.getIsUserAllowedToReview()) {
                        writeReviewButton.setVisibility(View.VISIBLE);
                    } else {
                        writeReviewButton.setVisibility(View.GONE);
                    }
                    if (reviewResultData.getUserReviewData() != null) {
                        writeReviewButton.setText("UPDATE REVIEW");
                    } else {
                        writeReviewButton.setText("WRITE A REVIEW");
                    }
                    // The click listener is replaced on each reply and captures that reply's data,
                    // so the button always acts on the latest response.
                    writeReviewButton.setOnClickListener((View v) -> {
                        openReviewEditor(reviewResultData, v);
                    });


                }
                break;
            }
            case 372: {
                // Handles the recent page the same way as the top page, but feeds
                // recentReviewsFragment and sets its loadingMore; code 200 with null data only
                // creates the empty list and leaves the header untouched.
                ReviewResultData reviewResultData = (ReviewResultData) result.getData();
                if (result.getCode() == 200) {
                    if (recentReviews == null) {
                        recentReviews = new ArrayList<>();
                    }
                    if (reviewResultData != null) {
                        if (reviewResultData.getReviewDataList() != null) {
                            ArrayList<ReviewData> reviewData = (ArrayList<ReviewData>) reviewResultData.getReviewDataList();
                            recentReviews.addAll(reviewData);
                            recentReviewsFragment.showReviews(recentReviews, product.getListingId());
                            recentReviewsFragment.loadingMore = !(reviewData != null &&
                                    reviewData.size() != 0);
                        }
                        AppUtils.setTextOrHide(ratingText, String.valueOf(reviewResultData.getRatingStar()));
                        AppUtils.setTextOrHide(reviewCountText, reviewResultData.getReviewCount() + " Verified buyer’s");
                        if (reviewResultData.getCustomerPhotosData() != null) {
                            CustomerPhotosData customerPhotosData = (CustomerPhotosData) reviewResultData.getCustomerPhotosData();
                            customerPhotosLayout.setVisibility(View.VISIBLE);
                            List<String> customerPhotos = customerPhotosData.getCustomerPhotos();
                            if (customerPhotos.size() > 3) {
                                morePhotosCard.setVisibility(View.VISIBLE);
                                AppUtils.setTextOrHide(plusCountText, "+" + (customerPhotos.size() - 3));
                            } else {
                                morePhotosCard.setVisibility(View.GONE);
                            }
                            if (customerPhotos.size() > 3) {
                                AppUtils.loadImage2(activity, customerPhotos.get(0), photo1);
                                AppUtils.loadImage2(activity, customerPhotos.get(1), photo2);
                                AppUtils.loadImage2(activity, customerPhotos.get(2), photo3);
                                photo2.setVisibility(View.VISIBLE);
                                photo3.setVisibility(View.VISIBLE);
                                photo1.setVisibility(View.VISIBLE);
                            } else if (customerPhotos.size() > 2) {
                                AppUtils.loadImage2(activity, customerPhotos.get(0), photo1);
                                AppUtils.loadImage2(activity, customerPhotos.get(1), photo2);
                                AppUtils.loadImage2(activity, customerPhotos.get(2), photo3);
                                photo2.setVisibility(View.VISIBLE);
                                photo3.setVisibility(View.VISIBLE);
                                photo1.setVisibility(View.VISIBLE);
                            } else if (customerPhotos.size() > 1) {
                                AppUtils.loadImage2(activity, customerPhotos.get(0), photo1);
                                AppUtils.loadImage2(activity, customerPhotos.get(1), photo2);
                                photo2.setVisibility(View.VISIBLE);
                                photo3.setVisibility(View.GONE);
                                photo1.setVisibility(View.VISIBLE);
                            } else if (customerPhotos.size() == 1) {
                                AppUtils.loadImage2(activity, customerPhotos.get(0), photo1);
                                photo2.setVisibility(View.GONE);
                                photo3.setVisibility(View.GONE);
                                photo1.setVisibility(View.VISIBLE);
                            } else {
                                customerPhotosLayout.setVisibility(View.GONE);
                            }
                        } else {
                            customerPhotosLayout.setVisibility(View.GONE);
                        }
                        if (reviewResultData.getIsUserAllowedToReview()) {
                            writeReviewButton.setVisibility(View.VISIBLE);
                        } else {
                            writeReviewButton.setVisibility(View.GONE);
                        }
                        if (reviewResultData.getUserReviewData() != null) {
                            writeReviewButton.setText("UPDATE REVIEW");
                        } else {
                            writeReviewButton.setText("WRITE A REVIEW");
                        }
                        writeReviewButton.setOnClickListener((View v) -> {
                            openReviewEditorRecent(reviewResultData, v);
                        });


                    }
                }
                break;
            }
            // No result code is checked here: the progress dialog closes and the page in
            // currentPage is cleared and fetched again from offset 0, so an edited review shows
            // its new state.
            case 23:
                DialogUtils.dismissProgress();
                loadReviews(currentPage);
                break;
        }
    }

    /**
     * Navigates with event 138, passing the user's existing review when there is one, otherwise a
     * new ReviewData holding only the product's listing id.
     */
    private void openReviewEditor(ReviewResultData reviewData, View view) {
        if (reviewData.getUserReviewData() != null) {
            eventBus.navigateToFragment(138, reviewData.getUserReviewData());
        } else {
            ReviewData data = new ReviewData();
            data.setProductId(product.getListingId());
            eventBus.navigateToFragment(138, data);
        }
    }
    /**
     * Same navigation as openReviewEditor, wired from the recent page's reply.
     */
    private void openReviewEditorRecent(ReviewResultData reviewData, View view) {
        if (reviewData.getUserReviewData() != null) {
            eventBus.navigateToFragment(138, reviewData.getUserReviewData());
        } else {
            ReviewData data = new ReviewData();
            data.setProductId(product.getListingId());
            eventBus.navigateToFragment(138, data);
        }
    }

    public final void bindViews() {
        plusCountText = (TextView) rootView.findViewById(R.id.tv_review_plus_count);
        customerPhotosLayout = (LinearLayout) rootView.findViewById(R.id.ll_customer_photos);
        photo1 = (ImageView) rootView.findViewById(R.id.iv_review_1);
        photo2 = (ImageView) rootView.findViewById(R.id.iv_review_2);
        photo3 = (ImageView) rootView.findViewById(R.id.iv_review_3);
        morePhotosCard = (MaterialCardView) rootView.findViewById(R.id.cv_plus_review_images);
        morePhotosCard.setOnClickListener(this);
        ratingText = (TextView) rootView.findViewById(R.id.tv_rating_big);
        reviewCountText = (TextView) rootView.findViewById(R.id.tv_number_of_reviews);
        writeReviewButton = (TextView) rootView.findViewById(R.id.textReviewWrite);
        viewPager = (ViewPager) rootView.findViewById(R.id.rv_mega_sale);
        sortSpinner = (Spinner) rootView.findViewById(R.id.sp_review_type);
        // Spinner position 0 is top and 1 is recent; the position is passed unchanged to
        // loadReviews, which treats 0 as top and any other value as recent.
        ArrayList<CharSequence> reviewList = new ArrayList<CharSequence>();
        reviewList.add(0, "Top Review");
        reviewList.add(1, "Recent Review");
        ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<CharSequence>(activity, R.layout.row_spinner, reviewList);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(adapter);

    }


    /**
     * Pages are added in the order top then recent, so page 0 holds topReviewsFragment and page 1
     * recentReviewsFragment, matching the pages loadReviews switches to.
     */
    public final void setupViewPager(ViewPager viewPager) {
        if (pagerAdapter == null) {
            pagerAdapter = new ReviewPagerAdapter(getChildFragmentManager());
        }
        if (topReviewsFragment == null) {
            topReviewsFragment = new ReviewListFragment();
            pagerAdapter.addPage(topReviewsFragment, "Top Reviews");
        }
        if (recentReviewsFragment == null) {
            recentReviewsFragment = new TopReviewFragment();
            pagerAdapter.addPage(recentReviewsFragment, "Recent Reviews");
        }
        viewPager.setAdapter(pagerAdapter);
        // A new page-change listener is added each time this runs; it runs once per created view,
        // on that view's pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds a title-less, cancelable dialog from the add-review layout with its button relabelled
     * for updating.
     */
    public final void showEditDialog(Activity activity, ReviewData data) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.fragment_add_review);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        EditText editText = (EditText) dialog.findViewById(R.id.editTextCancel);
        Button save = (Button) dialog.findViewById(R.id.save);
        save.setText(getString(R.string.Update_Review));
        // The rating bar is prefilled only when the stored rating is non-zero; otherwise it keeps
        // the layout's value.
        if (data.getRatingStar() != 0) {
            ratingBar.setRating((float) data.getRatingStar().doubleValue());
        }
        editText.setText(data.getReviewText());
        save.setOnClickListener((View v) -> {
            submitReviewUpdate(ratingBar, activity, dialog, data, editText, v);
        });
        dialog.show();
    }

    private void submitReviewUpdate(RatingBar ratingBar,
                                    Activity activity,
                                    Dialog dialog,
                                    ReviewData reviewData,
                                    EditText editText,
                                    View v) {
        // A zero rating shows a toast and leaves the dialog open so the user can correct it.
        if (ratingBar.getRating() == 0) {
            DialogUtils.showToastMessage(activity, getString(R.string.Please_give_rating));
        } else {
            // The dialog closes before the request is sent; the request carries only id, product
            // id, rating and text, and its reply arrives as type 23.
            dialog.cancel();
            DialogUtils.showDefaultProgressCancelable(activity, false);
            ReviewData updatedReview = new ReviewData();
            updatedReview.setId(reviewData.getId());
            updatedReview.setProductId(reviewData.getProductId());
            updatedReview.setRatingStar((double) ratingBar.getRating());
            updatedReview.setReviewText(editText.getText().toString());
            RequestObject request = new RequestObject(23, updatedReview, activity, "updateReview");
            TransportManager.getInstance().passData(request);
        }
    }

    @Override
    public void passData(int reqType, Object data) {

    }

    /**
     * Called by the spinner listener with the selected position as index.
     */
    public static void selectReviewType(ReviewListFragment2 reviewListFragment, int index) {
        reviewListFragment.loadReviews(index);
    }

    /**
     * Resets the chosen page's list and asks for the first batch (offset 0), adding the product id
     * only when the product and its listing id are set.
     */
    public final void loadReviews(int index) {
        ReviewRequest reviewRequest = new ReviewRequest();
        if (index == 0) {
            topReviews = null;
            reviewRequest.setOffset(0);
            if (product != null && product.getListingId() != null) {
                reviewRequest.setProductId(product.getListingId());
            }
            reviewRequest.setReviewType("top_review");
            // For the top page the pager switches before the request is sent; for the recent page
            // it switches after.
            viewPager.setCurrentItem(0, false);
            RequestObject request = new RequestObject(371, reviewRequest, activity, "getAllReviews");
            TransportManager.getInstance().passData(request);
        } else {
            recentReviews = null;
            reviewRequest.setOffset(0);
            if (product != null && product.getListingId() != null) {
                reviewRequest.setProductId(product.getListingId());
            }
            reviewRequest.setReviewType("recent_review");
            RequestObject request = new RequestObject(372, reviewRequest, activity, "getAllReviews");
            TransportManager.getInstance().passData(request);
            viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * Keeps fragments and titles as parallel lists; addPage adds to both, so titles.get(i) is the
     * title of page i.
     */
    public class ReviewPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments = new ArrayList<>();
        public List<String> titles = new ArrayList<>();

        public ReviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instance stored by addPage for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
