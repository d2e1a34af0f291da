/*
 * Shows a paged list of product reviews in a RecyclerView and loads more as the user scrolls down.
 * A caller passes a page through showReviews, which creates the ReviewAdapter on first use and
 * afterwards replaces its list. The scroll listener then asks for the next page, using an offset
 * equal to the number of reviews held. Item actions handled in onItemAction open an image zoom,
 * open product detail, or go to the parent fragment, and the network callbacks close the progress
 * dialog.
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

public class ReviewListFragment extends BaseFragment implements EventListener, DataListener {
    public ProgressBar progressBar;
    public RecyclerView reviewList;
    public ReviewAdapter adapter;
    /**
     * Product whose reviews are shown, set by showReviews and reused by loadMore for the next-page
     * request.
     */
    public Long productId;
    public List<ReviewData> reviews;
    public ReviewListFragment() {

    }

    /**
     * Guards loadMore so scrolling does not send repeated page requests. It is set true when a
     * page request goes out.
     */
    public boolean isLoading = false;

    public LinearLayoutManager layoutManager;

    @Override
    public void passData(int type, Object object) {

    }

    /**
     * The object's type depends on the id: a ZoomImage for the image and a ReviewData for the
     * product icon. Any other type makes the cast throw.
     */
    @Override
    public void onItemAction(int viewId, Object object) {
        switch (viewId) {
            case R.id.image:
                ZoomImage zoomImage = (ZoomImage) object;
                eventBus.navigateToFragment(193, zoomImage);
                break;
            case R.id.img_product_icon:
                ReviewData reviewData = (ReviewData) object;
                // Builds a product-detail listing from the review's product id with an empty
                // title, for navigation target 106.
                AllProductData data=new AllProductData();
                data.setListingId(reviewData.getProductId());
                data.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                data.setTitle("");
                data.setProductDetailFlowType("NORMAL_FLOW");
                eventBus.navigateToFragment(106, data);
                break;
            case R.id.linearlayout:
                ((DataListener) getParentFragment()).onItemAction(viewId, object);
                break;
        }
    }

    /**
     * A null or empty list is ignored, keeping the previous reviews and productId.
     */
    public void showReviews(ArrayList<ReviewData> reviewData, Long productId){
        if (reviewData != null && reviewData.size()>0) {
            this.reviews = reviewData;
            this.productId = productId;
            // The adapter is null on the first call and again after onResume clears it, so a new
            // adapter is built then. Otherwise the existing one just receives the new list.
            if (adapter == null) {
                progressBar.setVisibility(View.GONE);
                reviewList.setLayoutManager(layoutManager);
                adapter = new ReviewAdapter(activity, reviewData, this);
                reviewList.setAdapter(adapter);
            }else{
                progressBar.setVisibility(View.GONE);
                adapter.setReviews(reviewData);
            }
        }
    }


    @Override
    public void onSuccessResponse(RequestObject reqObject, Result result) {
        // Each handled type closes the progress dialog first. The call after the switch closes it
        // for every other type too.
        switch (reqObject.getReqType()) {
            case 22:
            {
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    ReviewResultData reviewResultData = (ReviewResultData) result.getData();

                }
                break;
            }
            // A successful type 23 reply triggers a type 22 request for all reviews of the
            // returned product, then falls into default, which only breaks.
            case 23:
            {
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    ReviewData reviewData = (ReviewData) result.getData();
                    ReviewRequest reviewRequest = new ReviewRequest();
                    reviewRequest.setProductId(reviewData.getProductId());
                    RequestObject requestObject = new RequestObject(22,reviewRequest, activity, "getAllReviews");
                    TransportManager.getInstance().passData(requestObject);

                }
            }
            default:
                break;
        }
        DialogUtils.dismissProgress();
    }
    @Override
    public void onFailureResponse(RequestObject requestObject, Object object) {
        DialogUtils.dismissProgress();
        // The failure payload is expected to be ErrorData and is passed to showError.
        ErrorData errorData = (ErrorData) object;
        showError(errorData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the adapter here makes the next showReviews build a fresh one.
        adapter = null;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_review, container, false);
        reviewList = view.findViewById(R.id.my_review);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        reviewList.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        reviewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count. Loading starts when the last index is within 10 of
                // the last fully visible row; for example, 30 items with row 19 fully visible
                // gives 29 <= 29.
                if (dy > 0) {
                    int pastVisibleItems = layoutManager.findLastCompletelyVisibleItemPosition();
                    if ((layoutManager.getItemCount() - 1) <= (pastVisibleItems + 10)) {

                        if (!isLoading) {
                            loadMore();
                        }
                    }
                    else{
                        if(!isLoading) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
            public final void loadMore() {
                isLoading = true;
                ReviewRequest request=new ReviewRequest();
                // The offset is the number of reviews held, so showReviews must have run first or
                // reviews is null.
                request.setOffset(reviews.size());
                request.setProductId(productId);
                request.setReviewType("top_review");
                progressBar.setVisibility(View.VISIBLE);
                RequestObject response = new RequestObject(371,request, activity, "getAllReviews");
                TransportManager.getInstance().passData(response);
            }
        });

        return view;
    }
}
