/*
 * Shows customer photos for one product as a three-column grid, fetched page by page through
 * TransportManager. On every resume, loadPhotos requests the first page at offset 0, unless an
 * adapter already exists, in which case it reattaches that adapter. A scroll listener requests
 * further pages near the bottom of the list using nextOffset. onSuccessResponse appends the
 * returned URLs to photoUrls and updates nextOffset, endReached and loading, then showPhotos
 * creates or refreshes the adapter. The loading and endReached flags are shared between the scroll
 * listener and the response callbacks, and they gate scroll-triggered requests. Tapping a photo
 * hands the whole URL list and the tapped index to a zoom screen.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CustomerPhotosAdapter;
import app.listener.DataListener;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.CustomerPhotosData;
import com.dorrotia.pojo.CustomerPhotosRequestData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ZoomImage;

import java.util.ArrayList;
import java.util.List;

public class CustomerPhotosFragment extends BaseFragment implements EventListener, DataListener
{
    public View rootView;
    public RecyclerView photoList;
    public GridLayoutManager layoutManager;
    public ProgressBar progressBar;

    /**
     * loading is set when a scroll page request is sent and is cleared by responses. endReached is
     * set when a response has no photos or no payload, and it blocks further scroll requests until
     * a later page with photos clears it.
     */
    public boolean loading, endReached;
    /**
     * Holds the URLs from every page received so far. loadPhotos sets it to null before a
     * first-page request, and onSuccessResponse recreates it as an ArrayList. The same list is
     * given to the adapter and to ZoomImage.
     */
    public List<String> photoUrls;
    /**
     * The offset returned with the last successful page. A value of 0 means the next scroll
     * request leaves the offset unset.
     */
    public int nextOffset;

    /**
     * Static, but each instance sets it from its own arguments when its view is created.
     */
    public static long productId;

    /**
     * Once this adapter exists, loadPhotos reattaches it instead of fetching again.
     */
    public CustomerPhotosAdapter photoAdapter;


    public CustomerPhotosFragment()
    {

    }

    /**
     * Stores the id both in the static field and in the arguments bundle. onCreateView reads it
     * back from the bundle and falls back to the static value if the key is absent.
     */
    public static Fragment newInstance(long productid)
    {
        CustomerPhotosFragment myFragment = new CustomerPhotosFragment();
        productId = productid;
        Bundle args = new Bundle();
        args.putLong("productId", productid);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onItemAction(int position, Object data)
    {
        // Acts only when position equals the photo view id. In that case data must be a boxed int
        // holding the tapped index.
        if (position == R.id.iv_customer_photo)
        {
            int photoPosition = (int) data;
            ZoomImage zoomImage = new ZoomImage();
            // The cast holds because this class only ever assigns photoUrls an ArrayList.
            zoomImage.setImageList((ArrayList<String>) photoUrls);
            zoomImage.setPosition(photoPosition);

            eventBus.navigateToFragment(193, zoomImage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_customer_photos, container, false);
        if (getArguments() != null)
            productId = getArguments().getLong("productId", productId);
        initViews();
        photoList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls are checked, so scrolling up never starts a fetch.
                if (dy > 0)
                {
                    // visibleItemCount holds the adapter position of the last fully visible item.
                    // For example, with 30 items the check below fires once it reaches 25, because
                    // 29 <= 25 + 4. If no item is fully visible it is -1, so an empty list also
                    // triggers a fetch.
                    int visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();

                    // Fetch the next page once the list is within four items of its end
                    if (totalItemCount - 1 <= visibleItemCount + 4 && !loading)
                        loadNextPage();
                    else if (!loading)
                        progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Sets loading before sending the request, so later scroll events do not send
            // duplicate requests until a response clears it. Once endReached is set, the call does
            // nothing.
            public final void loadNextPage()
            {
                if (!endReached)
                {
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    CustomerPhotosRequestData data = new CustomerPhotosRequestData();
                    data.setProductId(productId);

                    // An offset of 0 is left unset on the request.
                    if (nextOffset != 0)
                        data.setOffset(nextOffset);

                    // Uses the same request type, 78, as loadPhotos, so first and later pages are
                    // handled by the same branch of onSuccessResponse.
                    RequestObject requestObject = new RequestObject(78, data, activity, "getCustomerPhotosData");
                    TransportManager.getInstance().passData(requestObject);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data)
    {
        // Clearing loading lets the next qualifying scroll retry. The payload must be an ErrorData
        // for the cast to succeed.
        DialogUtils.dismissProgress();
        loading = false;
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        ErrorData errorData = (ErrorData) data;
        showError(errorData);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // These events are posted on every resume, before loadPhotos.
        eventBus.handleEvent(501, new HeaderData(false, "Images by customers", false, false, true, false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 231);

        loadPhotos();
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, final Result data)
    {
        // Only request type 78 is handled here. The dismissProgress at the end runs for every
        // response type.
        if (reqType.getReqType() == 78)
        {
            if (data.getCode() == 200)
            {
                DialogUtils.dismissProgress();
                if (photoUrls == null)
                    photoUrls = new ArrayList<>();

                CustomerPhotosData customerPhotosData = (CustomerPhotosData) data.getData();
                if (customerPhotosData != null)
                {
                    // nextOffset is taken from the payload even when the page holds no photos.
                    nextOffset = customerPhotosData.getNextOffset();

                    if (customerPhotosData.getCustomerPhotos() != null && customerPhotosData.getCustomerPhotos().size() > 0)
                    {
                        endReached = false;
                        List<String> photoDataList = customerPhotosData.getCustomerPhotos();

                        if (photoDataList == null || photoDataList.size() <= 0)
                            loading = true;
                        else loading = false;

                        if (photoDataList != null)
                            photoUrls.addAll(photoDataList);
                        else loading = false;
                    }
                    else
                    {
                        // An empty or missing photo list marks the end, so scrolling stops sending
                        // requests.
                        endReached = true;
                        loading = false;
                    }
                }
                else
                {
                    // A null payload resets the offset and ends paging.
                    nextOffset = 0;
                    endReached = true;
                    loading = false;
                }

                // Runs after every 200 response. With an empty list, showPhotos only hides the
                // progress bar.
                showPhotos(photoUrls);
            }
            else
            {
                // For a non-200 code, nextOffset and endReached stay as they were, so the next
                // qualifying scroll asks for the same offset again.
                loading = false;
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int what, Object data)
    {
        if (what == 5007)
        {
            // Event 5007 carries a Boolean. When it is true, any shown snackbar is dismissed and
            // loadPhotos runs, which fetches only if no adapter exists yet.
            boolean networkConnected = (boolean) data;
            if (networkConnected)
            {
                if (snackbar != null && snackbar.isShown())
                {
                    snackbar.dismiss();
                    snackbar = null;
                }
                loadPhotos();
            }
        }
    }

    /**
     * Without an adapter, this discards the accumulated URLs and requests the first page at offset
     * 0 behind a cancelable progress dialog. With an adapter, it attaches the existing adapter to
     * the newly inflated list, so photos loaded earlier reappear without a network call.
     */
    public final void loadPhotos()
    {
        if (photoAdapter == null)
        {
            photoUrls = null;
            CustomerPhotosRequestData data = new CustomerPhotosRequestData();
            data.setOffset(0);
            data.setProductId(productId);

            DialogUtils.showDefaultProgressCancelable(activity, true);
            RequestObject requestObject = new RequestObject(78, data, activity, "getCustomerPhotosData");
            TransportManager.getInstance().passData(requestObject);
        }
        else photoList.setAdapter(photoAdapter);
    }

    public final void initViews()
    {
        photoList = (RecyclerView) rootView.findViewById(R.id.rv_customer_photos);

        // This is the manager whose positions the scroll listener's near-end check reads.
        layoutManager = new GridLayoutManager(activity, 3);
        photoList.setLayoutManager(layoutManager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    }

    /**
     * The first non-empty list creates the adapter. Later calls pass the list to setPhotos. The
     * parameter shadows the field, and the only caller passes the field itself.
     */
    public final void showPhotos(List<String> photoUrls)
    {
        progressBar.setVisibility(View.GONE);
        if (photoUrls != null && photoUrls.size() > 0)
        {
            if (photoAdapter == null)
            {
                photoAdapter = new CustomerPhotosAdapter(activity, photoUrls, this);
                photoList.setAdapter(photoAdapter);
            }
            else photoAdapter.setPhotos(photoUrls);
        }
    }
}
