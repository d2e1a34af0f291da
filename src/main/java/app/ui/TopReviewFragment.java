/*
 * Shows a product's reviews in a vertical list and pages in more as the user scrolls down.
 * showReviews takes a page of reviews, records the product id and binds or refreshes the adapter.
 * The scroll listener then sends getAllReviews requests (type 372), each offset by the current
 * review count. Tapping an image opens a zoom view, tapping a product icon opens that product's
 * detail page, and taps on the row layout are forwarded to the parent fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReviewAdapter;
import app.listener.DataListener;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ReviewRequest;
import com.dorrotia.pojo.ReviewResultData;
import com.dorrotia.pojo.ZoomImage;

import java.util.ArrayList;
import java.util.List;

public class TopReviewFragment extends BaseFragment implements EventListener, DataListener {
    public RecyclerView rvReviews;
    public List<ReviewData> reviews;
    public ReviewAdapter reviewAdapter;
    public ProgressBar progressBar;
    public LinearLayoutManager layoutManager;
    /**
     * Set by showReviews and sent with each load-more request.
     */
    public Long productId;
    /**
     * Set to true when a further page is requested. Scroll-triggered requests are skipped while it
     * is true.
     */
    public boolean loadingMore = false;

    @Override
    public void onItemAction(int requestType, Object listItem) {
        switch (requestType) {
            case R.id.image: {
                ZoomImage zoomImage = (ZoomImage) listItem;
                eventBus.navigateToFragment(193, zoomImage);
            }
            break;
            case R.id.img_product_icon: {
                ReviewData reviewData = (ReviewData) listItem;
                AllProductData productListingModel = new AllProductData();
                productListingModel.setListingId(reviewData.getProductId());
                productListingModel.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                productListingModel.setTitle("");
                productListingModel.setProductDetailFlowType("NORMAL_FLOW");
                eventBus.navigateToFragment(106, productListingModel);
            }
            break;
            case R.id.linearlayout:
                ((DataListener) getParentFragment()).onItemAction(requestType, listItem);
                break;
        }
    }

    /**
     * A null or empty list is ignored, which keeps the current state. The first call, or the first
     * after onResume clears the adapter, creates an adapter. Later calls pass the new list to the
     * existing adapter.
     */
    public void showReviews(ArrayList<ReviewData> reviewDataList, Long productId) {
        if (reviewDataList != null && reviewDataList.size() > 0) {
            reviews = reviewDataList;
            this.productId = productId;
            if (reviewAdapter == null) {
                progressBar.setVisibility(View.GONE);
                rvReviews.setLayoutManager(layoutManager);
                reviewAdapter = new ReviewAdapter(activity, reviewDataList, this);
                rvReviews.setAdapter(reviewAdapter);
            } else {
                progressBar.setVisibility(View.GONE);
                reviewAdapter.setReviews(reviewDataList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_review, container, false);
        rvReviews = view.findViewById(R.id.my_review);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // The same layout manager is read by the scroll listener and reattached in showReviews, so
        // both work on one instance.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvReviews.setLayoutManager(layoutManager);
        rvReviews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count. A load starts within 10 items of the end. For
                // example, with 25 items and position 14 the last fully visible, 24 <= 24 holds.
                // If no item is fully visible, the position is -1, and 24 <= 9 fails.
                if (dy > 0) {
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (layoutManager.getItemCount() - 1 <= (lastVisibleItemPosition + 10) && !loadingMore) {
                        loadMoreReviews();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // The offset is reviews.size(), so showReviews must have set reviews before the user
            // can scroll far enough to trigger a load.
            public final void loadMoreReviews() {
                loadingMore = true;
                ReviewRequest reviewRequest = new ReviewRequest();
                reviewRequest.setOffset(reviews.size());
                reviewRequest.setProductId(productId);
                reviewRequest.setReviewType("recent_review");
                progressBar.setVisibility(View.VISIBLE);
                RequestObject requestObject = new RequestObject(372, reviewRequest, activity, "getAllReviews");
                TransportManager.getInstance().passData(requestObject);
            }
        });
        return view;
    }

    @Override
    public void passData(int reqType, Object responseData) {

    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object responeData) {
        DialogUtils.dismissProgress();
        ErrorData error = (ErrorData) responeData;
        showError(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the adapter on each resume makes the next showReviews build a fresh adapter and
        // set it on the list.
        reviewAdapter = null;
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result result) {
        // Type 23, with code 200, sends a type 22 getAllReviews request for the product id in the
        // reply.
        switch (reqType.getReqType()) {
            case 22: {
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    ReviewResultData reviews = (ReviewResultData) result.getData();
                }
            }
            break;
            case 23: {
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    ReviewData reviewData = (ReviewData) result.getData();
                    ReviewRequest reviewRequest = new ReviewRequest();
                    reviewRequest.setProductId(reviewData.getProductId());
                    RequestObject requestObject = new RequestObject(22, reviewRequest, activity, "getAllReviews");
                    TransportManager.getInstance().passData(requestObject);
                }
            }
        }
        // Runs for every reply type, in addition to the dismissals inside the cases.
        DialogUtils.dismissProgress();
    }

}
