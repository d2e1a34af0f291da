/*
 * Shows the user's wishlist as a two-column grid that loads pages from the network by offset and
 * lets the user open a product, remove it, or move it to the cart through a size bottom sheet.
 * Each network call is sent through TransportManager with an integer request type. Replies come
 * back to onSuccessResponse or onFailureResponse, which switch on the same types: 42 for a
 * wishlist page, 17 for a removal, 77 for a product description and 33 for a cart add. Tapping a
 * product's action button sets selectedProductId, trackingData and clears both sizes, the type 77
 * reply fills the sheet and may set defaultSize, and a later button press reads all of them to
 * build the cart request. wishlistProducts collects every loaded page, and endReached stops the
 * scroll listener from asking for another page while one is pending or after an empty page.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SizeAdapter;
import app.adapter.WishlistAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.DataListener;
import app.listener.ViewEventListener;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.AllWishlistRequest;
import com.dorrotia.pojo.AllWishlistResponse;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.ButtonData;
import com.dorrotia.pojo.ButtonWithUpperLayout;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductRequestData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.TrackingData;
import com.dorrotia.pojo.WishListProductClickData;
import com.dorrotia.pojo.WishlistProductData;
import com.dorrotia.pojo.WishlistRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter callbacks arrive in onItemAction, view clicks in onClick, network replies in
 * onSuccessResponse and onFailureResponse, and app events in passData and onBroadcastReceived.
 */
public class WishlistFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener, ViewEventListener {

    /**
     * Product id taken from the last action-button tap on an item that can move to the cart. It is
     * the product sent by the GRAB_FOR_FREE and BUY_ALONE path and the id reported by
     * trackAddToCart on every add path.
     */
    public Long selectedProductId;
    public View rootView;
    public MaterialCardView noWishlistCard;
    public RecyclerView wishlistRecycler;
    public WishlistAdapter wishlistAdapter;
    public LinearLayout noWishlistLayout;
    public Context context;
    public TextView continueShoppingView, scrollTopView, sizeChartText, priceView, additionalInfoView, marketPriceView, productNameView, actionButtonView;
    public Dialog sizeChartDialog, bottomSheetDialog;
    public ProgressBar progressBar;
    public LinearLayout bottomButtonLayout;
    public ImageView productImage, sizeChartImage;
    public RecyclerView sizeRecycler;
    /**
     * Listing id of the product last opened from the grid, kept so refreshWishlist can drop that
     * product from the list on return.
     */
    public Long openedProductId;
    public GridLayoutManager layoutManager;
    /**
     * Set true just before a page request is queued and when a page comes back empty. Set false by
     * a non-empty page or a failed page request. While true, scrolling to the end queues no
     * request.
     */
    public boolean endReached = false;
    /**
     * All wishlist items loaded so far, in page order. Its size is the offset for the next page.
     * It is null until the first page reply and is reset to null whenever the adapter has to be
     * rebuilt.
     */
    public List<WishlistProductData> wishlistProducts;
    /**
     * Size picked in the size sheet. It is cleared on every refresh and on every action-button
     * tap, and it wins over defaultSize when a cart request is built.
     */
    public String selectedSize;
    /**
     * Replaced only when the tapped item carries tracking data, so an item without it reuses the
     * value from an earlier tap.
     */
    public TrackingData trackingData;
    public ButtonData selectedButton;
    /**
     * Grid position of the last opened or removed item. The grid scrolls back to it when the
     * fragment returns without a removal.
     */
    public int clickedPosition = 0;
    /**
     * The fallback size used when the user has picked none. It is cleared when a product's action
     * button is tapped and set only by a description response whose first button is GO_TO_CART.
     */
    public String defaultSize;

    public static WishlistFragment newInstance() {
        return new WishlistFragment();
    }


    // Loads the first page, drops the product removed on the detail screen, or restores the existing list.
    public final void refreshWishlist() {
        // Drops any size left from the previous visit so no add-to-cart can reuse it.
        selectedSize = "";
        // A null adapter means either a first display or a successful cart add, which nulls the
        // adapter. In both cases the list is rebuilt from offset 0.
        if (wishlistAdapter == null) {
            // Clearing the list makes the type 42 reply start a fresh list instead of appending to
            // stale items.
            wishlistProducts = null;
            DialogUtils.showDefaultProgressCancelable(getActivity(), true);
            AllWishlistRequest wishlistRequest = new AllWishlistRequest();
            wishlistRequest.setOffset(0);
            RequestObject requestObject = new RequestObject(42, wishlistRequest, context, "getAllWishListProductWithOffset");
            TransportManager.getInstance().passData(requestObject);
        } else if (AppSession.getInstance().isWishlistRemoved()) {
            AppSession.getInstance().setWishlistRemoved(false);
            // onCreateView builds a new RecyclerView each time, so the kept adapter must be
            // attached again before the list is used.
            wishlistRecycler.setAdapter(wishlistAdapter);
            if (wishlistProducts != null && wishlistProducts.size() > 0) {
                // updatedList is the same list object as wishlistProducts, so the removal below
                // also shrinks the offset used for the next page.
                List<WishlistProductData> updatedList = wishlistProducts;
                // Removes only the first item whose article id matches. The break also stops the
                // loop from skipping the element that shifts into index i.
                for (int i = 0; i < updatedList.size(); i++) {
                    if (openedProductId != null && openedProductId.equals(updatedList.get(i).getProductBasicData().getProductArticleId())) {
                        updatedList.remove(i);
                        break;
                    }
                }
                updateWishlist(updatedList);
            }
        } else {
            // No removal to apply, so the old adapter is reattached and the grid returns to the
            // item the user last touched.
            wishlistRecycler.setAdapter(wishlistAdapter);
            wishlistRecycler.scrollToPosition(clickedPosition);
        }
    }

    /**
     * Looks up every view and builds both dialogs once per view creation. It must run before any
     * method that touches these fields, which onCreateView ensures.
     */
    public final void initViews() {
        noWishlistCard = rootView.findViewById(R.id.cv_no_wishlist);

        // The size chart dialog is created empty. Its image is loaded only when a description
        // reply includes a size chart URL.
        sizeChartDialog = new Dialog(activity, R.style.Button_Dialog_new);
        sizeChartDialog.setCancelable(true);

        View sizeChartView = getLayoutInflater().inflate(R.layout.dialog_sizechart, null);
        MaterialCardView closeButton = sizeChartView.findViewById(R.id.cv_close);
        sizeChartImage = sizeChartView.findViewById(R.id.iv_size_chart_image);
        closeButton.setOnClickListener(v -> dismissSizeChart(v));

        sizeChartDialog.setContentView(sizeChartView);

        wishlistRecycler = rootView.findViewById(R.id.recyclerviewWishlist);
        // Nested scrolling is turned off for the grid, so it does not pass scroll events on to an
        // enclosing scrolling parent.
        wishlistRecycler.setNestedScrollingEnabled(false);
        // Two columns. The paging check in the scroll listener counts positions, so the last two
        // positions form the last row.
        layoutManager = new GridLayoutManager(context, 2);
        wishlistRecycler.setLayoutManager(layoutManager);
        noWishlistLayout = rootView.findViewById(R.id.no_wishlist_found);
        continueShoppingView = rootView.findViewById(R.id.txt_continue_shopping);
        progressBar = rootView.findViewById(R.id.progressBar);
        scrollTopView = rootView.findViewById(R.id.top);
        // The size sheet is built once and reused for every product. Its header and sizes are
        // overwritten each time a description reply arrives.
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View view = activity.getLayoutInflater().inflate(R.layout.bottomdialog_size_wishlist, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        // Keeps the sheet hidden. It is shown only by a type 77 reply, or again when an add is
        // tried without any size.
        bottomSheetDialog.cancel();
        MaterialCardView sizeSheetCloseButton = view.findViewById(R.id.cv_close);
        sizeSheetCloseButton.setOnClickListener(v -> dismissSizeSheet(v));

        sizeChartText = view.findViewById(R.id.tv_size_chart);
        priceView = view.findViewById(R.id.product_price);
        sizeRecycler = view.findViewById(R.id.rv_size);
        additionalInfoView = view.findViewById(R.id.txt_additional_info);
        marketPriceView = view.findViewById(R.id.tv_market_price);
        // Sizes scroll horizontally in a single row.
        sizeRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        bottomButtonLayout = view.findViewById(R.id.ll_bottom_button);
        actionButtonView = view.findViewById(R.id.tv_button);
        productNameView = view.findViewById(R.id.productName);
        productImage = view.findViewById(R.id.image);
    }

    /**
     * A null or empty list hides the grid and shows the empty-wishlist card.
     */
    public final void updateWishlist(List<WishlistProductData> wishListProductData) {
        if (wishListProductData == null || wishListProductData.size() <= 0) {
            wishlistRecycler.setVisibility(View.GONE);
            noWishlistCard.setVisibility(View.VISIBLE);
            return;
        }
        // The adapter is created only once. Later calls hand it the new list. The cast needs an
        // ArrayList, which the type 42 branch always creates.
        if (wishlistAdapter == null) {
            wishlistAdapter = new WishlistAdapter(context, (ArrayList<WishlistProductData>) wishListProductData, this);
            wishlistRecycler.setAdapter(wishlistAdapter);
        } else wishlistAdapter.setItems((ArrayList<WishlistProductData>) wishListProductData);
    }

    /**
     * The view id says which adapter control fired, and it also fixes the type of object. It is a
     * String for size_layout, a WishListProductClickData for image and cv_close, a
     * WishlistProductData for tv_action_button and a ButtonData for price_label.
     */
    @Override
    public void onItemAction(int item, Object object) {
        switch (item) {
            case R.id.size_layout:
                selectedSize = (String) object;
                break;
            case R.id.image:
                WishListProductClickData clickData = (WishListProductClickData) object;
                ProductBasicData productBasicData = clickData.getProductBasicData();
                // Remembered so the grid can scroll back to this item when the user returns.
                clickedPosition = clickData.getPosition();
                AllProductData productData = new AllProductData();
                productData.setListingId(productBasicData.getProductArticleId());
                productData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                productData.setTitle(productBasicData.getProductText());
                productData.setProductDetailFlowType("NORMAL_FLOW");
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("SOURCE", "WISHLIST_SCREEN");
                properties.put("product_title", productBasicData.getProductText());
                // Each non-null tracking field is copied twice: into the event properties and into
                // the engagement data passed to the next screen. The container id goes into the
                // landing container id.
                if (clickData.getTrackingData() != null) {
                    TrackingData containerData = clickData.getTrackingData();
                    ContainerEngagementData data = new ContainerEngagementData();
                    if (containerData.getSourceType() != null) {
                        properties.put("sourceType", containerData.getSourceType());
                        data.setSourceType(containerData.getSourceType());
                    }
                    if (containerData.getContainerId() != null) {
                        properties.put("containerId", containerData.getContainerId());
                        data.setLandingContainerId(containerData.getContainerId());
                    }
                    if (containerData.getSourceId() != null) {
                        properties.put("sourceId", containerData.getSourceId());
                        data.setSourceId(containerData.getSourceId());
                    }
                    productData.setContainerEngagementData(data);
                }
                if (productBasicData.getProductText() != null) {
                    properties.put("product_title", productBasicData.getProductText());
                }
                if (productBasicData.getBuyerPrice() != null)
                    properties.put("price ", productBasicData.getBuyerPrice());
                if (productBasicData.getIcon() != null) {
                    properties.put("ICON_URL", productBasicData.getIcon());
                }
                if (productBasicData.getMrp() != null) {
                    properties.put("mrp", productBasicData.getMrp());
                }
                if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size()>0) {
                    properties.put("product_other_images", productBasicData.getOtherImages());
                }
                if (productBasicData.getArticleNumber() != null) {
                    properties.put("articleNumber", productBasicData.getArticleNumber());
                }
                if (productBasicData.getProductCategory() != null) {
                    properties.put("productCategory", productBasicData.getProductCategory());
                }
                if (productBasicData.getProductColor() != null) {
                    properties.put("productColor", productBasicData.getProductColor());
                }
                if (productBasicData.getProductSubCategory() != null) {
                    properties.put("productSubCategory", productBasicData.getProductSubCategory());
                }
                if (productBasicData.getProductSubCategoryType() != null) {
                    properties.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                }
                // The click event is keyed by the listing id, which is the product's article id.
                trackEvent(new EventData("R_PRODUCT_CLICK", properties, productData.getListingId()));
                openedProductId = productData.getListingId();
                // Clears any earlier removal flag, so on return refreshWishlist removes this
                // product only if the flag is set again meanwhile.
                AppSession.getInstance().setWishlistRemoved(false);
                eventBus.navigateToFragment(106, productData);
                break;
            case R.id.tv_action_button:
                // Both sizes are reset so a size picked or defaulted for an earlier product cannot
                // be sent for this one.
                selectedSize = "";
                defaultSize = null;
                WishlistProductData wishListProductData = (WishlistProductData) object;
                ProductBasicData selectedProductData = wishListProductData.getProductBasicData();
                if (wishListProductData.getTrackingData() != null) {
                    trackingData = wishListProductData.getTrackingData();
                }
                // Expects a non-null availability status. Statuses other than the two handled here
                // do nothing.
                if (wishListProductData.getAvailabilityStatus().equals("AVAILABLE_TO_MOVE_TO_CART")) {
                    // The sheet header is filled at once, but the sheet itself opens only when the
                    // type 77 description reply arrives.
                    selectedProductId = selectedProductData.getProductArticleId();
                    productNameView.setText(selectedProductData.getProductText());
                    AppUtils.setTextOrHide(additionalInfoView, selectedProductData.getAdditionalInfo());
                    AppUtils.loadImage2(context, selectedProductData.getIcon(), productImage);
                    ProductRequestData productRequestData = new ProductRequestData();
                    productRequestData.setDynamicRequestData(null);
                    productRequestData.setNotificationData(null);
                    productRequestData.setProductId(selectedProductData.getProductArticleId());
                    DialogUtils.showDefaultProgressCancelable(activity, false);
                    RequestObject descriptionRequest = new RequestObject(77, productRequestData, activity, "getProductDescriptionData");
                    TransportManager.getInstance().passData(descriptionRequest);
                } else if (wishListProductData.getAvailabilityStatus().equals("AVAILABLE_IN_CART")) {
                    AppSession.getInstance().setCartValueModifiedMessage(null);
                    eventBus.navigateToFragment(111, null);
                }
                break;
            case R.id.price_label:
                selectedButton = (ButtonData) object;
                String buttonType = selectedButton.getType();
                // Disabled buttons are ignored. Button types other than the three handled below
                // also do nothing.
                if (!selectedButton.getIsDisabled()) {
                    switch (buttonType) {
                        case "GO_TO_CART":
                            CartRequestData cartRequestData = new CartRequestData();
                            cartRequestData.setCartFlowType("REGULAR");
                            // Saves a REGULAR cart request in the session before navigating.
                            AppSession.getInstance().setCartRequestData(cartRequestData);
                            HashMap<String, Object> prop = new HashMap<>();
                            prop.put("SOURCE", "WISHLIST_SCREEN");
                            trackEvent(new EventData("R_GO_TO_CART", prop, null));
                            AppSession.getInstance().setCartValueModifiedMessage(null);
                            eventBus.navigateToFragment(111, null);
                            bottomSheetDialog.cancel();
                            break;
                        case "GRAB_FOR_FREE":
                        case "BUY_ALONE":
                            // An add needs either a picked size or an accepted default. If neither
                            // exists, the sheet is reopened with a prompt and no request is sent.
                            if (TextUtils.isEmpty(selectedSize) && TextUtils.isEmpty(defaultSize)) {
                                bottomSheetDialog.show();
                                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
                                return;
                            }
                            ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputDataList = new ArrayList<>();
                            ProductSizeQuantityInputData sizeQuantityInputData = new ProductSizeQuantityInputData();
                            sizeQuantityInputData.setProductId(selectedProductId);

                            SizeQuantityInputData sizeQuantity = new SizeQuantityInputData();
                            // A picked size wins over the default. For example, if selectedSize is
                            // empty and defaultSize is "M", the request carries "M". Quantity is
                            // always 1.
                            if (!TextUtils.isEmpty(selectedSize)) {
                                sizeQuantity.setSize(selectedSize);
                            } else {
                                sizeQuantity.setSize(defaultSize);
                            }
                            sizeQuantity.setQuantity(1);
                            sizeQuantityInputData.setDataList(sizeQuantity);
                            productSizeQuantityInputDataList.add(sizeQuantityInputData);
                            // The sheet is closed before the blocking progress appears. On success
                            // the type 33 reply navigates away.
                            bottomSheetDialog.cancel();
                            DialogUtils.showDefaultProgressCancelable(activity, false);

                            trackAddToCart(sizeQuantity, selectedProductId, selectedButton.getType());
                            // The button's own type is sent as the cart button type.
                            ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(productSizeQuantityInputDataList, buttonType);
                            buttonCartAddRequest.setCartFlowType("REGULAR");
                            if (trackingData != null) {
                                buttonCartAddRequest.setTrackingData(trackingData);
                            }
                            RequestObject addToCartRequest = new RequestObject(33, buttonCartAddRequest, getActivity(), "addToButtonCart");
                            TransportManager.getInstance().passData(addToCartRequest);
                            break;
                    }
                }
                break;
            case R.id.cv_close:
                // Removing an item sends a type 17 request. The local list is only changed when
                // the success reply arrives, using the product id stored in the request.
                WishListProductClickData removeData = (WishListProductClickData) object;
                ProductBasicData basicData = removeData.getProductBasicData();
                clickedPosition = removeData.getPosition();
                DialogUtils.showDefaultProgressCancelable(getActivity(), false);
                HashMap<String, Object> prop = new HashMap<>();
                prop.put("SOURCE", "WISHLIST_SCREEN");
                trackEvent(new EventData("R_REMOVE_FROM_WISHLIST", prop, basicData.getProductArticleId()));
                WishlistRequest wishlistRequest = new WishlistRequest(basicData.getProductArticleId());
                RequestObject requestObject = new RequestObject(17, wishlistRequest, activity, "removeWishListProducts");
                TransportManager.getInstance().passData(requestObject);
                break;
        }
    }

    /**
     * Wired in the type 77 reply to the sheet's main button, with that reply's button and product.
     * Button types are matched without regard to case. Types other than go-to-cart and
     * add-to-cart, such as OUT_OF_STOCK, do nothing.
     */
    private void handleMainButtonClick(ButtonWithUpperLayout button, ProductData productData, View view) {
        String cartButtonType = button.getCartButtonType();
        String type = button.getButtonType();
        if ("BUTTON_TYPE_GO_TO_CART".equalsIgnoreCase(type)) {
            AppSession.getInstance().setCartValueModifiedMessage(null);
            // If there is no event bus to navigate with, a toast is shown instead of failing.
            if (eventBus != null) {
                eventBus.navigateToFragment(111, null);
                bottomSheetDialog.cancel();
            } else {
                DialogUtils.showToastMessage(activity, getString(R.string.Something_went_wrong));
            }
        } else if ("BUTTON_TYPE_ADD_TO_CART".equalsIgnoreCase(type)) {
            // Same size rule as the price_label path: a picked size first, then an accepted
            // default, otherwise the sheet is reopened with a prompt.
            if (TextUtils.isEmpty(selectedSize) && TextUtils.isEmpty(defaultSize)) {
                bottomSheetDialog.show();
                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
                return;
            }
            if (productData != null) {
                ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputDataList = new ArrayList<>();
                ProductSizeQuantityInputData sizeQuantityInputData = new ProductSizeQuantityInputData();
                // The request uses the product from the description reply, while the tracking call
                // below uses selectedProductId. Both refer to the product whose action button was
                // tapped.
                sizeQuantityInputData.setProductId(productData.getProductArticleId());

                SizeQuantityInputData sizeQuantity = new SizeQuantityInputData();
                if (!TextUtils.isEmpty(selectedSize)) {
                    sizeQuantity.setSize(selectedSize);
                } else {
                    sizeQuantity.setSize(defaultSize);
                }
                sizeQuantity.setQuantity(1);
                sizeQuantityInputData.setDataList(sizeQuantity);
                productSizeQuantityInputDataList.add(sizeQuantityInputData);
                trackAddToCart(sizeQuantity, selectedProductId, cartButtonType);
                // The server-supplied cart button type, not the layout button type, is what is
                // sent and tracked.
                ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(productSizeQuantityInputDataList, cartButtonType);
                DialogUtils.showDefaultProgress(activity, false);
                buttonCartAddRequest.setCartFlowType("REGULAR");
                if (trackingData != null) {
                    buttonCartAddRequest.setTrackingData(trackingData);
                }
                RequestObject addToCartRequest = new RequestObject(33, buttonCartAddRequest, getActivity(), "addToButtonCart");
                TransportManager.getInstance().passData(addToCartRequest);
            } else {
                DialogUtils.showToastMessage(activity, "Something went wrong");
            }
        }
    }

    /**
     * Wired in the type 77 reply to the bottom button layout. It builds the same one-item,
     * quantity-1 add request as handleMainButtonClick, and its reply is handled by the type 33
     * branch.
     */
    private void handleBottomButtonClick(ButtonWithUpperLayout button, ProductData productData, View view) {
        String cartButtonType = button.getCartButtonType();
        String type = button.getButtonType();
        if ("BUTTON_TYPE_GO_TO_CART".equalsIgnoreCase(type)) {
            AppSession.getInstance().setCartValueModifiedMessage(null);
            eventBus.navigateToFragment(111, null);
            bottomSheetDialog.cancel();
        } else if ("BUTTON_TYPE_ADD_TO_CART".equalsIgnoreCase(type)) {
            if (TextUtils.isEmpty(selectedSize) && TextUtils.isEmpty(defaultSize)) {
                bottomSheetDialog.show();
                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
                return;
            }
            if (productData != null) {
                ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputDataList = new ArrayList<>();
                ProductSizeQuantityInputData sizeQuantityInputData = new ProductSizeQuantityInputData();
                sizeQuantityInputData.setProductId(productData.getProductArticleId());
                SizeQuantityInputData sizeQuantity = new SizeQuantityInputData();

                if (!TextUtils.isEmpty(selectedSize)) {
                    sizeQuantity.setSize(selectedSize);
                } else {
                    sizeQuantity.setSize(defaultSize);
                }
                sizeQuantity.setQuantity(1);
                sizeQuantityInputData.setDataList(sizeQuantity);
                productSizeQuantityInputDataList.add(sizeQuantityInputData);
                ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(productSizeQuantityInputDataList, cartButtonType);
                trackAddToCart(sizeQuantity, selectedProductId, cartButtonType);
                if (trackingData != null) {
                    buttonCartAddRequest.setTrackingData(trackingData);
                }
                DialogUtils.showDefaultProgress(activity, false);
                RequestObject addToCartRequest = new RequestObject(33, buttonCartAddRequest, getActivity(), "addToButtonCart");
                TransportManager.getInstance().passData(addToCartRequest);
            } else {
                DialogUtils.showToastMessage(activity, getString(R.string.Something_went_wrong_error));
            }
        }
    }

    /**
     * Records an add-to-cart event with the size, the button type and a fixed wishlist source.
     * Source type, source id and container id are added only when trackingData and that field are
     * non-null.
     */
    public final void trackAddToCart(SizeQuantityInputData sizeQuantityInputData, long selectedProductId, String cartButtonType) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("PRODUCT_SIZE", sizeQuantityInputData.getSize());
        attributes.put("BUTTON_TYPE", cartButtonType);
        attributes.put("SOURCE", "WISHLIST_SCREEN");
        if (trackingData != null) {
            if (trackingData.getSourceType() != null) {
                attributes.put("sourceType", trackingData.getSourceType());
            }
            if (trackingData.getSourceId() != null) {
                attributes.put("sourceId", trackingData.getSourceId());
            }
            if (trackingData.getContainerId() != null) {
                attributes.put("containerId", trackingData.getContainerId());
            }
        }

        trackEvent(new EventData("R_ADD_TO_CART", attributes, selectedProductId));
    }

    @Override
    public void onClick(View view) {
        // The continue-shopping link sends event 11 to the event bus. The scroll-to-top label
        // jumps the grid back to position 0.
        switch (view.getId()) {
            case R.id.txt_continue_shopping:
                eventBus.handleEvent(11, null);
                break;
            case R.id.top:
                wishlistRecycler.scrollToPosition(0);
                break;
        }
    }

    /**
     * The chart image was loaded when the description reply arrived, so this only opens the dialog
     * and records the click.
     */
    private void showSizeChart(ProductData productData, View view) {
        sizeChartDialog.show();
        trackEvent(new EventData("R_SIZE_CHART_CLICK", productData.getProductId()));
    }

    private void dismissSizeChart(View view) {
        sizeChartDialog.cancel();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each call inflates a new layout, so every view field and both dialogs are replaced
        // through initViews.
        rootView = inflater.inflate(R.layout.fragment_wish_list, container, false);
        context = getActivity();
        initViews();
        continueShoppingView.setOnClickListener(this);
        scrollTopView.setOnClickListener(this);
        // Requests the next page once the end of the list is scrolled into view.
        wishlistRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The scroll-to-top label appears once the last fully visible position passes 3.
                // For example, it is hidden at position 3 and shown at position 4.
                if (layoutManager.findLastCompletelyVisibleItemPosition() <= 3) {
                    scrollTopView.setVisibility(View.GONE);
                } else {
                    scrollTopView.setVisibility(View.VISIBLE);
                }
                // Only downward scrolls can start a page request.
                if (dy > 0) {
                    layoutManager = (GridLayoutManager) wishlistRecycler.getLayoutManager();
                    int lastVisibleItemPosition = 0;
                    int totalItemCount = 0;
                    if (layoutManager != null) {
                        lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        totalItemCount = layoutManager.getItemCount();
                    }
                    // Fires when the last fully visible position is within the final two. With 20
                    // items and position 18 visible, 19 <= 19 holds, so a page is requested unless
                    // endReached is set.
                    if ((totalItemCount - 1) <= (lastVisibleItemPosition + 1) && !endReached) {
                        showLoadMore();
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            // endReached is set before the delay, so scroll events during the 500 ms wait and the
            // network call do not queue more requests. The Handler is built on the thread running
            // the scroll callback.
            private void showLoadMore() {
                endReached = true;
                progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(this::loadNextPage, 500);
            }

            private void loadNextPage() {
                AllWishlistRequest wishlistRequest = new AllWishlistRequest();
                // The offset equals the number of items already loaded. With 20 loaded, the next
                // request asks from offset 20, or from 0 if no page has arrived.
                wishlistRequest.setOffset(wishlistProducts == null ? 0 : wishlistProducts.size());
                RequestObject requestObject = new RequestObject(42, wishlistRequest, context, "getAllWishListProductWithOffset");
                TransportManager.getInstance().passData(requestObject);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        return rootView;
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        // Each branch acts only on code 200. Other codes leave the screen as it is.
        switch (reqType.getReqType()) {
            case 33:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    CartCheckoutResponseData responseData = (CartCheckoutResponseData) data.getData();
                    // A null cart reply leaves the sheet and screen as they are. The progress has
                    // already been dismissed.
                    if (responseData == null) {
                        return;
                    }
                    bottomSheetDialog.cancel();
                    AppSession.getInstance().setCartData(responseData);
                    AppSession.getInstance().setCartDataForContainer(responseData);
                    // Sends event 5017 with the number of items in the returned cart. A missing
                    // list counts as 0.
                    eventBus.handleEvent(5017, (responseData.getProductSizeQuantityInputBasicDetailDataList() != null) ? responseData.getProductSizeQuantityInputBasicDetailDataList().size() : 0);
                    AppSession.getInstance().setCartValueModifiedMessage(null);
                    // Dropping the adapter makes the next refreshWishlist reload the wishlist from
                    // offset 0, since the moved item may have left it.
                    wishlistAdapter = null;
                    eventBus.navigateToFragment(111, responseData);
                }
                break;
            case 17:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    DialogUtils.showToastMessage(activity, getString(R.string.Product_removed_From_Wishlist));
                    // The reply does not repeat the product id, so it is read back from the
                    // request that was sent.
                    WishlistRequest deleteData = (WishlistRequest) reqType.getReqData();
                    if (wishlistProducts != null && wishlistProducts.size() > 0) {
                        List<WishlistProductData> updatedList = wishlistProducts;
                        for (int i = 0; i < updatedList.size(); i++) {
                            // Removes only the first item with a matching article id, the same way
                            // as the removal in refreshWishlist.
                            if (deleteData.getProductId().equals(updatedList.get(i).getProductBasicData().getProductArticleId())) {
                                updatedList.remove(i);
                                break;
                            }
                        }
                        updateWishlist(updatedList);
                    }
                    DialogUtils.dismissProgress();
                }
                break;
            case 42:
                if (data.getCode() == 200) {
                    // Hides the footer spinner shown by showLoadMore as well as the blocking
                    // progress from the first load.
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.dismissProgress();
                    AllWishlistResponse wishlistResponse = (AllWishlistResponse) data.getData();
                    if (wishlistResponse != null) {
                        if (wishlistProducts == null) {
                            wishlistProducts = new ArrayList<>();
                        }
                    }
                    // An empty or missing page sets endReached, which stops further paging until a
                    // later non-empty page or a failed request clears it. If both the reply and
                    // the list are null, updateWishlist gets null and shows the empty card.
                    ArrayList<WishlistProductData> products = wishlistResponse == null ? null : (ArrayList<WishlistProductData>) wishlistResponse.getWishlistProductData();
                    if (products == null || products.size() <= 0) {
                        endReached = true;
                    } else endReached = false;
                    if (products != null) {
                        wishlistProducts.addAll(products);
                    }
                    updateWishlist(wishlistProducts);
                }
                break;
            case 77:
                if (data.getCode() == 200) {
                    // The sheet is opened before its contents are filled. The nested description
                    // objects are expected to be non-null.
                    bottomSheetDialog.show();
                    ProductDescriptionData productDescriptionData = (ProductDescriptionData) data.getData();
                    ProductAndSimilarProductsResponseData productResponse = productDescriptionData.getProductWithRpdAndSimilarProductsResponseData().getProductAndSimilarProductsResponseData();
                    if (productResponse.getProductData() != null) {
                        ProductData productData = productResponse.getProductData();

                        // Without a chart URL the link is made INVISIBLE, not GONE, so it keeps
                        // its space in the layout. Any exception from loading the chart image is
                        // ignored.
                        if (productData.getSizeChartUrl() != null) {
                            sizeChartText.setVisibility(View.VISIBLE);
                            try {
                                AppUtils.loadImage2(activity, productData.getSizeChartUrl(), sizeChartImage);
                            } catch (Exception e) {
                            }
                            sizeChartText.setOnClickListener(view -> showSizeChart(productData, view));
                        } else {
                            sizeChartText.setVisibility(View.INVISIBLE);
                        }
                        priceView.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData.getBuyerPrice())));
                        marketPriceView.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData.getMrp())));
                        // The market price is struck through by adding the strike-through flag to
                        // the flags it already has.
                        marketPriceView.setPaintFlags(marketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                        if (productResponse.getButtonWithUpperLayout() != null) {
                            ButtonWithUpperLayout aboveButtonData = productResponse.getButtonWithUpperLayout();
                            bottomButtonLayout.setVisibility(View.VISIBLE);

                            if (aboveButtonData.getButtonText() != null) {
                                actionButtonView.setText(aboveButtonData.getButtonText());
                            }
                            // OUT_OF_STOCK dims the main button to half opacity and disables it.
                            // Any other type restores it, because the same view is reused for
                            // every product.
                            if ("OUT_OF_STOCK".equalsIgnoreCase(aboveButtonData.getButtonType())) {
                                actionButtonView.setAlpha(.5f);
                                actionButtonView.setEnabled(false);
                            } else {
                                actionButtonView.setAlpha(1f);
                                actionButtonView.setEnabled(true);
                            }

                            // The new listeners capture this reply's button and product and
                            // replace the ones from any earlier product.
                            bottomButtonLayout.setOnClickListener(v -> handleBottomButtonClick(aboveButtonData, productData, v));
                            actionButtonView.setOnClickListener(v -> handleMainButtonClick(aboveButtonData, productData, v));
                        } else {
                            bottomButtonLayout.setVisibility(View.GONE);
                        }

                        List<SizeData> sizeDataList = productData.getSizeDataList();
                        // The stored mapping goes from product category to a map of raw size to
                        // display size. For example, a category mapped to {"38": "M"} shows size
                        // "38" as "M". Sizes without an entry keep their display size unchanged.
                        if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                            SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                            if (sizeMappingData.getDisplaySizeMapping() != null) {
                                HashMap<String, HashMap<String, String>> sizeMapping = sizeMappingData.getDisplaySizeMapping();
                                if (productResponse.getProductData() != null) {
                                    String category = productData.getProductCategory();
                                    if (category != null && sizeMapping.containsKey(category)) {
                                        HashMap<String, String> mappingHashMap = sizeMapping.get(category);
                                        for (SizeData sizeData : sizeDataList) {
                                            if (mappingHashMap != null && mappingHashMap.containsKey(sizeData.getSize())) {
                                                sizeData.setDisplaySize(mappingHashMap.get(sizeData.getSize()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Expects a non-empty button list, and only the first button is checked. A
                        // server default size is accepted only when the button is GO_TO_CART and
                        // the size is among the product's available sizes.
                        if (productResponse.getButtonDataList().get(0).getType().equals("GO_TO_CART")) {
                            if (productResponse.getDefaultSize() != null) {
                                if (productResponse.getProductData().getAvailableSizes().contains(productResponse.getDefaultSize())) {
                                    defaultSize = productResponse.getDefaultSize();
                                }
                            }

                            SizeAdapter sizeAdapter = new SizeAdapter(activity, sizeDataList, true, defaultSize, this);
                            sizeRecycler.setAdapter(sizeAdapter);
                        } else {
                            // In this branch defaultSize is still null, because the action-button
                            // tap cleared it and only the GO_TO_CART branch sets it.
                            SizeAdapter sizeAdapter = new SizeAdapter(activity, sizeDataList, false, defaultSize, this);
                            sizeRecycler.setAdapter(sizeAdapter);
                        }
                    }
                }
                // Runs for any reply code, so the progress shown by the action-button tap is
                // always closed.
                DialogUtils.dismissProgress();
                break;
        }
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        // For a failed page request, clearing endReached lets the next scroll to the end try
        // again. The failure data is expected to be an ErrorData.
        DialogUtils.dismissProgress();
        if (reqType.getReqType() == 42) {
            endReached = false;
        }
        showError((ErrorData) data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets up the host screen through the event bus before loading, then refreshWishlist
        // chooses between a full load, a removal, or restoring the list.
        eventBus.handleEvent(501, new HeaderData(false, "Wishlist", false, false, true, false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 142);
        refreshWishlist();
    }

    @Override
    public void onBroadcastReceived(String key, Object object) {
        // Sends event 20002 with this fragment again, as onResume does.
        eventBus.handleEvent(20002, this);
    }

    @Override
    public void passData(int event, Object data) {
        // Only event 5007 with a true Boolean is handled. Any open snackbar inherited from the
        // base class is dismissed before the list is refreshed.
        if (event == 5007) {
            if (((boolean) data)) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                refreshWishlist();
            }
        }
    }

    /**
     * Closes the size sheet. Its contents stay as they are until the next description reply
     * overwrites them.
     */
    private void dismissSizeSheet(View v) {
        bottomSheetDialog.cancel();
    }

}
