package app.ui;
import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.custom.PinEntryView;
import com.dorrotia.network.EventListener;
import com.dorrotia.pojo.ButtonWithUpperLayout;
import app.text.MaskTransformation;

import app.listener.DataListener;
import app.listener.ViewEventListener;

public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {
    public View rootView;
    public TextView titleText;
    public TextView deliveryEtaLabel;
    public LinearLayout editHomeLayout;
    public LinearLayout reviewLayout;
    public TextView bestSellerTagText;
    public TextView addressView;
    public LinearLayout contentLayout;
    public ImageView wishlistIcon;
    public TextView otpMobileNumberText;
    public LinearLayout actionLayout;
    public ImageView sizeChartImage;
    public LinearLayout linearLayout_online_payment;
    public ImageView homeIcon;
    public LinearLayout linearLayout;
    public LinearLayout pincodeLayout;
    public ImageView customerPhotoOne;
    public LinearLayout linearLayout_cod_payment;
    public ImageView officeIcon;
    public LinearLayout extraFeeContainer;
    public LinearLayout similarLayout;
    public ImageView customerPhotoTwo;
    public RadioButton rb_cod_payment;
    public ImageView otherIcon;
    public NestedScrollView buyNowScrollView;
    public LinearLayout reviewsSeeAllLayout;
    public ImageView customerPhotoThree;
    public RadioButton rb_online_payment;
    public ImageView editHomeIcon;
    public Dialog codConfirmationDialog;
    public LinearLayout colorLayout;
    public Dialog addToCartSizeDialog;
    public RadioButton rb_wallet;
    public ImageView editOfficeIcon;
    public TextView codFeeHeaderText;
    public LinearLayout viewAllLayout;
    public Dialog pincodeDialog;
    public TextView buyNowText;
    public ImageView editOtherIcon;
    public TextView codFeeDetailText;
    public LinearLayout premiumTagLayout;
    public Dialog sizeChartDialog;
    public TextView amountText;
    public EditText loginMobileEditText;
    public TextView trustMarkerHeaderText;
    public ButtonWithUpperLayout buttonWithUpperLayout;
    public TextView payWithWalletText;
    public PinEntryView otpEntryView;
    public TextView marketPlaceHeaderText;
    public EditText pinCodeInput;
    public TextView walletMoneyUsedText;
    public TextView otpErrorView;
    public TextView explainerHeaderText;
    public Snackbar snackbar;
    public TextView termsOfUseText;
    public TextView dialogRemainingCashText;
    public LinearLayout customerPhotosLayout;
    public RelativeLayout flashSaleLayout;
    public TextView privacyPolicyText;
    public TextView codFeeView;
    public LinearLayout linearLayoutBestSellerTag;
    public LinearLayout additionalTagLayout;
    public TextView editErrorText;
    public TextView dialogProceedText;
    public LinearLayout linearLayoutTopRatedTag;
    public LinearLayout ratingLayout;
    public TextView editOfficeText;
    public ImageView trustMarkerImage;
    public TextView buttonText;
    public LinearLayout deliveryDaysLayout;
    public TextView editHomeText;
    public ImageView explainerIcon;
    public TextView productNameText;
    public Long firstLong;
    public CheckBox walletCheckBox;
    public TextView editOtherText;
    public ImageView madeInIndiaIcon;
    public TextView marketPriceText;
    public Long secondLong;
    public TextView editAddressText;
    public NestedScrollView codScrollView;
    public TextView reviewsSeeAllButton;
    public Long thirdLong;
    public View colorOptionsDivider;
    public RecyclerView marketPlaceRecycler;
    public TextView rateUsText;
    public RecyclerView addressRecycler;
    public NestedScrollView addAddressScrollView;
    public LinearLayout couponLayout;
    public TextView sizeChartHint;
    public TextView deliverHereText;
    public NestedScrollView editAddressScrollView;
    public TextView extraOffText;
    public TextView sizeChartLink;
    public TextView addAddressText;
    public LinearLayout useMyLocationLayout;
    public TextView prepaidDiscountPriceText;
    public TextView infoText;
    public TextView officeText;
    public LinearLayout toolbarLayout;
    public TextView discountPriceText;
    public TextView recommendedProductsText;
    public TextView homeTabLabel;
    public LinearLayout editUseMyLocationLayout;
    public TextView productPriceText;
    public TextView otherTabLabel;
    public LinearLayout editOfficeLayout;
    public TextView checkText;
    public MaterialCardView morePhotosCard;
    public TextView codAmountDetailsText;
    public LinearLayout editOtherLayout;
    public TextView codStatusText;
    public MaterialCardView productDescCard;
    public TextView signupButton;
    public TextView deliveryDaysText;
    public RecyclerView descriptionRecycler;
    public TextView otpResendText;
    public TextView changeText;
    public TextView cartDisableText;
    public TextView headerTitleText;
    public TextView buyNowTextView;
    public LinearLayout markerTagLayout;
    public TextView additionalInfoText;
    public MaterialCardView viewAllCard;
    public TextView shareEarnCoinText;
    public LinearLayout codLayout;
    public TextView payableLabelText;
    public ImageView backIcon;
    public TextView pinCodeText;
    public RecyclerView markerRecycler;
    public LinearLayout addressLayout;
    public TextView offText;
    public MaterialCardView pincodeErrorCard;
    public ExtendedFloatingActionButton addFabButton;
    public TextView selectYourSizeText;
    public MaterialCardView embellishLayout;
    public EditText firstInputField;
    public TextView additionalInfoLeftText;
    public TextView hoursText;
    public EditText contactInput;
    public TextView addressErrorText;
    public RelativeLayout rootLayout;
    public TextView secondsText;
    public EditText pincodeInput;
    public MaterialCardView productDetailsCard;
    public TextView minText;
    public Dialog buyNowDialog;
    public EditText cityEditText;
    public TextView cartBadgeText;
    public Dialog addressDialog;
    public EditText stateInput;
    public TextView freeDeliveryText;
    public Dialog addAddressDialog;
    public EditText addressLine1Input;
    public TextView tagText;
    public Dialog loginDialog;
    public EditText addressLine2Input;
    public RecyclerView containerRecycler;
    public TextView topRatedText;
    public Dialog otpDialog;
    public EditText addressNameInput;
    public FrameLayout backLayout;
    public Activity activity3;
    public TextView ratingText;
    public Dialog addressDialog2;
    public EditText contactInput2;
    public RecyclerView similarRecycler;
    public TextView bigRatingText;
    public ImageView cartImageView;
    public EditText editPinCodeInput;
    public AppBarLayout appBar;
    public RecyclerView colorRecycler;
    public TextView numberOfReviewsText;
    public ImageView addressTypeIcon;
    public EditText cityInput;
    public LinearLayout linearlayout_prepaid_discount;
    public RecyclerView reviewRecycler;
    public TextView reviewCountText;
    public TextView cartProductNameText;
    public EditText editStateEditText;
    public LinearLayout linearlayout_prepaid_discount_get_it;
    public RecyclerView dialogSizeRecycler;
    public TextView additionalTagText2;
    public TextView buyerPriceView;
    public EditText editAddressLine1Input;
    public TextView prepaidDiscountText;
    public RecyclerView sizeRecycler;
    public TextView productDescTitleText;
    public TextView cartMrpText;
    public EditText editAddressLine2Input;
    public TextView prepaidDiscountMessageText;
    public RecyclerView detailsRecycler;
    public TextView productDescDetailText;
    public TextView cartAdditionalText;
    public LinearLayout homeLayout;
    public TextView remainingCashText;
    public TextView morePhotosCountText;

	/**
	 * Looks up every view of the fragment and builds all of its dialogs at once, including the COD
	 * info, buy-now, address select, login, OTP, add address, edit address, size, pincode and size
	 * chart dialogs. It requires rootView to be inflated and activity3 to be non-null, because
	 * both are used without checks from the first statements. No findViewById result is
	 * null-checked, so a layout missing any of these ids throws a NullPointerException at the
	 * first use of that view. Calling this a second time creates fresh dialogs and rebinds every
	 * field, and the earlier dialogs are no longer referenced from here.
	 */
	public final void initViews() {
		this.linearLayoutTopRatedTag = rootView.findViewById(R.id.ll_top_rated_tag);
		this.discountPriceText = rootView.findViewById(R.id.tv_discount_price);
		this.topRatedText = rootView.findViewById(R.id.tv_top_rated);
		this.linearLayoutBestSellerTag = rootView.findViewById(R.id.ll_best_seller_tag);
		this.bestSellerTagText = rootView.findViewById(R.id.tv_best_seller_tag);
		this.prepaidDiscountPriceText = rootView.findViewById(R.id.tv_prepaid_discount_price);
		this.extraOffText = rootView.findViewById(R.id.tv_extra_off);
		this.couponLayout = rootView.findViewById(R.id.ll_coupan_layout);
		LinearLayout wishlistLayout;
		// Each dialog is only built and filled with views here. None is shown, and the fields stay
		// bound to these views for the life of the fragment.
		this.codConfirmationDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
		// The dialog layouts are inflated with a null parent, so the layout params on their XML
		// roots are not applied at inflation. setContentView on the dialog then places the view in
		// the bottom sheet's own container.
		View codConfirmationDialogView = activity3.getLayoutInflater().inflate(R.layout.bottom_dialog_why_cod_confirm_fee, null);
		this.codFeeHeaderText = codConfirmationDialogView.findViewById(R.id.tv_header);
		this.codFeeDetailText = codConfirmationDialogView.findViewById(R.id.tv_details_text);
		this.trustMarkerHeaderText = codConfirmationDialogView.findViewById(R.id.tv_trustmarker_header);
		this.trustMarkerImage = codConfirmationDialogView.findViewById(R.id.iv_trustmarker);
		this.marketPlaceHeaderText = codConfirmationDialogView.findViewById(R.id.tv_market_place_header);
		this.codScrollView = codConfirmationDialogView.findViewById(R.id.ns_why_pay);
		// Several dialog layouts reuse R.id.cv_close: the COD info, add address, pincode and size
		// chart dialogs. So each close button gets its own lambda. Sending them through the shared
		// onClick would give the same id for all of them, and they could not be told apart.
		codConfirmationDialogView.findViewById(R.id.cv_close).setOnClickListener(v -> closeCodInfoDialog(v));
		this.marketPlaceRecycler = codConfirmationDialogView.findViewById(R.id.rv_market_place);
		// The marketplace list in the COD info dialog lays out its items two per row.
		this.marketPlaceRecycler.setLayoutManager(new GridLayoutManager(activity3, 2));
        this.explainerHeaderText = codConfirmationDialogView.findViewById(R.id.tv_explainer_header);
        this.explainerIcon = codConfirmationDialogView.findViewById(R.id.iv_explainer);
        this.madeInIndiaIcon = codConfirmationDialogView.findViewById(R.id.iv_made_in_india);
        this.dialogRemainingCashText = codConfirmationDialogView.findViewById(R.id.d_tv_remaining_cash);
        this.codFeeView = codConfirmationDialogView.findViewById(R.id.d_tv_total_bottom);
        this.dialogProceedText = codConfirmationDialogView.findViewById(R.id.tv_d_proceed);
		// Many views from the page and from each dialog share this fragment as their
		// OnClickListener. onClick has to tell them apart by view id, so the ids wired to this
		// must stay distinct from one another.
		this.dialogProceedText.setOnClickListener(this);
        this.codConfirmationDialog.setContentView(codConfirmationDialogView);
        this.linearlayout_prepaid_discount = rootView.findViewById(R.id.ll_prepaid_discount);
        this.prepaidDiscountText = rootView.findViewById(R.id.tv_prepaid_discount);
        this.linearlayout_prepaid_discount_get_it = rootView.findViewById(R.id.ll_prepaid_discount_get_it);
		this.appBar = rootView.findViewById(R.id.appBar);
		this.backLayout = rootView.findViewById(R.id.fl_back);
		// Both the back frame here and the side menu icon below lead back out of this page,
		// through onBackPressedClick2 and onBackPressedClick.
		this.backLayout.setOnClickListener(v -> onBackPressedClick2(v));
		this.containerRecycler = rootView.findViewById(R.id.rv_container);
		this.containerRecycler.setLayoutManager(new LinearLayoutManager(activity3, RecyclerView.VERTICAL, false));
		this.productDetailsCard = rootView.findViewById(R.id.cv_product_details);
		// titleText is bound to the tv_out_of_stock view, not to a title view.
		this.titleText = rootView.findViewById(R.id.tv_out_of_stock);
		this.additionalInfoLeftText = rootView.findViewById(R.id.tv_additional_info_left);
		this.viewAllCard = rootView.findViewById(R.id.cv_view_all);
		this.viewAllCard.setOnClickListener(this);
		this.backIcon = rootView.findViewById(R.id.iv_back);
		this.additionalInfoText = rootView.findViewById(R.id.tv_additional_info);
		this.toolbarLayout = rootView.findViewById(R.id.ll_toolbar);
		wishlistLayout = rootView.findViewById(R.id.ll_wishlist_home);
        wishlistLayout.setOnClickListener(this);
        // The wishlist entry in the toolbar is forced visible here, whatever visibility the layout
        // gives it.
        wishlistLayout.setVisibility(View.VISIBLE);
        this.embellishLayout = rootView.findViewById(R.id.cv_review);
        this.buyNowDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        final View buyNowDialogView = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_buy_now, null);
        this.linearLayout = buyNowDialogView.findViewById(R.id.ll_remaining_cash);
        this.buyNowScrollView = buyNowDialogView.findViewById(R.id.ns_buy_now);
        this.remainingCashText = buyNowDialogView.findViewById(R.id.tv_remaining_cash);
        this.extraFeeView = buyNowDialogView.findViewById(R.id.tv_total_strike_amount);
        // The 16 is Paint.STRIKE_THRU_TEXT_FLAG. OR-ing it in keeps whatever paint flags the view
        // already has and adds strike-through. For example, flags of 1 (anti-alias) become 17.
        this.extraFeeView.setPaintFlags(this.extraFeeView.getPaintFlags() | 16);
        this.extraFeeContainer = buyNowDialogView.findViewById(R.id.ll_cod_confirmation);
        this.codFeeText = buyNowDialogView.findViewById(R.id.tv_cod_confirmation_fee);
        this.codFeeText.setOnClickListener(this);
        this.prepaidDiscountMessageText = buyNowDialogView.findViewById(R.id.tv_prepaid_discount_message);
        this.prepaidCard = buyNowDialogView.findViewById(R.id.cv_prepaid_discount);
        this.cartImageView = buyNowDialogView.findViewById(R.id.iv_cart_image);
        this.cartProductNameText = buyNowDialogView.findViewById(R.id.tv_cart_product_name);
        this.buyerPriceView = buyNowDialogView.findViewById(R.id.tv_cart_product_price);
        this.cartMrpText = buyNowDialogView.findViewById(R.id.tv_cart_mrp);
        this.cartDisableText = buyNowDialogView.findViewById(R.id.tv_cart_disable);
    	// The buy-now sheet's close card has its own id, cv_buy_now_close, and its own lambda,
    	// separate from the shared onClick.
    	buyNowDialogView.findViewById(R.id.cv_buy_now_close).setOnClickListener(v -> closeBuyNowDialog(v));
        this.cartAdditionalText = buyNowDialogView.findViewById(R.id.tv_cart_additional);
		this.descriptionText = buyNowDialogView.findViewById(R.id.tv_cart_additional_regular);
        this.cartSizeText = buyNowDialogView.findViewById(R.id.tv_cart_size);
        this.quantityCountText = buyNowDialogView.findViewById(R.id.tv_cart_qty);
        this.codAmountDetailsText = buyNowDialogView.findViewById(R.id.tv_cod_amount_details);
        this.payableLabelText = buyNowDialogView.findViewById(R.id.tv_payable_label);
        this.deliveryEtaLabel = buyNowDialogView.findViewById(R.id.tv_expected_delivery_date);
        this.addressTypeIcon = buyNowDialogView.findViewById(R.id.iv_address_type);
        this.addressView = buyNowDialogView.findViewById(R.id.tv_displayble_address);
        this.linearLayout_online_payment = buyNowDialogView.findViewById(R.id.ll_online_payment);
        this.linearLayout_online_payment.setOnClickListener(this);
        this.linearLayout_cod_payment = buyNowDialogView.findViewById(R.id.ll_cod_payment);
        this.linearLayout_cod_payment.setOnClickListener(this);
        this.linearLayout_wallet = buyNowDialogView.findViewById(R.id.ll_wallet);
        this.linearLayout_wallet.setOnClickListener(this);
        this.rb_cod_payment = buyNowDialogView.findViewById(R.id.rb_cod_payment);
        this.rb_online_payment = buyNowDialogView.findViewById(R.id.rb_online_payment);
        this.rb_wallet = buyNowDialogView.findViewById(R.id.rb_wallet);
        this.buyNowText = buyNowDialogView.findViewById(R.id.tv_proceed_to_buy);
        this.amountText = buyNowDialogView.findViewById(R.id.tv_cart_total_bottom);
        this.walletCheckBox = buyNowDialogView.findViewById(R.id.cb_wallet);
        this.payWithWalletText = buyNowDialogView.findViewById(R.id.tv_pay_with_wallet);
        this.walletMoneyUsedText = buyNowDialogView.findViewById(R.id.tv_wallet_money_used);
    	this.addressLayout = buyNowDialogView.findViewById(R.id.ll_address_layout);
        this.addressLayout.setOnClickListener(this);
        this.buyNowText.setOnClickListener(this);
        // The buy-now sheet gets its content only after every field and listener from its layout
        // has been bound above.
        buyNowDialog.setContentView(buyNowDialogView);
        addressDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View buyNowSelectedAddressDialog = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_select_address_buy_now, null);
        this.addressRecycler = buyNowSelectedAddressDialog.findViewById(R.id.rv_select_address);
        this.addressRecycler.setLayoutManager(new LinearLayoutManager(activity3, RecyclerView.VERTICAL, false));
        this.deliverHereText = buyNowSelectedAddressDialog.findViewById(R.id.tv_deliver_here);
        this.deliverHereText.setOnClickListener(this);
        this.addFabButton = buyNowSelectedAddressDialog.findViewById(R.id.fab_add);
        this.addFabButton.setOnClickListener(this);
        // The select-address sheet closes only through this lambda. Its deliver-here text and add
        // button go through onClick.
        buyNowSelectedAddressDialog.findViewById(R.id.cv_d_close_select_address).setOnClickListener(v -> closeSelectAddressDialog(v));
        addressDialog.setContentView(buyNowSelectedAddressDialog);
        loginDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View loginDialogView = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_login_signup, null);
        this.loginMobileEditText = loginDialogView.findViewById(R.id.et_login_mobile_number);
		// A TransformationMethod only changes how the text is drawn. getText() on this field still
		// returns what the user typed, unchanged.
		this.loginMobileEditText.setTransformationMethod(new MaskTransformation());
        this.signupButton = loginDialogView.findViewById(R.id.signup_button);
        this.signupButton.setOnClickListener(this);
        loginDialogView.findViewById(R.id.cv_login_close).setOnClickListener(v -> closeLoginDialog(v));
        this.termsOfUseText = loginDialogView.findViewById(R.id.tv_term_of_use);
        this.termsOfUseText.setOnClickListener(this);
        this.privacyPolicyText = loginDialogView.findViewById(R.id.tv_privacy_policy);
        this.privacyPolicyText.setOnClickListener(this);
        // SOFT_INPUT_ADJUST_RESIZE makes the dialog window shrink when the keyboard opens, so the
        // input fields stay visible above it. Dialog creates its window in the constructor, so
        // getWindow() can be used here before setContentView.
        loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loginDialog.setContentView(loginDialogView);
        otpDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View otpDialogView = activity3.getLayoutInflater().inflate(R.layout.bottom_dialog_otp_verification, null);
        this.otpEntryView = otpDialogView.findViewById(R.id.edittext_otp);
        this.otpResendText = otpDialogView.findViewById(R.id.otp_resend);
        this.changeOtpText = otpDialogView.findViewById(R.id.tv_change_otp);
        // The OTP sheet's change, resend and verification views all route to onClick. Only its
        // close card uses a lambda.
        otpDialogView.findViewById(R.id.cv_close_otp).setOnClickListener(v -> closeOtpDialog(v));
        this.changeOtpText.setOnClickListener(this);
        this.otpResendText.setOnClickListener(this);
        this.otpErrorView = otpDialogView.findViewById(R.id.tv_otp_verification);
        this.otpErrorView.setOnClickListener(this);
        this.otpMobileNumberText = otpDialogView.findViewById(R.id.tv_otp_mobile_number);
        otpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        otpDialog.setContentView(otpDialogView);
        addAddressDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View addAddressDialogView = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_add_address_buy_now, null);
        // As with the login and OTP dialogs, the window resizes for the keyboard, so the address
        // fields and the add button at the bottom are not covered.
        addAddressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.firstInputField = addAddressDialogView.findViewById(R.id.et_name);
        this.contactInput = addAddressDialogView.findViewById(R.id.et_mobileno);
		this.contactInput.setTransformationMethod(new MaskTransformation());
        addAddressDialogView.findViewById(R.id.cv_close).setOnClickListener(v -> closeAddAddressDialog(v));
        this.pincodeInput = addAddressDialogView.findViewById(R.id.d_buy_now_pincode);
		this.pincodeInput.setTransformationMethod(new MaskTransformation());
        this.cityEditText = addAddressDialogView.findViewById(R.id.et_city);
        this.addressErrorText = addAddressDialogView.findViewById(R.id.tv_error_text);
        this.stateInput = addAddressDialogView.findViewById(R.id.et_state);
        this.addressLine1Input = addAddressDialogView.findViewById(R.id.et_address1);
        this.addressLine2Input = addAddressDialogView.findViewById(R.id.et_address2);
        this.homeLayout = addAddressDialogView.findViewById(R.id.ll_home);
        this.homeLayout.setOnClickListener(this);
        this.addAddressScrollView = addAddressDialogView.findViewById(R.id.ns_add_address);
        this.useMyLocationLayout = addAddressDialogView.findViewById(R.id.ll_use_my_location);
        this.useMyLocationLayout.setOnClickListener(this);
        this.homeIcon = addAddressDialogView.findViewById(R.id.iv_home);
        this.officeIcon = addAddressDialogView.findViewById(R.id.iv_office);
        this.otherIcon = addAddressDialogView.findViewById(R.id.iv_other);
        this.officeText = addAddressDialogView.findViewById(R.id.tv_office);
        this.homeTabLabel = addAddressDialogView.findViewById(R.id.tv_home);
        this.otherTabLabel = addAddressDialogView.findViewById(R.id.tv_other);
        this.addAddressText = addAddressDialogView.findViewById(R.id.tv_add_address);
        this.addAddressText.setOnClickListener(this);
        this.workTabLayout = addAddressDialogView.findViewById(R.id.ll_office);
        this.workTabLayout.setOnClickListener(this);
        this.otherTabLayout = addAddressDialogView.findViewById(R.id.ll_other);
        this.otherTabLayout.setOnClickListener(this);
        addAddressDialog.setContentView(addAddressDialogView);
        addressDialog2 = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View editAddressDialogView = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_edit_address_buy_now, null);
        addressDialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.addressNameInput = editAddressDialogView.findViewById(R.id.et_edit_name);
        this.contactInput2 = editAddressDialogView.findViewById(R.id.et_edit_mobileno);
		this.contactInput2.setTransformationMethod(new MaskTransformation());
        editAddressDialogView.findViewById(R.id.cv_close_edit).setOnClickListener(v -> closeEditAddressDialog(v));
        this.editPinCodeInput = editAddressDialogView.findViewById(R.id.d_buy_now_edit_pincode);
		this.editPinCodeInput.setTransformationMethod(new MaskTransformation());
        this.cityInput = editAddressDialogView.findViewById(R.id.et_edit_city);
        this.editErrorText = editAddressDialogView.findViewById(R.id.tv_error_text_edit);
        this.editStateEditText = editAddressDialogView.findViewById(R.id.et_edit_state);
        this.editAddressLine1Input = editAddressDialogView.findViewById(R.id.et_edit_address1);
        this.editAddressLine2Input = editAddressDialogView.findViewById(R.id.et_edit_address2);
        this.editHomeLayout = editAddressDialogView.findViewById(R.id.ll_edit_home);
        this.editHomeLayout.setOnClickListener(this);
        this.editAddressScrollView = editAddressDialogView.findViewById(R.id.ns_edit_address);
        this.editUseMyLocationLayout = editAddressDialogView.findViewById(R.id.ll_edit_use_my_location);
        this.editUseMyLocationLayout.setOnClickListener(this);
        this.editHomeIcon = editAddressDialogView.findViewById(R.id.iv_edit_home);
        this.editOfficeIcon = editAddressDialogView.findViewById(R.id.iv_edit_office);
        this.editOtherIcon = editAddressDialogView.findViewById(R.id.iv_edit_other);
        this.editOfficeText = editAddressDialogView.findViewById(R.id.tv_edit_office);
        this.editHomeText = editAddressDialogView.findViewById(R.id.tv_edit_home);
        this.editOtherText = editAddressDialogView.findViewById(R.id.tv_edit_other);
        this.editAddressText = editAddressDialogView.findViewById(R.id.tv_edit_address);
        this.editAddressText.setOnClickListener(this);
        this.editOfficeLayout = editAddressDialogView.findViewById(R.id.ll_edit_office);
        this.editOfficeLayout.setOnClickListener(this);
        this.editOtherLayout = editAddressDialogView.findViewById(R.id.ll_edit_other);
        this.editOtherLayout.setOnClickListener(this);
        addressDialog2.setContentView(editAddressDialogView);
		this.markerRecycler = rootView.findViewById(R.id.rv_marker);
		this.markerTagLayout = rootView.findViewById(R.id.ll_marker_tag);
		this.codLayout = rootView.findViewById(R.id.ll_cod);
		this.colorOptionsDivider = rootView.findViewById(R.id.v_color);
		this.customerPhotosLayout = rootView.findViewById(R.id.ll_customer_photos);
		this.morePhotosCard = rootView.findViewById(R.id.cv_plus_review_images);
		this.morePhotosCard.setOnClickListener(this);
		// The three customer photo thumbnails and the "more photos" card each get the shared click
		// listener. onClick separates them by their ids, iv_review_1 to iv_review_3 and
		// cv_plus_review_images.
		this.customerPhotoOne = rootView.findViewById(R.id.iv_review_1);
		this.customerPhotoOne.setOnClickListener(this);

		this.customerPhotoTwo = rootView.findViewById(R.id.iv_review_2);
		this.customerPhotoTwo.setOnClickListener(this);

		this.customerPhotoThree = rootView.findViewById(R.id.iv_review_3);
		this.customerPhotoThree.setOnClickListener(this);
		this.descriptionRecycler = rootView.findViewById(R.id.rv_product_desc);
		this.descriptionRecycler.setLayoutManager(new LinearLayoutManager(activity3, RecyclerView.VERTICAL, false));
		this.productDescTitleText = rootView.findViewById(R.id.tv_product_desc_title);
		this.productDescDetailText = rootView.findViewById(R.id.tv_product_desc_detail);
		this.morePhotosCountText = rootView.findViewById(R.id.tv_review_plus_count);
		this.productDescCard = rootView.findViewById(R.id.cv_product_desc);
		this.deliveryDaysLayout = rootView.findViewById(R.id.ll_delivery_days);
		this.ratingLayout = rootView.findViewById(R.id.ll_rating);
		this.ratingLayout.setOnClickListener(this);
		this.reviewCountText = rootView.findViewById(R.id.tv_review_count);
		rootView.findViewById(R.id.iv_share).setOnClickListener(this);
		this.tagText = rootView.findViewById(R.id.tag_text);
		this.ratingText = rootView.findViewById(R.id.tv_rating);
		this.bigRatingText = rootView.findViewById(R.id.tv_rating_big);
		this.numberOfReviewsText = rootView.findViewById(R.id.tv_number_of_reviews);
		this.premiumTagLayout = rootView.findViewById(R.id.ll_quality_tag);
		this.additionalTagLayout = rootView.findViewById(R.id.ll_additional_tag);
		this.additionalTagText2 = rootView.findViewById(R.id.tv_additional_tag);
		this.wishlistIcon = rootView.findViewById(R.id.iv_wishlist);
		this.freeDeliveryText = rootView.findViewById(R.id.tv_free_delivery);
		this.hoursText = rootView.findViewById(R.id.tv_hour);
		this.minText = rootView.findViewById(R.id.tv_min);
		this.secondsText = rootView.findViewById(R.id.tv_second);
		this.flashSaleLayout = rootView.findViewById(R.id.rl_flash_sale);
		this.selectYourSizeText = rootView.findViewById(R.id.tv_select_your_size);
		this.reviewLayout = rootView.findViewById(R.id.layoutReview);
		View shareEarnWishListLayout = rootView.findViewById(R.id.ll_share);
		this.reviewsSeeAllButton = rootView.findViewById(R.id.viewallreview);
		this.reviewsSeeAllLayout = rootView.findViewById(R.id.ll_view_all_layout);
		this.reviewsSeeAllLayout.setOnClickListener(this);
		ImageView sideMenuIcon = rootView.findViewById(R.id.side_menu);
		RelativeLayout toolbarCartLayout = rootView.findViewById(R.id.badge_layout3);
		// The toolbar cart layout, which holds the cart_count badge, is forced visible and opens
		// through the shared onClick.
		toolbarCartLayout.setVisibility(View.VISIBLE);
		toolbarCartLayout.setOnClickListener(this);
		this.cartBadgeText = rootView.findViewById(R.id.cart_count);
		this.recommendedProductsText = rootView.findViewById(R.id.txt_recommended_products);
		this.pinCodeText = rootView.findViewById(R.id.tv_pincode);
		this.offText = rootView.findViewById(R.id.off_text);
		sideMenuIcon.setOnClickListener(v -> onBackPressedClick(v));
		ImageView logoImageView = rootView.findViewById(R.id.logo);
		// This page's toolbar hides the logo and the header title and shows the search icon
		// instead. These visibility settings override the layout defaults.
		logoImageView.setVisibility(View.GONE);
		ImageView searchViewImageView = rootView.findViewById(R.id.search_bar_home);
		searchViewImageView.setVisibility(View.VISIBLE);
		searchViewImageView.setOnClickListener(this);
		this.headerTitleText = rootView.findViewById(R.id.textheader);
		this.headerTitleText.setVisibility(View.GONE);
		this.pincodeLayout = rootView.findViewById(R.id.ll_pincode_layout);
		this.colorLayout = rootView.findViewById(R.id.ll_color);
		this.reviewsSeeAllButton.setOnClickListener(this);
		this.reviewsSeeAllLayout.setOnClickListener(this);
		this.marketPriceText = rootView.findViewById(R.id.tv_market_price);
		this.rateUsText = rootView.findViewById(R.id.rateUsButton);
		this.rateUsText.setOnClickListener(this);
		this.viewAllLayout = rootView.findViewById(R.id.ll_view_all_similar_product);
		this.viewAllLayout.setOnClickListener(this);
		this.buyNowTextView = rootView.findViewById(R.id.tv_buy_now);
		this.imagePager = rootView.findViewById(R.id.product_viewPager);
		this.dotsLayout = rootView.findViewById(R.id.viewPagerCountDots);
		// Size the image pager relative to the screen height
		if (activity3 != null && activity3.getWindowManager() != null) {
			// Any exception from the window manager or display lookup is dropped here. In that
			// case the pager keeps the height given in its layout file.
			try {
				WindowManager wm = activity3.getWindowManager();
				DisplayMetrics outMetrics = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(outMetrics);
				int screenHeight = outMetrics.heightPixels;
				// The params object is changed in place instead of being passed back through
				// setLayoutParams, so the new height applies at the view's next layout pass. With
				// a screen 2340 px tall, 2340 / 1.45 = 1613.79, and the int cast truncates that to
				// 1613 px. Only the height changes, and the width stays as set in the layout.
				imagePager.getLayoutParams().height = (int) (screenHeight / 1.45f);
			} catch (Exception e) {
			}
		}
		this.shareEarnCoinText = rootView.findViewById(R.id.shareearncoin);
		this.productNameText = rootView.findViewById(R.id.tv_product_name);
		this.productPriceText = rootView.findViewById(R.id.product_price);
		this.buttonText = rootView.findViewById(R.id.tv_button);
		this.actionLayout = rootView.findViewById(R.id.ll_bottom_button);
		this.reviewRecycler = rootView.findViewById(R.id.rv_review);
		this.similarRecycler = rootView.findViewById(R.id.rv_similar_product);
        this.sizeChartLink = rootView.findViewById(R.id.txt_sizechart);
		// setHasFixedSize(true) tells RecyclerView that adapter changes never change the
		// recycler's own size. This holds only while its height does not depend on how many
		// similar products it shows.
		similarRecycler.setHasFixedSize(true);
		// Similar products are shown in two columns.
		GridLayoutManager layoutManager = new GridLayoutManager(activity3, 2);
		similarRecycler.setLayoutManager(layoutManager);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager( activity3, RecyclerView.HORIZONTAL, false);
		this.detailsRecycler = rootView.findViewById(R.id.rec_product_details);
		LinearLayoutManager hLayoutManager = new LinearLayoutManager(activity3, RecyclerView.VERTICAL, false);
		detailsRecycler.setLayoutManager(hLayoutManager);
		this.scrollView = rootView.findViewById(R.id.product_details_scroll_view);
		this.deliveryDaysText = rootView.findViewById(R.id.delivery_days);
		this.codStatusText = rootView.findViewById(R.id.tv_cod);
        this.changeText = rootView.findViewById(R.id.tv_change);
        this.changeText.setVisibility(View.VISIBLE);
        // The pincode action label starts as "CHECK", replacing any text from the layout.
        this.changeText.setText("CHECK");
    	this.rootLayout = rootView.findViewById(R.id.rl_bottom);
		this.contentLayout = rootView.findViewById(R.id.ll_main_layout);
		this.colorRecycler = rootView.findViewById(R.id.rv_color);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity3, RecyclerView.HORIZONTAL, false);
		this.colorRecycler.setLayoutManager(linearLayoutManager2);
		this.sizeRecycler = rootView.findViewById(R.id.rv_size);
		LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity3, RecyclerView.HORIZONTAL, false);
		this.sizeRecycler.setLayoutManager(linearLayoutManager3);
		this.similarLayout = rootView.findViewById(R.id.ll_similar_layout);
		shareEarnWishListLayout.setOnClickListener(this);
		// Unlike the other bottom sheets, the size dialog uses the default BottomSheetDialog
		// theme, with no style argument.
		addToCartSizeDialog= new BottomSheetDialog(activity3);
		View view3=activity3.getLayoutInflater().inflate(R.layout.bottomdialog_size,null);
		addToCartSizeDialog.setContentView(view3);
		addToCartSizeDialog.setCancelable(true);
		addToCartSizeDialog.cancel();
		dialogSizeRecycler = view3.findViewById(R.id.recyclerview_size);
		View checkoutButton = view3.findViewById(R.id.checkout);
		this.infoText = view3.findViewById(R.id.txt_info);
		LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(activity3, RecyclerView.HORIZONTAL, false);
		dialogSizeRecycler.setLayoutManager(sizeLayoutManager);
		this.sizeChartHint = view3.findViewById(R.id.sizechart);
		// The checkout button in the size dialog goes through the shared onClick like the page's
		// own buttons.
		checkoutButton.setOnClickListener(this);
		// The pincode sheet uses R.style.DialogStyle rather than the white wrap-content theme the
		// checkout sheets share.
		pincodeDialog= new BottomSheetDialog(activity3,R.style.DialogStyle);
		View view2=activity3.getLayoutInflater().inflate(R.layout.bottomdialog_pincode,null);
		pincodeDialog.setContentView(view2);
		pincodeDialog.setCancelable(true);
		pincodeDialog.cancel();
		this.codHintText = view2.findViewById(R.id.tv_pincode_error);
		this.pincodeErrorCard = view2.findViewById(R.id.cv_pin_code_error);

		this.pinCodeInput = view2.findViewById(R.id.et_shipping_pincode);
		view2.findViewById(R.id.cv_close).setOnClickListener(v -> closePincodeDialog(v));
		// As with the other pincode and mobile fields, only the way the digits are shown changes.
		// The value read back from the field is what was typed.
		this.pinCodeInput.setTransformationMethod(new MaskTransformation());
		this.checkText = view2.findViewById(R.id.tv_check);
		// The size chart is a plain Dialog with its own style, not a bottom sheet. It can be
		// cancelled with back or an outside touch as well as with its close card.
		sizeChartDialog = new Dialog(activity3, R.style.Button_Dialog_new);
		sizeChartDialog.setCancelable(true);

		// This uses the fragment's own getLayoutInflater(), not the activity3 inflater used for
		// every other dialog. Fragment.getLayoutInflater() throws IllegalStateException if the
		// fragment is not yet attached, so this line needs a host.
		View view4 = getLayoutInflater().inflate(R.layout.dialog_sizechart, null);
		MaterialCardView cancel =view4.findViewById(R.id.cv_close);
		sizeChartImage = view4.findViewById(R.id.iv_size_chart_image);
		cancel.setOnClickListener(v -> closeSizeChartDialog(v));
		sizeChartDialog.setContentView(view4);
	}
}
