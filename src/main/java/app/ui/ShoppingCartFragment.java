/*
 * Shows the shopping cart screen and the flows that change it. It fetches the cart and renders the
 * items, price summary, and either the default address or a pincode prompt. It lets the user
 * remove items, move them to the wishlist, change size or quantity, check a pincode, and add
 * wishlist items back through a size sheet. Every server call is a RequestObject with an integer
 * type sent through TransportManager, and onSuccessResponse switches on that same type to handle
 * the reply. Cart-returning replies store the cart in cartResponse and call showCart, which
 * renders from that field, and loadCart reuses the field unless it is null. bindViews must run in
 * onCreateView before any handler, because every handler uses the views and dialogs it creates.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.ABFeatureData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.AllWishlistRequest;
import com.dorrotia.pojo.AllWishlistResponse;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.ButtonWithUpperLayout;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartDeleteRequest;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.CartUpdateRequest;
import com.dorrotia.pojo.CartUpdateRequestWithSelectionInformation;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.DealCodeData;
import com.dorrotia.pojo.DefaultABFeatureDataList;
import com.dorrotia.pojo.DefaultFeatureData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductRequestData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SelectAddressForAll;
import com.dorrotia.pojo.SizeData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.TrackingData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.WishListProductClickData;
import com.dorrotia.pojo.WishlistProductData;
import com.dorrotia.pojo.WishlistRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.CartAdapter;
import app.adapter.SizeAdapter;
import app.adapter.WishlistAdapter;

import app.constants.ActionStatus;

import app.listener.DataListener;
import app.listener.ViewEventListener;

import app.config.AppPreferences;
import app.config.AppSession;

import app.text.MaskTransformation;
import app.json.JsonSerializer;

/**
 * Input reaches the fragment from several sides: network replies arrive in onSuccessResponse and
 * onFailureResponse, adapter rows report actions through onItemAction with a view id and a
 * payload, integer-coded messages arrive through passData, and views registered with this land in
 * onClick. All of them read and write the public fields below, so a field's value depends on which
 * of these handlers ran last.
 */
public class ShoppingCartFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener, ViewEventListener {
    public RecyclerView cartRecycler;
    public RecyclerView sizeRecycler;
    public TextView buttonTextView;
    public RecyclerView wishlistRecycler;
    public WishlistAdapter wishlistAdapter;
    public CartAdapter cartAdapter;
    public TextView cartTotalBottomView;
    public MaterialCardView noCartCard;
    public MaterialCardView outOfStockCard;
    public TextView checkoutButton;
    public TextView outOfStockView;
    public TextView wishlistItemView;
    public TextView rapidCoinsView;
    public TextView mrpView;
    public TextView totalPayableView;
    public TextView shippingAmountView;
    public TextView discountView;
    public TextView taxView, enterPinView, deliveryPincodeView, deliveryText, prepaidDiscountView;
    public TextView itemView;
    public TextView rapidPriceView;
    public LinearLayout pincodeLayout, bottomButtonLayout;
    public LinearLayout addressLayout;
    public LinearLayout rapidCoinsLayout;
    public LinearLayout summaryLayout;
    public LinearLayout coinStripLayout;
    public TextView coinAppliedMsgView;
    public TextView displayableAddressView;
    public LinearLayout discountLayout;
    public MaterialCardView pincodeLayoutCard, cartChangingInfoCard;
    public LinearLayout mainCartLayout;
    public TextView cartChangingInfoView;
    public MaterialCardView addressCard, enterPincodeCard, addNewAddressCard, changeAddressCard;
    public ImageView addressTypeIcon, productImageView, sizeChartImageView;
    public NestedScrollView summaryScrollView;
    public TextView addressNameView;
    public TextView sizeChartLink;
    public TextView mobileNumberView;
    public RelativeLayout cartContentLayout;
    public LinearLayout taxLayout, showSummaryLayout;
    public TextView continueShoppingView;
    public TextView productNameView;
    public LinearLayout prepaidDiscountLayout;
    /**
     * Three bottom sheets built once in bindViews and cancelled straight away so they start
     * closed; they are reused for the life of the view, with their contents replaced on each use.
     */
    public Dialog sizeSheet;
    public Dialog wishlistSheet;
    public Dialog pincodeSheet;
    /**
     * Article id of the wishlist product whose size sheet was opened from the tv_action_button row
     * action; it becomes the product id in the add-to-cart request built by onSizeButtonClick and
     * onContainerButtonClick.
     */
    public Long selectedProductId;
    /**
     * Last wishlist page from reply 42. Reply 17 removes the deleted product from its list in
     * place and redisplays that same list, so this object stays the source of the wishlist sheet's
     * rows.
     */
    public AllWishlistResponse wishlistResponse;
    /**
     * Current cart. Null means loadCart must fetch, and non-null means loadCart only re-renders.
     * renderCart reads it without a null check and writes the chosen address id and transaction
     * type into it, so onPlaceOrder and the screens it navigates to receive those values.
     */
    public CartCheckoutResponseData cartResponse;
    public TextView detailsTextView;
    public TextView cancelTextView;
    public TextView okTextView;
    public Dialog removeItemDialog;
    public Dialog sizeChartDialog;
    public Dialog moveToWishlistDialog;
    public TextView negativeCancelView;
    public TextView negativeOkView;
    public TextView dialogHeaderView;
    public TextView negativeDetailsView;
    public EditText pincodeEditText;
    public MaterialCardView pincodeErrorCard;
    public TextView pincodeErrorView;
    public TextView checkPincodeView;
    public LinearLayout mrpLayout;
    public LinearLayout rapidPriceLayout;
    /**
     * True when the default address does not allow transactions. While it is set, the
     * shouldDisableCheckout step later in renderCart leaves the button alone, so a server flag
     * cannot turn checkout back on for that address.
     */
    public boolean checkoutDisabled;
    /**
     * Pincode sent with request type 4, kept so the not-found message in that reply can quote
     * exactly what the user typed.
     */
    public String enteredPincode;
    public View rootView;
    /**
     * Fallback size for add-to-cart when the user picked none in the size sheet; it is filled from
     * reply 77.
     */
    public String defaultSize;
    public TextView additionalInfoView;
    /**
     * Size chosen in the size sheet through the size_layout action. It is reset to "" when another
     * product's sheet is opened and on message 5013. An empty value makes the add-to-cart handlers
     * fall back to defaultSize.
     */
    public String selectedSize;
    public TextView marketPriceView;
    public TextView productPriceView;
    /**
     * Product currently shown in the size sheet; sendAddToCartEvent reads its attributes instead
     * of taking them as arguments.
     */
    public ProductBasicData selectedProduct;
    /**
     * Holds "Size" or "qty" from the last size or quantity change, so the reply to request 20 can
     * pick the matching toast. The move-to-wishlist action clears it to null, because reply 28
     * falls through into that same code and must show neither toast.
     */
    public String pendingSizeQtyUpdate;
    /**
     * Contact number of the default address, set in renderCart. onPlaceOrder attaches it to the
     * login redirection when the user is unverified and an address id exists.
     */
    public String mobileNumber;
    public Activity activity;
    public String selectedSizeCircle;

    /**
     * Helpers with a View parameter so they can be passed to setOnClickListener as method
     * references; this one and the other dismiss helpers each cancel one dialog built in
     * bindViews.
     */
    private void dismissRemoveDialog(View v) {
        removeItemDialog.cancel();
    }

    private void dismissMoveDialog(View v) {
        moveToWishlistDialog.cancel();
    }

    private void dismissSizeChart(View v) {
        sizeChartDialog.cancel();
    }

    /**
     * Wired to the wishlist sheet's view-all card; navigates with code 142 and no payload, then
     * closes the sheet so it does not stay over the next screen.
     */
    private void openWishlistPage(View v) {
        eventBus.navigateToFragment(142, null);
        wishlistSheet.cancel();
    }

    private void dismissPincodeSheet(View v) {
        pincodeSheet.cancel();
    }
    private void dismissWishlistSheet(View v) {
        wishlistSheet.cancel();
    }
    private void dismissSizeSheet(View v) {
        sizeSheet.cancel();
    }

    /**
     * Bridges a View click to onPlaceOrder and is set on checkoutButton in onCreateView;
     * renderCart can make that button non-clickable, which blocks this path.
     */
    private void onPlaceOrderClick(View v) {
        onPlaceOrder();
    }

    /**
     * Creates the fragment with no argument bundle; the cart arrives later through setCartData or
     * is fetched in onResume.
     */
    public static ShoppingCartFragment newInstance() {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        return fragment;
    }

    /**
     * Logs R_Cart_Updated with the item count, the already formatted total string and the full
     * item list. renderCart calls it on every render that has a price summary and items, so
     * re-rendering a cached cart logs the event again.
     */
    public final void sendCartUpdatedEvent(int numberOfProduct, String Total_Amount, List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("No_Of_Products", numberOfProduct);
        map.put("Total_Amount", Total_Amount);
        map.put("Product_Details", productSizeQuantityInputBasicDetailDataList);
        EventData eventData = new EventData("R_Cart_Updated", map, null);
        trackEvent(eventData);

    }
    /**
     * Logs R_ADD_TO_CART for the size-sheet flow, so SOURCE is fixed to WISHLIST_POPUP.
     * articleNumber becomes the event's id, while the product attributes come from the
     * selectedProduct field. Each attribute key is added only when its value is non-null, and
     * other images only when that list is non-empty. With selectedProduct null, the event carries
     * just size, button type and source.
     */
    public final void sendAddToCartEvent(SizeQuantityInputData sizeQuantityInputData, long articleNumber, String buttonType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("PRODUCT_SIZE", sizeQuantityInputData.getSize());
        map.put("BUTTON_TYPE", buttonType);
        map.put("SOURCE", "WISHLIST_POPUP");
        if (selectedProduct != null) {
            if (selectedProduct.getProductText() != null) {
                map.put("product_title", selectedProduct.getProductText());
            }
            if (selectedProduct.getBuyerPrice() != null) {
                map.put("price ", selectedProduct.getBuyerPrice());
            }
            if (selectedProduct.getIcon() != null) {
                map.put("ICON_URL", selectedProduct.getIcon());
            }
            if (selectedProduct.getMrp() != null) {
                map.put("mrp", selectedProduct.getMrp());
            }
            if (selectedProduct.getOtherImages() != null && selectedProduct.getOtherImages().size() > 0) {
                map.put("product_other_images", selectedProduct.getOtherImages());
            }
            if (selectedProduct.getArticleNumber() != null) {
                map.put("articleNumber", selectedProduct.getArticleNumber());
            }
            if (selectedProduct.getProductCategory() != null) {
                map.put("productCategory", selectedProduct.getProductCategory());
            }
            if (selectedProduct.getProductColor() != null) {
                map.put("productColor", selectedProduct.getProductColor());
            }
            if (selectedProduct.getProductSubCategory() != null) {
                map.put("productSubCategory", selectedProduct.getProductSubCategory());
            }
            if (selectedProduct.getProductSubCategoryType() != null) {
                map.put("productSubCategoryType", selectedProduct.getProductSubCategoryType());
            }
        }
        EventData eventData = new EventData("R_ADD_TO_CART", map, articleNumber);
        trackEvent(eventData);
    }
    /**
     * With no cached cart, clears the session's cart data, shows a cancelable progress dialog and
     * sends request type 14 through viewCart; case 14 of onSuccessResponse then renders the reply.
     * With a cached cart it re-renders without any request. Callers that need fresh data, such as
     * the flash-sale action and a found pincode, set cartResponse to null before calling.
     */
    public final void loadCart() {
        if (cartResponse == null) {
            AppSession appSession = AppSession.getInstance();
            appSession.setCartData(null);
            DialogUtils.showDefaultProgressCancelable(activity, true);
            CartRequestData cartRequest = new CartRequestData();
            cartRequest.setCartFlowType("REGULAR");
            RequestObject req = new RequestObject(14, cartRequest, activity, "viewCart");
            TransportManager.getInstance().viewCart(req);
        } else {
            showCart(cartResponse);
        }
    }

    /**
     * Looks up every view from rootView and builds the dialogs and bottom sheets once per view.
     * rootView and activity must be set first, which onCreateView does, because the dialogs are
     * constructed with activity. Buttons whose action depends on a chosen row, such as the remove
     * and move dialogs' OK buttons, get their listeners later in onItemAction.
     */
    public final void bindViews() {
        summaryScrollView = rootView.findViewById(R.id.scrollIndicatorDown);
        showSummaryLayout = rootView.findViewById(R.id.ll_show_summary);
        showSummaryLayout.setOnClickListener(this);

        prepaidDiscountView = rootView.findViewById(R.id.tv_prepaid_discount);
        prepaidDiscountLayout = rootView.findViewById(R.id.ll_prepaid_discount);

        cartChangingInfoCard = rootView.findViewById(R.id.cv_cart_changing_info);
        pincodeLayoutCard = rootView.findViewById(R.id.cv_pincode_layout);
        outOfStockCard = (MaterialCardView) rootView.findViewById(R.id.cv_out_of_stock);
        enterPinView = (TextView) rootView.findViewById(R.id.tv_enter_pin);
        deliveryPincodeView = rootView.findViewById(R.id.tv_delivery_pincode_text);
        addNewAddressCard = rootView.findViewById(R.id.cv_add_new_address);
        addNewAddressCard.setOnClickListener(this);
        enterPincodeCard = rootView.findViewById(R.id.cv_enter_pincode);
        addressCard = rootView.findViewById(R.id.cv_address_layout);
        addressTypeIcon = rootView.findViewById(R.id.iv_address_type);
        noCartCard = rootView.findViewById(R.id.cv_no_cart);
        cartTotalBottomView = rootView.findViewById(R.id.tv_cart_total_bottom);
        addressNameView = rootView.findViewById(R.id.tv_address_name);
        mobileNumberView = rootView.findViewById(R.id.tv_mobile_number);
        changeAddressCard = rootView.findViewById(R.id.cv_change_address);

        // Size chart dialog; its image is loaded when reply 77 arrives, and showSizeChart only
        // opens it.
        sizeChartDialog = new Dialog(activity, R.style.Button_Dialog_new);
        sizeChartDialog.setCancelable(true);
        View sizeChartDialogView = getLayoutInflater().inflate(R.layout.dialog_sizechart, null);
        MaterialCardView cardClose = sizeChartDialogView.findViewById(R.id.cv_close);
        sizeChartImageView = sizeChartDialogView.findViewById(R.id.iv_size_chart_image);

        cardClose.setOnClickListener(this::dismissSizeChart);

        sizeChartDialog.setContentView(sizeChartDialogView);


        itemView = rootView.findViewById(R.id.tv_item);
        deliveryText = rootView.findViewById(R.id.tv_delivery_text);
        // Built, filled and cancelled at once so it starts closed; the cv_enter_pincode click
        // opens it.
        pincodeSheet = new BottomSheetDialog(activity,R.style.DialogStyle);
        View pincodeSheetView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_pincode, null);
        pincodeSheet.setContentView(pincodeSheetView);
        pincodeSheet.setCancelable(true);
        pincodeSheet.cancel();
        pincodeEditText = pincodeSheetView.findViewById(R.id.et_shipping_pincode);
        // A TransformationMethod only changes how the text is drawn, so the tv_check handler still
        // reads the typed characters from getText.
        pincodeEditText.setTransformationMethod(new MaskTransformation());
        pincodeErrorCard = pincodeSheetView.findViewById(R.id.cv_pin_code_error);
        MaterialCardView pincodeCloseCard = pincodeSheetView.findViewById(R.id.cv_close);
        pincodeCloseCard.setOnClickListener(this::dismissPincodeSheet);
        pincodeErrorView = pincodeSheetView.findViewById(R.id.tv_pincode_error);
        checkPincodeView = pincodeSheetView.findViewById(R.id.tv_check);
        // Routed to onClick's tv_check case, which checks the length and sends the pincode lookup.
        checkPincodeView.setOnClickListener(this);
        pincodeLayout = rootView.findViewById(R.id.ll_pincode_layout);
        addressLayout = rootView.findViewById(R.id.ll_address_layout);
        displayableAddressView = rootView.findViewById(R.id.tv_displayble_address);
        cartChangingInfoView = rootView.findViewById(R.id.cart_changing_info);
        // Vertical list of cart rows. renderCart sets its adapter on every render, which also
        // restores it after onDestroyView has detached it.
        cartRecycler = rootView.findViewById(R.id.rv_cart);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        cartRecycler.setLayoutManager(layoutManager);
        cartRecycler.setHasFixedSize(true);
        cartRecycler.setItemAnimator(new DefaultItemAnimator());
        mrpView = rootView.findViewById(R.id.tv_mrp);
        rapidPriceView = rootView.findViewById(R.id.tv_rapidprice);
        rapidCoinsView = rootView.findViewById(R.id.tv_rapidcoins);
        discountView = rootView.findViewById(R.id.discount);
        taxView = rootView.findViewById(R.id.tax);
        checkoutButton = rootView.findViewById(R.id.tv_checkout);
        outOfStockView = rootView.findViewById(R.id.outofstock_text);
        discountLayout = rootView.findViewById(R.id.linearLayoutDiscount);
        shippingAmountView = rootView.findViewById(R.id.shippingAmount);
        cartContentLayout = rootView.findViewById(R.id.relativeLayout);
        taxLayout = rootView.findViewById(R.id.taxLayout);
        totalPayableView = rootView.findViewById(R.id.Totalpayble);
        summaryLayout = rootView.findViewById(R.id.ll_summary);
        mrpLayout = rootView.findViewById(R.id.ll_mrp);
        rapidPriceLayout = rootView.findViewById(R.id.ll_rapid_price);
        rapidCoinsLayout = rootView.findViewById(R.id.linearLayoutRapidCoins);
        coinStripLayout = rootView.findViewById(R.id.ll_coinstrip);
        coinAppliedMsgView = rootView.findViewById(R.id.coinappliedmsg);

        continueShoppingView = rootView.findViewById(R.id.txt_continue_shoping);
        mainCartLayout = rootView.findViewById(R.id.ll_main_cart);
        // INVISIBLE rather than GONE keeps the layout's space while it is hidden; renderCart makes
        // it visible once a cart is drawn.
        mainCartLayout.setVisibility(View.INVISIBLE);
        // Size sheet for adding a wishlist product to the cart. Its header is filled by the
        // tv_action_button action, and its prices, size list and button are filled by reply 77.
        sizeSheet = new BottomSheetDialog(activity,R.style.BottomSheetDialogThemeWhiteWrapContent);
        View sizeSheetView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_size_wishlist, null);
        sizeSheet.setContentView(sizeSheetView);
        sizeSheet.setCancelable(true);
        sizeSheet.cancel();
        MaterialCardView sizeSheetCloseCard = sizeSheetView.findViewById(R.id.cv_close);
        sizeSheetCloseCard.setOnClickListener(this::dismissSizeSheet);
        sizeChartLink = sizeSheetView.findViewById(R.id.tv_size_chart);
        productPriceView = sizeSheetView.findViewById(R.id.product_price);
        sizeRecycler = sizeSheetView.findViewById(R.id.rv_size);
        additionalInfoView = sizeSheetView.findViewById(R.id.txt_additional_info);
        marketPriceView = sizeSheetView.findViewById(R.id.tv_market_price);
        // Sizes scroll horizontally in a single row.
        LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        sizeRecycler.setLayoutManager(sizeLayoutManager);
        bottomButtonLayout = sizeSheetView.findViewById(R.id.ll_bottom_button);

        buttonTextView = sizeSheetView.findViewById(R.id.tv_button);
        productNameView = sizeSheetView.findViewById(R.id.productName);
        productImageView = sizeSheetView.findViewById(R.id.image);

        // Wishlist sheet, opened by showWishlist when reply 42 or 17 yields products; its grid
        // shows two items per row.
        wishlistSheet = new BottomSheetDialog(activity,R.style.BottomSheetDialogThemeWhiteWrapContent);
        View wishlistSheetView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_wishlist, null);
        wishlistSheet.setContentView(wishlistSheetView);
        wishlistSheet.setCancelable(true);
        wishlistSheet.cancel();
        wishlistItemView = wishlistSheetView.findViewById(R.id.tv_wishlist_item);
        wishlistRecycler = wishlistSheetView.findViewById(R.id.recyclerview_wishlist);
        MaterialCardView wishlistCloseCard = wishlistSheetView.findViewById(R.id.cv_close);
        MaterialCardView viewAllCard = wishlistSheetView.findViewById(R.id.cv_view_all);
        wishlistRecycler.setLayoutManager(new GridLayoutManager(activity, 2));

        wishlistCloseCard.setOnClickListener(this::dismissWishlistSheet);
        viewAllCard.setOnClickListener(this::openWishlistPage);


        // Confirmation dialog for removing a cart row. Its texts are fixed here, while the OK and
        // cancel listeners are replaced each time a row's remove action opens it, so OK acts on
        // the row last tapped.
        removeItemDialog = new Dialog(activity, R.style.Button_Dialog);
        removeItemDialog.setCancelable(true);
        View removeItemDialogView = getLayoutInflater().inflate(R.layout.dialog_negative_cancel_ok_button, null);
        negativeCancelView = removeItemDialogView.findViewById(R.id.tv_negative_cancel);
        negativeOkView = removeItemDialogView.findViewById(R.id.tv_negative_ok);
        dialogHeaderView = removeItemDialogView.findViewById(R.id.tv_dialog_header);
        ImageView closeView = removeItemDialogView.findViewById(R.id.dialog_close);
        closeView.setOnClickListener(this::dismissRemoveDialog);
        AppUtils.setTextOrHide(dialogHeaderView,"Remove Item");
        negativeCancelView.setText(getString(R.string.cancel));
        negativeOkView.setText(getString(R.string.REMOVE));
        negativeDetailsView = removeItemDialogView.findViewById(R.id.tv_negative_details);
        negativeDetailsView.setText(getString(R.string.Are_you_sure_want_to_remove_item));

        removeItemDialog.setContentView(removeItemDialogView);

        // Confirmation dialog for moving a cart row to the wishlist; as with the remove dialog,
        // the OK listener is set per row in the movetowhislist action.
        moveToWishlistDialog = new Dialog(activity, R.style.Button_Dialog);
        moveToWishlistDialog.setCancelable(true);
        View mainview = getLayoutInflater().inflate(R.layout.dialog_cancel_ok_button, null);
        cancelTextView = mainview.findViewById(R.id.txt_cancel);
        okTextView = mainview.findViewById(R.id.tv_ok);
        TextView dialogHeader = mainview.findViewById(R.id.tv_dialog_header_positive);
        AppUtils.setTextOrHide(dialogHeader,"Move to wishlist");
        cancelTextView.setText(getString(R.string.cancel));
        okTextView.setText(getString(R.string.MOVE_TO_WISHLIST));
        detailsTextView = mainview.findViewById(R.id.tv_details);
        ImageView moveDialogCloseView = mainview.findViewById(R.id.dialog_close);
        moveDialogCloseView.setOnClickListener(this::dismissMoveDialog);
        detailsTextView.setText(getString(R.string.Are_you_sure_want_to_move_this_item));

        moveToWishlistDialog.setContentView(mainview);
    }


    /**
     * Decides the prepaid discount row from a feature code. The row shows only for
     * "PREPAID_DISCOUNT_Y" (compared ignoring case) with payment data, prepaid data and a non-zero
     * saving; for example, a saving of 50 shows "₹ 50". A zero saving, missing data,
     * "PREPAID_DISCOUNT_N" or any other code hides the row.
     */
    public final void applyPrepaidDiscount(String featureCode, CartCheckoutResponseData cartResponse) {
        if ("PREPAID_DISCOUNT_Y".equalsIgnoreCase(featureCode)) {
            if (cartResponse.getPaymentAdditionalData() != null) {
                PaymentAdditionalData paymentAdditionalData = cartResponse.getPaymentAdditionalData();
                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                    if (prepaidDiscountData.getSavingAmount() != 0) {
                        prepaidDiscountLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(prepaidDiscountView, "₹ " + prepaidDiscountData.getSavingAmount());
                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                } else {
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            } else {
                prepaidDiscountLayout.setVisibility(View.GONE);
            }
        } else if ("PREPAID_DISCOUNT_N".equalsIgnoreCase(featureCode)) {
            prepaidDiscountLayout.setVisibility(View.GONE);
        } else {
            prepaidDiscountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the feature code for applyPrepaidDiscount from the AB data saved in preferences, which
     * renderCart refreshes from the cart just before calling this. If the active feature is named
     * FEATURE_NAME_PREPAID, its code value is used. Otherwise the first default feature with that
     * name supplies its default code. Missing data along either path hides the row.
     */
    public final void updatePrepaidVisibility(CartCheckoutResponseData cartResponse) {
        ABData abData = AppPreferences.getInstance(activity).getAbData();
        if (null != abData) {
            if ((abData.getAbFeatureData() != null)) {
                ABFeatureData abFeatureData = abData.getAbFeatureData();
                if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(abFeatureData.getFeatureName())) {
                    if (abFeatureData.getFeatureCodeValue() != null) {
                        applyPrepaidDiscount(abFeatureData.getFeatureCodeValue(), cartResponse);
                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (abData.getDefaultABFeatureDataList() != null) {
                        DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                        // If the default list exists but is empty, nothing inside runs, so the row
                        // keeps whatever visibility it had before.
                        if ((defaultABFeatureDataList.getDefaultFeatureDataList() != null) && (defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0)) {
                            List<DefaultFeatureData> featureDataList = defaultABFeatureDataList.getDefaultFeatureDataList();
                            DefaultFeatureData defaultFeatureData = null;
                            // The first match wins; later entries with the same name are ignored.
                            for (DefaultFeatureData feature : featureDataList) {
                                if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(feature.getFeatureName())) {
                                    defaultFeatureData = feature;
                                    break;
                                }
                            }

                            if (defaultFeatureData != null) {
                                if (defaultFeatureData.getDefaultCode() != null) {
                                    applyPrepaidDiscount(defaultFeatureData.getDefaultCode(), cartResponse);
                                } else {
                                    prepaidDiscountLayout.setVisibility(View.GONE);
                                }
                            } else {
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no active feature data, falls back to the same default-list lookup as
                // above, with the same rule that an empty list leaves the row untouched.
                if (abData.getDefaultABFeatureDataList() != null) {
                    DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                    if ((defaultABFeatureDataList.getDefaultFeatureDataList() != null) && (defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0)) {
                        List<DefaultFeatureData> featureDataList = defaultABFeatureDataList.getDefaultFeatureDataList();
                        DefaultFeatureData defaultFeatureData = null;
                        for (DefaultFeatureData feature : featureDataList) {
                            if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(feature.getFeatureName())) {
                                defaultFeatureData = feature;
                                break;
                            }
                        }

                        if (defaultFeatureData != null) {
                            if (defaultFeatureData.getDefaultCode() != null) {
                                applyPrepaidDiscount(defaultFeatureData.getDefaultCode(), cartResponse);
                            } else {
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }
                        } else {
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        }

                    }
                } else {
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            }
        } else {
            prepaidDiscountLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Routes the checkout button. Unverified users go to code 168 with the cart wrapped in
     * UserRedirectionData. Verified users with an address id go to code 109 with the cart itself,
     * and without one they go to code 187 to add an address. Every branch logs
     * R_CART_PAGE_PLACE_ORDER_BUTTON_CLICK with the name of the landing screen.
     */
    public final void onPlaceOrder() {
        HashMap<String, Object> map = new HashMap<>();
        if (!AppPreferences.getInstance(activity).getUserData().getisVerified()) {
            // The logged-out check comes first, so a logged-out cart is sent without the mobile
            // number even when it has an address id; only the middle branch attaches mobileNumber.
            if (cartResponse != null && cartResponse.getIsLoggedOutUser()) {
                UserRedirectionData data = new UserRedirectionData();
                data.setCartCheckoutResponseData(cartResponse);
                map.put(" Landing_Screen", "LOGIN_SCREEN");
                EventData eventData = new EventData("R_CART_PAGE_PLACE_ORDER_BUTTON_CLICK", map, null);
                trackEvent(eventData);
                eventBus.navigateToFragment(168, data);
            } else if (cartResponse != null && cartResponse.getAddressId() != null) {
                UserRedirectionData data = new UserRedirectionData();
                data.setCartCheckoutResponseData(cartResponse);
                data.setMobileNumber(mobileNumber);
                map.put(" Landing_Screen", "LOGIN_SCREEN");
                EventData eventData = new EventData("R_CART_PAGE_PLACE_ORDER_BUTTON_CLICK", map, null);
                trackEvent(eventData);
                eventBus.navigateToFragment(168, data);

            } else {
                UserRedirectionData data = new UserRedirectionData();
                data.setCartCheckoutResponseData(cartResponse);
                map.put(" Landing_Screen", "LOGIN_SCREEN");
                EventData eventData = new EventData("R_CART_PAGE_PLACE_ORDER_BUTTON_CLICK", map, null);
                trackEvent(eventData);
                eventBus.navigateToFragment(168, data);
            }
        } else {
            // renderCart fills addressId when a default address exists, so a cart without a
            // default address ends on the add-address path.
            if (cartResponse != null && cartResponse.getAddressId() != null) {
                map.put(" Landing_Screen", "PAYMENT_SCREEN");
                EventData eventData = new EventData("R_CART_PAGE_PLACE_ORDER_BUTTON_CLICK", map, null);
                trackEvent(eventData);
                eventBus.navigateToFragment(109, cartResponse);
            } else {
                map.put(" Landing_Screen", "ADD_ADDRESS_SCREEN");
                EventData eventData = new EventData("R_CART_PAGE_PLACE_ORDER_BUTTON_CLICK", map, null);
                trackEvent(eventData);
                SelectAddressForAll data = new SelectAddressForAll();
                data.setCartCheckoutResponseData(cartResponse);
                eventBus.navigateToFragment(187, data);
            }
        }
    }

    /**
     * Row actions arrive here from the cart, wishlist and size adapters, all three of which are
     * given this. The view id selects the action, and msgData is cast to the payload type that row
     * sends, so a payload of another type throws ClassCastException.
     */
    @Override
    public void onItemAction(int msgId, Object msgData) {
        switch (msgId) {
            // Product tap in the wishlist sheet: closes the sheet, builds a product-detail listing
            // for the tapped product, logs R_PRODUCT_CLICK with its attributes and navigates with
            // code 106.
            case R.id.cartimage:
                wishlistSheet.cancel();
                ProductBasicData productBasicData = (ProductBasicData) msgData;
                AllProductData allProductData = new AllProductData();
                allProductData.setListingId(productBasicData.getProductArticleId());
                allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                allProductData.setTitle(productBasicData.getProductText());
                allProductData.setProductDetailFlowType("NORMAL_FLOW");
                HashMap<String, Object> productWishlistMap = new HashMap<>();
                productWishlistMap.put("SOURCE", "SHOPING_CART_SCREEN");
                // Engagement data is attached only when tracking data exists, and each id that is
                // present is copied both into it and into the event map.
                if (productBasicData.getTrackingData() != null) {
                    ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                    TrackingData trackingData = productBasicData.getTrackingData();
                    if (trackingData.getSourceId() != null) {
                        containerEngagementData.setSourceId(trackingData.getSourceId());
                        productWishlistMap.put("sourceId", trackingData.getSourceId());
                    }
                    if (trackingData.getContainerId() != null) {
                        containerEngagementData.setLandingContainerId(trackingData.getContainerId());
                        productWishlistMap.put("containerId", trackingData.getContainerId());
                    }
                    if (trackingData.getSourceType() != null) {
                        containerEngagementData.setSourceType(trackingData.getSourceType());
                        productWishlistMap.put("sourceType", trackingData.getSourceType());
                    }
                    allProductData.setContainerEngagementData(containerEngagementData);

                }
                if (productBasicData.getProductText() != null) {
                    productWishlistMap.put("product_title", productBasicData.getProductText());
                }
                if (productBasicData.getBuyerPrice() != null) {
                    productWishlistMap.put("price ", productBasicData.getBuyerPrice());
                }
                if (productBasicData.getIcon() != null) {
                    productWishlistMap.put("ICON_URL", productBasicData.getIcon());
                }
                if (productBasicData.getMrp() != null) {
                    productWishlistMap.put("mrp", productBasicData.getMrp());
                }
                if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
                    productWishlistMap.put("product_other_images", productBasicData.getOtherImages());
                }
                if (productBasicData.getArticleNumber() != null) {
                    productWishlistMap.put("articleNumber", productBasicData.getArticleNumber());
                }
                if (productBasicData.getProductCategory() != null) {
                    productWishlistMap.put("productCategory", productBasicData.getProductCategory());
                }
                if (productBasicData.getProductColor() != null) {
                    productWishlistMap.put("productColor", productBasicData.getProductColor());
                }
                if (productBasicData.getProductSubCategory() != null) {
                    productWishlistMap.put("productSubCategory", productBasicData.getProductSubCategory());
                }
                if (productBasicData.getProductSubCategoryType() != null) {
                    productWishlistMap.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                }
                EventData eventData = new EventData("R_PRODUCT_CLICK", productWishlistMap, allProductData.getListingId());
                trackEvent(eventData);
                eventBus.navigateToFragment(106, allProductData);
                break;
            // Removes a wishlist product from the sheet. The progress dialog is non-cancelable and
            // is closed by reply 17 or by onFailureResponse. Reply 17 also drops the product from
            // the cached wishlist and redraws the sheet.
            case R.id.cv_close:
                WishListProductClickData wishListProductClickData = (WishListProductClickData) msgData;
                productBasicData = wishListProductClickData.getProductBasicData();
                DialogUtils.showDefaultProgress(getActivity(), false);
                HashMap<String, Object> productClickMap = new HashMap<String, Object>();
                productClickMap.put("SOURCE", "WISHLIST_POPUP");
                if (productBasicData.getProductText() != null) {
                    productClickMap.put("product_title", productBasicData.getProductText());
                }
                if (productBasicData.getBuyerPrice() != null) {
                    productClickMap.put("price ", productBasicData.getBuyerPrice());
                }
                if (productBasicData.getIcon() != null) {
                    productClickMap.put("ICON_URL", productBasicData.getIcon());
                }
                if (productBasicData.getMrp() != null) {
                    productClickMap.put("mrp", productBasicData.getMrp());
                }
                if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
                    productClickMap.put("product_other_images", productBasicData.getOtherImages());
                }
                if (productBasicData.getArticleNumber() != null) {
                    productClickMap.put("articleNumber", productBasicData.getArticleNumber());
                }
                if (productBasicData.getProductCategory() != null) {
                    productClickMap.put("productCategory", productBasicData.getProductCategory());
                }
                if (productBasicData.getProductColor() != null) {
                    productClickMap.put("productColor", productBasicData.getProductColor());
                }
                if (productBasicData.getProductSubCategory() != null) {
                    productClickMap.put("productSubCategory", productBasicData.getProductSubCategory());
                }
                if (productBasicData.getProductSubCategoryType() != null) {
                    productClickMap.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                }
                EventData removeFromWishlistEvent = new EventData("R_REMOVE_FROM_WISHLIST", productClickMap, productBasicData.getProductArticleId());
                trackEvent(removeFromWishlistEvent);
                WishlistRequest data = new WishlistRequest(productBasicData.getProductArticleId());
                RequestObject reqObject = new RequestObject(17, data, activity, "removeWishListProducts");
                TransportManager.getInstance().passData(reqObject);

                break;
            // Nulling the cached cart forces loadCart to fetch instead of re-rendering the old
            // one.
            case R.id.rl_flash_sale:
                cartResponse = null;
                loadCart();
                break;
            // Only records the choice; onSizeButtonClick and onContainerButtonClick read it when
            // the add button is pressed.
            case R.id.size_layout:
                selectedSize = (String) msgData;
                break;
            case R.id.iv_size_circle:
                selectedSizeCircle = (String) msgData;
                break;
            // Action button on a wishlist row. selectedSize is cleared so a size picked for an
            // earlier product does not carry over. AVAILABLE_TO_MOVE_TO_CART fills the size sheet
            // header and requests product details with request 77, and the sheet opens only when
            // that reply arrives. AVAILABLE_IN_CART just closes the wishlist sheet, and any other
            // status does nothing.
            case R.id.tv_action_button:
                selectedSize = "";
                WishlistProductData wishlistProductData = (WishlistProductData) msgData;
                selectedProduct = wishlistProductData.getProductBasicData();
                if (wishlistProductData.getAvailabilityStatus().equals("AVAILABLE_TO_MOVE_TO_CART")) {
                    selectedProductId = selectedProduct.getProductArticleId();
                    productNameView.setText(selectedProduct.getProductText());
                    AppUtils.loadImage2(activity, selectedProduct.getIcon(), productImageView);
                    AppUtils.setTextOrHide(additionalInfoView, selectedProduct.getAdditionalInfo());
                    ProductRequestData productRequestData = new ProductRequestData();
                    productRequestData.setDynamicRequestData(null);
                    productRequestData.setNotificationData(null);
                    productRequestData.setProductId(selectedProduct.getProductArticleId());
                    RequestObject req = new RequestObject(77, productRequestData, activity, "getProductDescriptionData");
                    TransportManager.getInstance().passData(req);
                } else if (wishlistProductData.getAvailabilityStatus().equals("AVAILABLE_IN_CART")) {
                    wishlistSheet.cancel();
                }
                break;
            // Remove button on a cart row. The delete request and the event map are built now but
            // sent only when the dialog's OK is pressed; the cart id is added when the loaded cart
            // has one.
            case R.id.removecartlayout:
                productBasicData = (ProductBasicData) msgData;
                CartDeleteRequest cartDeleteRequest = new CartDeleteRequest();
                cartDeleteRequest.setProductArticleId(productBasicData.getProductArticleId());
                //map for event
                HashMap<String, Object> removeWishlistMap = new HashMap<>();
                if (productBasicData.getProductText() != null) {
                    removeWishlistMap.put("product_title", productBasicData.getProductText());
                }
                if (productBasicData.getBuyerPrice() != null) {
                    removeWishlistMap.put("price ", productBasicData.getBuyerPrice());
                }
                if (productBasicData.getIcon() != null) {
                    removeWishlistMap.put("ICON_URL", productBasicData.getIcon());
                }
                if (productBasicData.getMrp() != null) {
                    removeWishlistMap.put("mrp", productBasicData.getMrp());
                }
                if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
                    removeWishlistMap.put("product_other_images", productBasicData.getOtherImages());
                }
                if (productBasicData.getArticleNumber() != null) {
                    removeWishlistMap.put("articleNumber", productBasicData.getArticleNumber());
                }
                if (productBasicData.getProductCategory() != null) {
                    removeWishlistMap.put("productCategory", productBasicData.getProductCategory());
                }
                if (productBasicData.getProductColor() != null) {
                    removeWishlistMap.put("productColor", productBasicData.getProductColor());
                }
                if (productBasicData.getProductSubCategory() != null) {
                    removeWishlistMap.put("productSubCategory", productBasicData.getProductSubCategory());
                }
                if (productBasicData.getProductSubCategoryType() != null) {
                    removeWishlistMap.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                }
                if (this.cartResponse != null) {
                    if (this.cartResponse.getActualCartId() != null) {
                        cartDeleteRequest.setCartId(this.cartResponse.getActualCartId());
                    }
                }
                removeItemDialog.show();
                negativeCancelView.setOnClickListener(this::onRemoveCancelClick);
                // The lambda captures this row's request and map. Opening the dialog for another
                // row replaces the listener, after which OK removes that other row instead.
                negativeOkView.setOnClickListener(pView -> confirmRemoveFromCart(removeWishlistMap, cartDeleteRequest, pView));
                break;
            // Move-to-wishlist on a cart row: opens the confirmation and binds its OK to this row,
            // so nothing is sent until OK is pressed.
            case R.id.movetowhislist:
                pendingSizeQtyUpdate = null;
                ProductSizeQuantityInputBasicDetailData cartItem = (ProductSizeQuantityInputBasicDetailData) msgData;
                moveToWishlistDialog.show();
                okTextView.setOnClickListener(pView -> confirmMoveToWishlist(cartItem, pView));
                cancelTextView.setOnClickListener(this::dismissMoveToWishlistDialog);
                break;
            // Size or quantity change on a cart row. A non-cancelable progress dialog is shown
            // before the request; reply 20 falls through into case 14, which closes it.
            case R.id.cart_product_data:
                DialogUtils.showDefaultProgressCancelable(activity, false);
                CartUpdateRequestWithSelectionInformation cartUpdateRequestWithSelectionInformation = (CartUpdateRequestWithSelectionInformation) msgData;
                CartUpdateRequest cartUpdateRequest = cartUpdateRequestWithSelectionInformation.getCartUpdateRequest();
                //update the mapped size if required
                if (cartUpdateRequestWithSelectionInformation.isMappingChangeRequired() &&
                        AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> displaySizeMappingData = sizeMappingData.getDisplaySizeMapping();
                        String categoryName = cartUpdateRequestWithSelectionInformation.getCategoryName();
                        if (categoryName != null && displaySizeMappingData.containsKey(categoryName)) {
                            HashMap<String, String> singleCategoryMapping = displaySizeMappingData.get(categoryName);
                            if (singleCategoryMapping != null && singleCategoryMapping.containsValue(cartUpdateRequest.getSize())) {
                                String size = cartUpdateRequest.getSize();
                                // Reverse lookup: the preference mapping goes from server size to
                                // display size, so the loop finds the key whose value is the
                                // picked size and sends that key. For example, mapping {"32": "M"}
                                // with a pick of "M" sends "32". The loop does not break, so if
                                // two keys share a display value, the last one in HashMap
                                // iteration order is used.
                                for (String key : singleCategoryMapping.keySet()) {
                                    if (size.equals(singleCategoryMapping.get(key))) {
                                        cartUpdateRequest.setSize(key);
                                    }
                                }
                            }
                        }
                    }
                }
                // Recorded so reply 20 can choose between the size toast and the quantity toast.
                pendingSizeQtyUpdate = cartUpdateRequestWithSelectionInformation.getUpdateedSizeQty();
                if (this.cartResponse != null) {
                    if (this.cartResponse.getActualCartId() != null) {
                        cartUpdateRequest.setCartId(this.cartResponse.getActualCartId());
                    }
                }
                // Request type 20; its reply renders the updated cart through the fall-through
                // into case 14.
                RequestObject updateRequest = new RequestObject(20, cartUpdateRequest, activity, "updateSizeAndQuantityOfCartWithCode");
                TransportManager.getInstance().passData(updateRequest);
                break;
            default:
                break;
        }
    }

    private void onRemoveCancelClick(View view) {
        removeItemDialog.cancel();
    }

    /**
     * Runs on the remove dialog's OK. It logs R_REMOVE_FROM_CART with the attributes gathered when
     * the dialog opened and sends request type 21. The dialog stays open until reply 21 cancels
     * it, and onFailureResponse leaves it open.
     */
    private void confirmRemoveFromCart(HashMap<String, Object> removeWishlistMap, CartDeleteRequest cartDeleteRequest, View pView) {
        DialogUtils.showDefaultProgress(activity, false);
        EventData eventData = new EventData("R_REMOVE_FROM_CART", removeWishlistMap, cartDeleteRequest.getProductArticleId());
        trackEvent(eventData);
        RequestObject reqObject = new RequestObject(21, cartDeleteRequest, activity, "removeCartProduct");
        TransportManager.getInstance().passData(reqObject);
    }

    private void dismissMoveToWishlistDialog(View view) {
        moveToWishlistDialog.cancel();
    }

    /**
     * Runs on the move dialog's OK; the parameter shadows the selectedProduct field, which is not
     * touched here. It logs R_ADD_TO_WISHLIST with the product's attributes, then sends request
     * 28. The request carries the product id, the row's tracking data when present and the cart id
     * when known.
     */
    private void confirmMoveToWishlist(ProductSizeQuantityInputBasicDetailData selectedProduct, View view) {
        DialogUtils.showDefaultProgress(activity, false);
        WishlistRequest wishlistData = new WishlistRequest();
        wishlistData.setProductId(selectedProduct.getProductBasicData().getProductArticleId());
        if (selectedProduct.getTrackingData() != null) {
            wishlistData.setTrackingData(selectedProduct.getTrackingData());
        }
        if (cartResponse != null && cartResponse.getActualCartId() != null) {
            wishlistData.setCartId(cartResponse.getActualCartId());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("SOURCE", "SHOPING_CART_SCREEN");
        if (selectedProduct.getProductBasicData() != null) {
            ProductBasicData productBasicData = selectedProduct.getProductBasicData();
            if (productBasicData.getProductText() != null) {
                map.put("product_title", productBasicData.getProductText());
            }
            if (productBasicData.getBuyerPrice() != null) {
                map.put("price ", productBasicData.getBuyerPrice());
            }
            if (productBasicData.getIcon() != null) {
                map.put("ICON_URL", productBasicData.getIcon());
            }
            if (productBasicData.getMrp() != null) {
                map.put("mrp", productBasicData.getMrp());
            }
            if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
                map.put("product_other_images", productBasicData.getOtherImages());
            }
            if (productBasicData.getArticleNumber() != null) {
                map.put("articleNumber", productBasicData.getArticleNumber());
            }
            if (productBasicData.getProductCategory() != null) {
                map.put("productCategory", productBasicData.getProductCategory());
            }
            if (productBasicData.getProductColor() != null) {
                map.put("productColor", productBasicData.getProductColor());
            }
            if (productBasicData.getProductSubCategory() != null) {
                map.put("productSubCategory", productBasicData.getProductSubCategory());
            }
            if (productBasicData.getProductSubCategoryType() != null) {
                map.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
            }
        }
        EventData eventData = new EventData("R_ADD_TO_WISHLIST", map, selectedProduct.getProductBasicData().getProductArticleId());
        trackEvent(eventData);
        RequestObject reqObject = new RequestObject(28, wishlistData, activity, "moveFromCartToWishList");
        TransportManager.getInstance().passData(reqObject);
    }

    /**
     * Handles the size sheet's button text. GO_TO_CART clears the wishlist cache, navigates with
     * code 111 and closes the sheet. ADD_TO_CART needs either a selectedSize or a defaultSize:
     * with neither, the sheet stays open with a toast; otherwise one product with quantity 1 is
     * sent as request 33. Any other button type does nothing.
     */
    private void onSizeButtonClick(ButtonWithUpperLayout buttonWithUpperLayout, View v) {
        if ("BUTTON_TYPE_GO_TO_CART".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
            AppSession appSession = AppSession.getInstance();
            appSession.setWishlistCache(null);
            eventBus.navigateToFragment(111, null);
            sizeSheet.cancel();
        } else if ("BUTTON_TYPE_ADD_TO_CART".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
            if (TextUtils.isEmpty(selectedSize) && TextUtils.isEmpty(defaultSize)) {
                sizeSheet.show();
                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
            } else {
                if (TextUtils.isEmpty(selectedSize) && TextUtils.isEmpty(defaultSize)) {
                    sizeSheet.show();
                    DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
                } else {
                    ArrayList<ProductSizeQuantityInputData> sizeQuantityInputDataList = new ArrayList<>();
                    ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                    productSizeQuantityInputData.setProductId(selectedProductId);
                    SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
                    // The user's pick wins over the default. For example, selectedSize "" with
                    // defaultSize "M" sends "M", while selectedSize "L" sends "L" whatever the
                    // default is.
                    if (!TextUtils.isEmpty(selectedSize)) {
                        sizeQuantityInputData.setSize(selectedSize);
                    } else {
                        sizeQuantityInputData.setSize(defaultSize);
                    }
                    sizeQuantityInputData.setQuantity(1);
                    productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                    sizeQuantityInputDataList.add(productSizeQuantityInputData);
                    // The add-to-cart event is logged only when a product id exists; the request
                    // itself is sent either way.
                    if (selectedProductId != null) {
                        sendAddToCartEvent(sizeQuantityInputData, selectedProductId, buttonWithUpperLayout.getCartButtonType());
                    }
                    DialogUtils.showDefaultProgress(activity, false);
                    ButtonCartAddRequest cartAddRequest = new ButtonCartAddRequest(sizeQuantityInputDataList, buttonWithUpperLayout.getCartButtonType());
                    cartAddRequest.setCartFlowType("REGULAR");
                    // Reply 33 renders the returned cart, and renderCart's delayed dismiss closes
                    // the progress dialog shown above.
                    RequestObject req = new RequestObject(33, cartAddRequest, activity, "addToButtonCart");
                    TransportManager.getInstance().passData(req);
                    sizeSheet.cancel();
                }
            }
        }
    }

    /**
     * The chart image was already loaded by reply 77; this opens the dialog and logs
     * R_SIZE_CHART_CLICK with the product id.
     */
    private void showSizeChart(ProductData productData, View v) {
        sizeChartDialog.show();
        EventData eventData = new EventData("R_SIZE_CHART_CLICK", productData.getProductId());
        trackEvent(eventData);
    }

    /**
     * Lets a caller hand over a cart before the view shows, so loadCart in onResume renders it
     * without a request; onResume discards it when the session reports no checkout data.
     */
    public void setCartData(CartCheckoutResponseData response) {
        cartResponse = response;
    }

    /**
     * The argument is used only for the null check: renderCart reads the cartResponse field, so
     * callers store the cart there first, as each caller in this class does. A null cart shows an
     * empty-cart toast and leaves the screen as it was.
     */
    public void showCart(CartCheckoutResponseData cartCheckoutResponseData) {
        if (cartCheckoutResponseData == null) {
            DialogUtils.showToastMessage(activity, getString(R.string.YOUR_CART_IS_EMPTY));
            return;
        }
        renderCart();
    }

    /**
     * Draws the screen from cartResponse in a fixed order: containers, saved AB data and the
     * prepaid row, the cart-changed notice, the address or pincode section, checkout state, the
     * coin strip, the item list with display sizes, the price summary, and finally a delayed
     * progress dismiss. The address step must come before the checkout-state step because it may
     * set checkoutDisabled.
     */
    public final void renderCart() {
        mainCartLayout.setVisibility(View.VISIBLE);
        cartContentLayout.setVisibility(View.VISIBLE);
        cartRecycler.setVisibility(View.VISIBLE);
        // Saved before updatePrepaidVisibility, which reads the AB data from preferences, so the
        // prepaid row follows this cart's data.
        if (cartResponse.getAbData() != null) {
            AppPreferences.getInstance(activity).setAbData(cartResponse.getAbData());
        }
        updatePrepaidVisibility(cartResponse);
        // The notice text comes from the session, and the card hides when there is none.
        if (AppSession.getInstance().getCartValueModifiedMessage() != null) {
            AppUtils.setTextOrHide(cartChangingInfoView, AppSession.getInstance().getCartValueModifiedMessage());
            cartChangingInfoCard.setVisibility(View.VISIBLE);
        } else {
            cartChangingInfoCard.setVisibility(View.GONE);
        }
        checkoutDisabled = false;
        // With saved addresses, the pincode prompt is hidden and the default address drives
        // delivery and checkout state.
        if (cartResponse.getAddressDataList() != null && cartResponse.getAddressDataList().size() > 0) {
            pincodeLayoutCard.setVisibility(View.GONE);
            List<AddressData> addressDataList = cartResponse.getAddressDataList();
            AppUtils.setTextOrHide(checkoutButton, "PROCEED TO PAY");
            // only the first default address is shown
            for (AddressData address : addressDataList) {
                // If no address is marked default, nothing below runs: the address card keeps its
                // earlier visibility and this loop sets no address id on the cart.
                if (address.getIsDefault()) {
                    AppUtils.setTextOrHide(addressNameView, address.getAddressName());
                    AppUtils.setTextOrHide(mobileNumberView, "Phone Number: " + address.getContact());
                    String displayableAddress = "";
                    if (address.getAddress2() != null) {
                        // With a second line the text reads "A1 A2\nCITY -PIN, STATE"; without it
                        // the text reads "A1\nCITY-PIN, STATE", with no space before the dash.
                        displayableAddress = address.getAddress1() + " " + address.getAddress2() + "\n" + address.getCity() + " -" + address.getPinCode() + ", " + address.getState();
                    } else {
                        displayableAddress = address.getAddress1() + "\n" + address.getCity() + "-" + address.getPinCode() + ", " + address.getState();

                    }
                    // Home, Work and Others are matched ignoring case; any other type, or a
                    // missing one, gets the cottage icon.
                    if (address.getAddressType() != null) {
                        if ("Home".equalsIgnoreCase(address.getAddressType())) {
                            addressTypeIcon.setImageResource(R.drawable.revamp_cottage);
                        } else if ("Work".equalsIgnoreCase(address.getAddressType())) {
                            addressTypeIcon.setImageResource(R.drawable.revamp_office);
                        } else if ("Others".equalsIgnoreCase(address.getAddressType())) {
                            addressTypeIcon.setImageResource(R.drawable.revamp_other);
                        }else{
                            addressTypeIcon.setImageResource(R.drawable.revamp_cottage);
                        }
                    }else{
                        addressTypeIcon.setImageResource(R.drawable.revamp_cottage);
                    }
                    AppUtils.setTextOrHide(displayableAddressView, displayableAddress);
                    addressCard.setVisibility(View.VISIBLE);
                    // Stored on the cart so onPlaceOrder sees an address id and the next screen
                    // receives this address.
                    cartResponse.setAddressId(address.getAddressid());
                    cartResponse.setAddressData(address);
                    if (address.getContact() != null) {
                        mobileNumber = address.getContact();
                    }
                    // The out-of-stock card also hides the prepaid row. The deliverable branch
                    // below sets the same card again, while TXN_NOT_ALLOWED replaces its text with
                    // the not-serving message.
                    if (cartResponse.getOutOfStockText() != null) {
                        outOfStockView.setText(cartResponse.getOutOfStockText());
                        outOfStockCard.setVisibility(View.VISIBLE);
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    } else {
                        outOfStockCard.setVisibility(View.GONE);
                    }
                    // An address that does not allow transactions dims and disables checkout and
                    // reuses the out-of-stock card for the not-serving message. checkoutDisabled
                    // keeps the later shouldDisableCheckout step from turning the button back on.
                    if ("TXN_NOT_ALLOWED".equalsIgnoreCase(address.getDeliverySupportType())) {
                        checkoutDisabled = true;
                        checkoutButton.setAlpha(.5f);
                        checkoutButton.setClickable(false);
                        outOfStockCard.setVisibility(View.VISIBLE);
                        outOfStockView.setText(R.string.not_serving);
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    } else {
                        checkoutDisabled = false;

                        if (cartResponse.getOutOfStockText() != null) {
                            outOfStockView.setText(cartResponse.getOutOfStockText());
                            outOfStockCard.setVisibility(View.VISIBLE);
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        } else {
                            outOfStockCard.setVisibility(View.GONE);
                        }
                        checkoutButton.setAlpha(1f);
                        checkoutButton.setClickable(true);
                    }
                    // The delivery support type is saved as the transaction type on the cart. If
                    // the session already holds checkout data, it is saved there too, so both
                    // carry the chosen address.
                    cartResponse.setTxnType(address.getDeliverySupportType());
                    AppSession appSession = AppSession.getInstance();
                    if (appSession.getCheckoutData() != null) {
                        appSession.getCheckoutData().setAddressId(address.getAddressid());
                        appSession.getCheckoutData().setTxnType(address.getDeliverySupportType());
                    }
                    break;
                }
            }
        } else {
            // With no saved addresses, the pincode prompt shows instead, using the pincode stored
            // by the last lookup. When both city and pincode are known, it shows "Change Pin" with
            // them; otherwise it shows "Enter Pin" and a request to check delivery.
            addressCard.setVisibility(View.GONE);
            if (AppPreferences.getInstance(activity).getPincodeData() != null) {
                PincodeData pincodeData = AppPreferences.getInstance(activity).getPincodeData();
                if (pincodeData.getCity() != null && pincodeData.getPincode() != null) {
                    deliveryPincodeView.setVisibility(View.VISIBLE);
                    deliveryText.setVisibility(View.GONE);
                    AppUtils.setTextOrHide(enterPinView, "Change Pin");
                    AppUtils.setTextOrHide(deliveryPincodeView, "Deliver to " + pincodeData.getCity() + " - " + pincodeData.getPincode());
                } else {
                    deliveryPincodeView.setVisibility(View.GONE);
                    AppUtils.setTextOrHide(enterPinView, "Enter Pin");
                    AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                }
            } else {
                deliveryPincodeView.setVisibility(View.GONE);
                AppUtils.setTextOrHide(enterPinView, "Enter Pin");
                AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
            }
            pincodeLayoutCard.setVisibility(View.VISIBLE);
            UserData userData = AppPreferences.getInstance(activity).getUserData();
            if (!userData.getisVerified()) {
                AppUtils.setTextOrHide(checkoutButton,"PROCEED TO PAY");
            } else {
                AppUtils.setTextOrHide(checkoutButton,"PROCEED TO PAY");
            }
        }
        // checkoutDisabled is reset at the start of each render and set only in the
        // default-address branch.
        if (!checkoutDisabled) {
            // Applies the server's disable flag only when the address did not already block
            // checkout. For example, an allowed address with shouldDisableCheckout true gives
            // alpha 0.5 and no clicks; with false it gives full opacity and clicks.
            if (cartResponse.getShouldDisableCheckout()) {

                checkoutButton.setAlpha(.5f);
                checkoutButton.setClickable(false);
            } else {
                checkoutButton.setAlpha(1f);
                checkoutButton.setClickable(true);
            }
        }
        // The coin strip shows only when the deal code did not fail and a coin message exists. Its
        // text is message one, then the coin message, a space, and message two.
        if (cartResponse.getDealCodeData() != null) {
            DealCodeData dealCodeData = cartResponse.getDealCodeData();
            if (!dealCodeData.getIsApplyDealCodeFailed()) {
                if (dealCodeData.getCoinMessage() != null) {
                    AppUtils.setTextOrHide(coinAppliedMsgView, dealCodeData.getDealAppliedMessage1() + dealCodeData.getCoinMessage() + " " + dealCodeData.getDealAppliedMessage2());
                    coinStripLayout.setVisibility(View.VISIBLE);
                } else {
                    coinStripLayout.setVisibility(View.GONE);
                }
            } else {
                coinStripLayout.setVisibility(View.GONE);
            }
        } else {
            coinStripLayout.setVisibility(View.GONE);
        }

        // For a non-empty cart, the cart is saved to the session as both cart data and checkout
        // data, and server sizes are then swapped for display sizes before the adapter sees the
        // rows.
        if (cartResponse.getProductSizeQuantityInputBasicDetailDataList() != null && cartResponse.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
            AppSession.getInstance().setCartData(cartResponse);
            AppSession.getInstance().setCheckoutData(cartResponse);
            List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList = cartResponse.getProductSizeQuantityInputBasicDetailDataList();
            // The first pass renames dropdown keys from server size to display size for categories
            // that have a mapping. For example, mapping {"32": "M"} turns dropdown {"32": 3, "34":
            // 2} into {"M": 3, "34": 2} and flags the row mappingChangeRequired, so a later change
            // maps "M" back to "32". The LinkedHashMap keeps the keys in the order the source map
            // returns them.
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                SizeMappingData data = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (data.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> displaySizeMappingData = data.getDisplaySizeMapping();
                    for (ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData : productSizeQuantityInputBasicDetailDataList) {
                        String categoryName = productSizeQuantityInputBasicDetailData.getProductBasicData().getProductCategory();
                        HashMap<String, String> singleCategoryMapping;
                        LinkedHashMap<String, Integer> sizeQtyDropDown = new LinkedHashMap<>();
                        if (categoryName != null && displaySizeMappingData.containsKey(categoryName)) {
                            singleCategoryMapping = displaySizeMappingData.get(categoryName);
                            for (Map.Entry<String, Integer> entry : productSizeQuantityInputBasicDetailData.getSizeQuantityDropDownData().entrySet()) {
                                String key = entry.getKey();
                                if (singleCategoryMapping != null && singleCategoryMapping.containsKey(key)) {
                                    sizeQtyDropDown.put(singleCategoryMapping.get(key), entry.getValue());
                                    productSizeQuantityInputBasicDetailData.setMappingChangeRequired(true);
                                } else {
                                    sizeQtyDropDown.put(key, entry.getValue());
                                }
                            }
                            productSizeQuantityInputBasicDetailData.setSizeQuantityDropDownData(sizeQtyDropDown);
                        }
                    }
                }
            }
            // The second pass renames each row's selected sizes the same way, so the selected
            // value matches a key in the renamed dropdown.
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                SizeMappingData data = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (data.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> displaySizeMappingData = data.getDisplaySizeMapping();
                    for (ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData : productSizeQuantityInputBasicDetailDataList) {
                        String categoryName = productSizeQuantityInputBasicDetailData.getProductBasicData().getProductCategory();
                        HashMap<String, String> singleCategoryMapping;
                        if (categoryName != null && displaySizeMappingData.containsKey(categoryName)) {
                            singleCategoryMapping = displaySizeMappingData.get(categoryName);
                            List<SizeQuantityInputData> sizeQuantityInputDataList = productSizeQuantityInputBasicDetailData.getProductSizeQuantityInputData().getSizeQuantityInputDataList();
                            for (SizeQuantityInputData sizeQuantityInputData : sizeQuantityInputDataList) {
                                if (singleCategoryMapping != null && singleCategoryMapping.containsKey(sizeQuantityInputData.getSize())) {
                                    String displaysize = singleCategoryMapping.get(sizeQuantityInputData.getSize());
                                    sizeQuantityInputData.setSize(displaysize);
                                }
                            }
                        }
                    }
                }
            }
            // The adapter is created once and refilled afterwards; setAdapter runs on every
            // render, which reattaches it after onDestroyView cleared it.
            if (cartAdapter == null) {
                cartAdapter = new CartAdapter(getSafeContext(), productSizeQuantityInputBasicDetailDataList, this);
            } else {
                cartAdapter.setItems(productSizeQuantityInputBasicDetailDataList);
            }
            cartRecycler.setAdapter(cartAdapter);
            noCartCard.setVisibility(View.GONE);

            // In the price summary, each optional amount shows its row only when it is present.
            // The discount row is decided at the top of this block and again just before its text
            // is set.
            if (cartResponse.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartResponse.getCartPriceSummary();
                totalPayableView.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                cartTotalBottomView.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                if (cartPriceSummary.getDiscount() != null) {
                    discountLayout.setVisibility(View.VISIBLE);
                } else {
                    discountLayout.setVisibility(View.GONE);
                }
                if (cartPriceSummary.getTotalMrp() != null) {
                    mrpLayout.setVisibility(View.VISIBLE);
                    // OR-ing in the strike-through flag keeps the view's other paint flags.
                    mrpView.setPaintFlags(mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    AppUtils.setTextOrHide(mrpView, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalMrp())));

                } else {
                    mrpLayout.setVisibility(View.GONE);
                }

                if (cartPriceSummary.getTotalRapidPrice() != null) {
                    rapidPriceLayout.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(rapidPriceView, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalRapidPrice())));
                } else {
                    rapidPriceLayout.setVisibility(View.GONE);
                }
                if (cartPriceSummary.getAppliedRapidCoin() != null) {
                    AppUtils.setTextOrHide(rapidCoinsView, String.valueOf(cartPriceSummary.getAppliedRapidCoin()));
                    rapidCoinsLayout.setVisibility(View.VISIBLE);
                } else {
                    rapidCoinsLayout.setVisibility(View.GONE);
                }
                // Taxes of 0.0, or no taxes at all, read "INCLUDED" in the positive color; any
                // other value is shown as its number in black, so 18.5 shows "18.5".
                if (cartPriceSummary.getTaxes() != null && cartPriceSummary.getTaxes() == 0.0) {
                    AppUtils.setTextOrHide(taxView, "INCLUDED");
                    taxView.setTextColor(activity.getResources().getColor(R.color.positive_50));
                } else if (cartPriceSummary.getTaxes() != null) {
                    AppUtils.setTextOrHide(taxView, String.valueOf(cartPriceSummary.getTaxes()));
                    taxView.setTextColor(activity.getResources().getColor(R.color.black));
                } else {
                    taxView.setTextColor(activity.getResources().getColor(R.color.positive_50));
                    AppUtils.setTextOrHide(taxView, "INCLUDED");
                }
                // A shipping fee of 0 shows the Free string in the positive color. Any other fee
                // fills the rupees_value string, so 40 appears as "40" in black. A null fee falls
                // back to ActionStatus.DEFAULT_SHIPPING_TEXT.
                if (cartPriceSummary.getShippingFee() != null) {
                    if (cartPriceSummary.getShippingFee() == 0) {
                        shippingAmountView.setText(getString(R.string.Free));
                        shippingAmountView.setTextColor(activity.getResources().getColor(R.color.positive_50));
                    } else {
                        shippingAmountView.setTextColor(activity.getResources().getColor(R.color.black));
                        shippingAmountView.setText(getString(R.string.rupees_value, String.valueOf(cartPriceSummary.getShippingFee())));
                    }
                } else {
                    shippingAmountView.setTextColor(activity.getResources().getColor(R.color.positive_50));
                    shippingAmountView.setText(ActionStatus.DEFAULT_SHIPPING_TEXT);
                }
                if (cartPriceSummary.getDiscount() != null) {
                    discountView.setText(String.valueOf(cartPriceSummary.getDiscount()));
                } else {
                    discountLayout.setVisibility(View.GONE);
                }
                if (cartResponse.getProductSizeQuantityInputBasicDetailDataList() != null && cartResponse.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                    sendCartUpdatedEvent(cartResponse.getProductSizeQuantityInputBasicDetailDataList().size(), cartPriceSummary.getFormattedTotalAmount(), cartResponse.getProductSizeQuantityInputBasicDetailDataList());
                }
            }
            // The progress dialog is closed 100 ms later through a Handler on the current thread's
            // looper. Both branches end this way, which is how request 33's progress dialog gets
            // closed.
            Handler handler = new Handler();
            handler.postDelayed(DialogUtils::dismissProgress, 100);

        } else {
            // For an empty cart, the item list and summary area are hidden and the no-cart card is
            // shown.
            cartContentLayout.setVisibility(View.GONE);
            cartRecycler.setVisibility(View.GONE);
            noCartCard.setVisibility(View.VISIBLE);

            Handler handler = new Handler();
            handler.postDelayed(DialogUtils::dismissProgress, 100);
        }
    }

    /**
     * Opens the wishlist sheet for a non-empty list, creating the adapter once and refilling it
     * afterwards. For a null or empty list it hides the grid, shows a toast and closes the sheet,
     * so removing the last item through reply 17 closes the sheet. getString throws when the
     * fragment is detached, and the try block absorbs that.
     */
    public final void showWishlist(List<WishlistProductData> wishListProductData) {
        if (wishListProductData != null && wishListProductData.size() > 0) {
            wishlistSheet.show();
            wishlistRecycler.setVisibility(View.VISIBLE);
            if (wishlistAdapter == null) {
                wishlistAdapter = new WishlistAdapter(activity, wishListProductData, this);
            } else {
                wishlistAdapter.setItems(wishListProductData);
            }
            wishlistRecycler.setAdapter(wishlistAdapter);
        } else {
            wishlistRecycler.setVisibility(View.GONE);
            if (activity != null) {
                try {
                    DialogUtils.showToastMessage(activity, getString(R.string.No_Items_Added_To_Wishlist));
                } catch (Exception e) {

                }
            }
            wishlistSheet.cancel();
        }
    }

    /**
     * Handles the views registered with this: the summary link, pincode check and add-address card
     * from bindViews, and the enter-pincode, change-address and continue-shopping cards from
     * onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_show_summary:
                // Posting runs the scroll after the pending layout pass, once the scroll view's
                // size is known.
                summaryScrollView.post(this::scrollToBottom);
                break;
            case R.id.cv_enter_pincode:
                pincodeErrorCard.setVisibility(View.GONE);
                pincodeSheet.show();
                break;
            case R.id.tv_check:
                // Only exactly six characters pass, so "5600" shows the error card. Six characters
                // send request type 4 with a cancelable progress dialog, and the text is kept in
                // enteredPincode for the reply's error message.
                if (pincodeEditText.getText().toString().length() == 6) {
                    DialogUtils.showDefaultProgress(activity, true);
                    enteredPincode = String.valueOf(pincodeEditText.getText());
                    RequestObject req = new RequestObject(4, enteredPincode, activity, "getPincodeData");
                    TransportManager.getInstance().passData(req);
                } else {
                    AppUtils.setTextOrHide(pincodeErrorView, "Please Provide Valid Pincode");
                    pincodeErrorCard.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cv_change_address:
                // Ignored until a cart is loaded; after that it navigates with code 213 and the
                // cart.
                if (cartResponse != null) {
                    eventBus.navigateToFragment(213, cartResponse);
                }
                break;
            case R.id.txt_continue_shoping:
                eventBus.handleEvent(11, null);
                break;
            // Navigates with code 187, as onPlaceOrder's no-address path does, passing the current
            // cart, which may still be null.
            case R.id.cv_add_new_address:
                SelectAddressForAll data = new SelectAddressForAll();
                data.setCartCheckoutResponseData(cartResponse);
                eventBus.navigateToFragment(187, data);
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls by the view's bottom coordinate, used as a vertical distance.
     */
    private void scrollToBottom() {
        summaryScrollView.smoothScrollBy(0, summaryScrollView.getBottom());
    }



    /**
     * Inflates the layout and sets activity before bindViews, because the dialogs are built with
     * it. It then stores a REGULAR cart request in the session and wires the checkout button; the
     * cart itself is loaded in onResume, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_shoping_cart_latest, container, false);
        activity = getActivity();
        bindViews();

        CartRequestData cartRequestData = new CartRequestData();
        cartRequestData.setCartFlowType("REGULAR");
        AppSession.getInstance().setCartRequestData(cartRequestData);
        checkoutButton.setOnClickListener(this::onPlaceOrderClick);
        // All three callbacks hide the pincode error, so any edit clears an old message.
        pincodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                pincodeErrorCard.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pincodeErrorCard.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                pincodeErrorCard.setVisibility(View.GONE);
            }
        });
        return rootView;
    }

    /**
     * Closes any progress dialog and hands the error to showError after casting obj to ErrorData.
     * Confirmation dialogs opened before the request stay open.
     */
    @Override
    public void onFailureResponse(RequestObject reqType, Object obj) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) obj;
        showError(errorData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter stops the rows' flash sale countdowns; onResume sets it again.
        cartRecycler.setAdapter(null);
    }

    /**
     * Runs each time the fragment comes back: sends header and selection events, registers the
     * card listeners, marks the cart page visited, then loads the cart. The cached cart is dropped
     * when the session holds no checkout data, so loadCart fetches; otherwise loadCart re-renders
     * the cache. The add-address card shows only for verified users.
     */
    @Override
    public void onResume() {
        super.onResume();

        eventBus.handleEvent(501, new HeaderData(false, "Shopping Cart", false, false, true, true, true));
        eventBus.handleEvent(5002, 111);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(2003, R.id.action_cart);
        continueShoppingView.setOnClickListener(this);

        changeAddressCard.setOnClickListener(this);
        enterPincodeCard.setOnClickListener(this);
        eventBus.handleEvent(20002, this);
        AppSession appSession = AppSession.getInstance();
        appSession.setCartPageVisited(true);

        if (appSession.isCartCheckoutDataNull()) {
            cartResponse = null;
        }
        UserData userData = AppPreferences.getInstance(activity).getUserData();
        if (userData.getisVerified()) {
            addNewAddressCard.setVisibility(View.VISIBLE);

        } else {
            addNewAddressCard.setVisibility(View.GONE);
        }
        loadCart();
    }

    /**
     * Dispatches on the type given to each RequestObject when it was sent. Types 28 and 20 fall
     * through into 14, so a move or a size or quantity change ends in the same render as a plain
     * cart fetch. Their extra steps run before case 14's status check.
     */
    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        switch (reqType.getReqType()) {
            case 4:
                // Pincode reply. The result is saved to preferences whether or not the pincode was
                // found.
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeData pinCodeData = (PincodeData) data.getData();
                    AppPreferences appPreferences = AppPreferences.getInstance(activity);
                    appPreferences.setPincodeData(pinCodeData);
                    // When the pincode is found, the sheet closes. If a city came back, the user's
                    // city and pincode are updated and saved, serialized to JSON and set as the
                    // transport token, and the cart is refetched. A null city skips all of that.
                    if (pinCodeData.getIsPincodeFound()) {
                        UserData userData = appPreferences.getUserData();
                        pincodeSheet.dismiss();
                        if (pinCodeData.getCity() != null) {
                            userData.setCity(pinCodeData.getCity());
                            if (pinCodeData.getPincode() != null) {
                                userData.setPincode(pinCodeData.getPincode());
                            }
                            appPreferences.setUserData(userData);
                            String userDatajson = new JsonSerializer().toJson(userData);
                            TransportManager.getInstance().setToken(userDatajson, activity);
                            cartResponse = null;
                            loadCart();
                            if (pinCodeData.getCity() != null && pinCodeData.getPincode() != null) {
                                deliveryText.setVisibility(View.GONE);
                                deliveryPincodeView.setVisibility(View.VISIBLE);
                                AppUtils.setTextOrHide(deliveryPincodeView, "Deliver to " + pinCodeData.getCity() + " - " + pinCodeData.getPincode());
                            } else {
                                deliveryPincodeView.setVisibility(View.GONE);
                                AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                            }
                        }
                        pincodeErrorCard.setVisibility(View.GONE);
                    } else {
                        // When the pincode is not found, the sheet stays open with an error
                        // quoting enteredPincode, and the delivery line goes back to the prompt.
                        pincodeErrorCard.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(pincodeErrorView, enteredPincode + " either not deliverable or wrong PIN code");
                        deliveryPincodeView.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                    }
                }
                break;
            case 77:
                // Product details for the size sheet. The sheet opens and the wishlist sheet
                // closes only when the reply carries product data.
                if (data.getCode() == 200) {
                    ProductDescriptionData response = (ProductDescriptionData) data.getData();
                    ProductAndSimilarProductsResponseData productAndSimilarProductsResponseData = response.getProductWithRpdAndSimilarProductsResponseData().getProductAndSimilarProductsResponseData();
                    if (productAndSimilarProductsResponseData != null) {
                        sizeSheet.show();
                        wishlistSheet.cancel();


                        AppSession appSession = AppSession.getInstance();
                        appSession.setWishlistCache(null);
                        // defaultSize is set only when the new default is among the available
                        // sizes. Otherwise, it is cleared.
                        if (productAndSimilarProductsResponseData.getDefaultSize() != null &&
                                productAndSimilarProductsResponseData.getProductData().getAvailableSizes()
                                .contains(productAndSimilarProductsResponseData.getDefaultSize())) {
                            defaultSize = productAndSimilarProductsResponseData.getDefaultSize();
                        } else {
                            defaultSize = null;
                        }
                        ProductData productData = productAndSimilarProductsResponseData.getProductData();
                        // The chart image is loaded now, with load errors swallowed, so
                        // showSizeChart only has to open the dialog. Without a URL the link is
                        // made INVISIBLE and keeps its space.
                        if (productData.getSizeChartUrl() != null) {
                            sizeChartLink.setVisibility(View.VISIBLE);
                            try {
                                AppUtils.loadImage2(activity, productData.getSizeChartUrl(), sizeChartImageView);
                            } catch (Exception e) {
                            }
                            sizeChartLink.setOnClickListener(pView -> showSizeChart(productData, pView));
                        } else {
                            sizeChartLink.setVisibility(View.INVISIBLE);
                        }
                        productPriceView.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData.getBuyerPrice())));
                        marketPriceView.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData.getMrp())));
                        marketPriceView.setPaintFlags(marketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        // Applies the server's button settings, where OUT_OF_STOCK dims and
                        // disables the text button. The text button and its container get separate
                        // listeners, onSizeButtonClick and onContainerButtonClick, which follow
                        // the same steps.
                        if (productAndSimilarProductsResponseData.getButtonWithUpperLayout() != null) {
                            ButtonWithUpperLayout buttonWithUpperLayout = productAndSimilarProductsResponseData.getButtonWithUpperLayout();
                            bottomButtonLayout.setVisibility(View.VISIBLE);
                            if (buttonWithUpperLayout.getButtonText() != null) {
                                buttonTextView.setText(buttonWithUpperLayout.getButtonText());
                            }
                            if ("OUT_OF_STOCK".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
                                buttonTextView.setAlpha(.5f);
                                buttonTextView.setEnabled(false);
                            } else {
                                buttonTextView.setAlpha(1f);
                                buttonTextView.setEnabled(true);
                            }
                            bottomButtonLayout.setOnClickListener(pView -> onContainerButtonClick(buttonWithUpperLayout, pView));
                            buttonTextView.setOnClickListener(vView -> onSizeButtonClick(buttonWithUpperLayout, vView));
                        } else {
                            bottomButtonLayout.setVisibility(View.GONE);
                        }

                        // Sets a display size on each SizeData whose size has a mapping for this
                        // product's category; the server value stays in size.
                        List<SizeData> sizeDataList = productData.getSizeDataList();
                        if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                            SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                            if (sizeMappingData.getDisplaySizeMapping() != null) {
                                HashMap<String, HashMap<String, String>> displaySizeMappingData = sizeMappingData.getDisplaySizeMapping();
                                if (productAndSimilarProductsResponseData.getProductData() != null) {
                                    String categoryName = productData.getProductCategory();
                                    HashMap<String, String> singleCategoryMapping;
                                    if (categoryName != null && displaySizeMappingData.containsKey(categoryName)) {
                                        singleCategoryMapping = displaySizeMappingData.get(categoryName);
                                        for (SizeData sizeData : sizeDataList) {
                                            if (singleCategoryMapping != null && singleCategoryMapping.containsKey(sizeData.getSize())) {
                                                String displaysize = singleCategoryMapping.get(sizeData.getSize());
                                                sizeData.setDisplaySize(displaysize);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        SizeAdapter sizeAdapter = null;
                        // The first button's type decides the adapter's boolean argument:
                        // "GO_TO_CART" passes true and anything else passes false. The list must
                        // have at least one entry, since get(0) is read without a check.
                        if (productAndSimilarProductsResponseData.getButtonDataList().get(0).getType().equals("GO_TO_CART")) {
                            sizeAdapter = new SizeAdapter(activity, sizeDataList, true, defaultSize, this);
                        } else {
                            sizeAdapter = new SizeAdapter(activity, sizeDataList, false, defaultSize, this);
                        }
                        sizeRecycler.setAdapter(sizeAdapter);
                    }
                }
                break;
            // Removal reply. On 200 the dialog closes, and the returned cart is rendered and saved
            // to the session. A null cart returns after the dialog closes, without redrawing. The
            // item count is sent as event 5017, or 0 when the list is null.
            case 21:
                if (data.getCode() == 200) {
                    removeItemDialog.cancel();
                    DialogUtils.showToastMessage(activity, getString(R.string.Item_is_remove_from_cart));
                    cartResponse = (CartCheckoutResponseData) data.getData();
                    AppSession appSession = AppSession.getInstance();
                    appSession.setWishlistCache(null);
                    if (cartResponse == null) {
                        return;
                    }
                    showCart(cartResponse);
                    AppSession.getInstance().setCartData(cartResponse);
                    AppSession.getInstance().setCheckoutData(cartResponse);
                    eventBus.handleEvent(5004, true);
                    summaryLayout.setVisibility(View.VISIBLE);
                    if (eventBus != null) {
                        eventBus.handleEvent(5017, cartResponse.getProductSizeQuantityInputBasicDetailDataList() != null ? cartResponse.getProductSizeQuantityInputBasicDetailDataList().size() : 0);
                    }
                }
                break;
            // Add-to-cart reply from the size sheet. The returned cart is rendered and saved as
            // cart data, and the progress dialog shown before the request is closed by
            // renderCart's delayed dismiss.
            case 33:
                if (data.getCode() == 200) {
                    cartResponse = (CartCheckoutResponseData) data.getData();
                    if (cartResponse == null) {
                        return;
                    }
                    showCart(cartResponse);
                    AppSession.getInstance().setCartData(cartResponse);
                    mainCartLayout.setVisibility(View.VISIBLE);
                    summaryLayout.setVisibility(View.VISIBLE);
                    if (eventBus != null) {
                        eventBus.handleEvent(5017, cartResponse.getProductSizeQuantityInputBasicDetailDataList() != null ? cartResponse.getProductSizeQuantityInputBasicDetailDataList().size() : 0);
                    }
                }
                break;
            // The toast, cache reset and dialog close run before any status check, then control
            // continues into case 20 and case 14.
            case 28:
                DialogUtils.showToastMessage(activity, getString(R.string.Item_moved_to_wishlist));
                AppSession.getInstance().setWishlistCache(null);
                moveToWishlistDialog.cancel();
                // falls through: the size/quantity message and the cart refresh follow
            case 20:
                // "Size" shows the size toast and "qty" the quantity toast. Null, as after a move
                // to the wishlist, or any other value shows neither.
                if (pendingSizeQtyUpdate != null) {
                    if (pendingSizeQtyUpdate.equals("Size")) {
                        DialogUtils.showToastMessage(activity, "Item Size successfully changed");
                    } else if (pendingSizeQtyUpdate.equals("qty")) {
                        DialogUtils.showToastMessage(activity, "Item quantity successfully changed");
                    }
                }
                AppSession.getInstance().setWishlistCache(null);
                // falls through: the returned cart is shown like a fresh cart response
            case 14:
                // Shared by the fetch, update and move replies. On 200 the progress dialog closes,
                // the cart is stored, rendered and saved to the session, and the item count is
                // broadcast; a null cart returns without drawing.
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    cartResponse = (CartCheckoutResponseData) data.getData();
                    if (cartResponse == null) {
                        return;
                    }
                    showCart(cartResponse);
                    AppSession.getInstance().setCartData(cartResponse);
                    AppSession.getInstance().setCheckoutData(cartResponse);
                    summaryLayout.setVisibility(View.VISIBLE);
                    if (eventBus != null) {
                        eventBus.handleEvent(5017, cartResponse.getProductSizeQuantityInputBasicDetailDataList() != null ? cartResponse.getProductSizeQuantityInputBasicDetailDataList().size() : 0);
                    }
                }
                break;
            // Wishlist removal reply. The product named in the sent request, read back through
            // getReqData, is removed from the cached list in place (first match only), and the
            // sheet is redrawn. If no wishlist is cached, nothing is redrawn.
            case 17:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    DialogUtils.showToastMessage(activity, getString(R.string.Product_removed_From_Wishlist));
                    AppSession appSession = AppSession.getInstance();
                    appSession.setWishlistCache(null);
                    WishlistRequest removeRequest = (WishlistRequest) reqType.getReqData();
                    if (wishlistResponse != null && wishlistResponse.getWishlistProductData() != null) {
                        List<WishlistProductData> wishlistProductDataList = wishlistResponse.getWishlistProductData();
                        for (int i = 0; i < wishlistProductDataList.size(); i++) {
                            if (removeRequest.getProductId().equals(wishlistProductDataList.get(i).getProductBasicData().getProductArticleId())) {
                                wishlistProductDataList.remove(i);
                                break;
                            }
                        }
                        showWishlist(wishlistProductDataList);
                    }
                }
                break;
            // Full wishlist reply. Counts of 10 or more read "Items" and smaller counts read
            // "Item", so 12 gives "12 Items" and 3 gives "3 Item". The list then goes to
            // showWishlist.
            case 42:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    wishlistResponse = (AllWishlistResponse) data.getData();
                    AppSession appSession = AppSession.getInstance();
                    appSession.setWishlistCache(null);
                    if (wishlistResponse != null) {
                        if (wishlistResponse.getTotalWishListCount() >= 10) {
                            wishlistItemView.setText(wishlistResponse.getTotalWishListCount() + " Items");
                        } else {
                            wishlistItemView.setText(wishlistResponse.getTotalWishListCount() + " Item");
                        }
                        showWishlist(wishlistResponse.getWishlistProductData());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles messages from elsewhere in the app. 5007 with true dismisses the shared snackbar and
     * calls loadCart, which re-renders a cached cart rather than fetching. 5013 resets the size
     * choice and, for verified users, requests the first wishlist page with request 42; other
     * users go to code 168 with fragment name 142.
     */
    @Override
    public void passData(int i, Object object) {
        switch (i) {
            case 5007:
                boolean isRefresh = (boolean) object;
                if (isRefresh) {
                    if (BaseFragment.snackbar != null && BaseFragment.snackbar.isShown()) {
                        BaseFragment.snackbar.dismiss();
                        BaseFragment.snackbar = null;
                    }
                    loadCart();
                }
                break;
            case 5013:
                selectedSize = "";
                UserData userData = AppPreferences.getInstance(activity).getUserData();
                if (userData.getisVerified()) {
                    DialogUtils.showDefaultProgressCancelable(getActivity(), false);
                    AllWishlistRequest allWishlistRequest = new AllWishlistRequest();
                    allWishlistRequest.setOffset(0);
                    RequestObject req = new RequestObject(42, allWishlistRequest, activity, "getAllWishListProductWithOffset");
                    TransportManager.getInstance().passData(req);
                } else {
                    UserRedirectionData data = new UserRedirectionData();
                    data.setFragmentName(142);
                    eventBus.navigateToFragment(168, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any broadcast re-sends event 20002 with this fragment, whatever the message is.
     */
    @Override
    public void onBroadcastReceived(String msgName, Object msgData) {
        eventBus.handleEvent(20002, this);
    }

    /**
     * Handles clicks on the size sheet's button container with the same rules as
     * onSizeButtonClick, except that the add-to-cart event step has no product-id condition.
     */
    private void onContainerButtonClick(ButtonWithUpperLayout buttonWithUpperLayout, View v) {
        if ("BUTTON_TYPE_GO_TO_CART".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
            AppSession appSession = AppSession.getInstance();
            appSession.setWishlistCache(null);
            eventBus.navigateToFragment(111, null);
            sizeSheet.cancel();
        } else if ("BUTTON_TYPE_ADD_TO_CART".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
            if (TextUtils.isEmpty(selectedSize) && TextUtils.isEmpty(defaultSize)) {
                sizeSheet.show();
                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
            } else {
                if (TextUtils.isEmpty(selectedSize) && TextUtils.isEmpty(defaultSize)) {
                    sizeSheet.show();
                    DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
                } else {
                    ArrayList<ProductSizeQuantityInputData> sizeQuantityInputDataList = new ArrayList<>();
                    ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                    productSizeQuantityInputData.setProductId(selectedProductId);
                    SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
                    if (!TextUtils.isEmpty(selectedSize)) {
                        sizeQuantityInputData.setSize(selectedSize);
                    } else {
                        sizeQuantityInputData.setSize(defaultSize);
                    }
                    sizeQuantityInputData.setQuantity(1);
                    productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                    sizeQuantityInputDataList.add(productSizeQuantityInputData);
                    sendAddToCartEvent(sizeQuantityInputData, selectedProductId, buttonWithUpperLayout.getCartButtonType());
                    DialogUtils.showDefaultProgress(activity, false);
                    ButtonCartAddRequest cartAddRequest = new ButtonCartAddRequest(sizeQuantityInputDataList, buttonWithUpperLayout.getCartButtonType());
                    cartAddRequest.setCartFlowType("REGULAR");
                    RequestObject req = new RequestObject(33, cartAddRequest, activity, "addToButtonCart");
                    TransportManager.getInstance().passData(req);
                    sizeSheet.cancel();
                }
            }
        }
    }



}
