/*
 * Hosts every screen of the shopping app in one fragment container and links the fragments, the
 * network layer and the payment SDKs. navigateToFragment maps an integer screen id to a fragment
 * class and pushes it on the back stack, named by the id as a decimal string; the pop helpers
 * later find entries by that name. Fragments talk to the activity through handleEvent event codes.
 * The fragment that last registered with event 20002 becomes eventListener, and network responses,
 * payment results and broadcasts arriving here are either handled directly (cart, addresses, app
 * launch, payment check) or forwarded to it. onCreate runs handleLaunchIntent to choose the first
 * screen. An app launch request of type 64 can later route the user to a landing, notification or
 * home screen, and the fields currentFragmentId, isFirstLaunch and notificationPushData steer back
 * handling, connectivity reports and notification routing.
 */
package com.dorrotia.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.AesCipher;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.NotificationHelper;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllAddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.AppLaunchData;
import com.dorrotia.pojo.AppLaunchLandingData;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.CashFreeOrderCheckResponseData;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.EditAddressCheckoutData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExperienceFragmentData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HelpAndSupportData;
import com.dorrotia.pojo.HomeScreenReferenceData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.OrderSuccessResponseData;
import com.dorrotia.pojo.PasssingObject;
import com.dorrotia.pojo.PaymentMultiOrderResponse;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RatingClickData;
import com.dorrotia.pojo.RatingEnum;
import com.dorrotia.pojo.RedeemResponseData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReturnSubmitData;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.SelectAddressForAll;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.ZoomImage;
import com.razorpay.PaymentResultListener;
import com.webengage.sdk.android.WebEngage;

import app.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.json.JsonSerializer;

import app.config.AppPreferences;
import app.config.AppSession;

import app.ui.AboutUsFragment;
import app.ui.AddressFragment;
import app.ui.EditBankAccountFragment2;
import app.ui.ExchangeOrderFragment;
import app.ui.ExchangeSubmitFragment;
import app.ui.AddAddressFragment;
import app.ui.AddBankAccountFragment;
import app.ui.AddReviewFragment;
import app.ui.AddReviewFragment2;
import app.ui.AppLaunchFragment;
import app.ui.BankConfirmFragment;
import app.ui.CancelOrReturnFragment;
import app.ui.CancelOrderFragment;
import app.ui.CancelOrderFragment2;
import app.ui.CancelRefundModeFragment;
import app.ui.CancelSubmitFragment;
import app.ui.CategoriesFragment;
import app.ui.ChangePasswordFragment;
import app.ui.ComboLandingFragment;
import app.ui.ComboProductDetailFragment;
import app.ui.ComboProductListingFragment;
import app.ui.CustomerPhotosFragment;
import app.ui.EditAddressFragment;
import app.ui.EditAddressFragment2;
import app.ui.EditAddressFragment3;
import app.ui.EditBankAccountFragment;
import app.ui.EditProfileFragment;
import app.ui.EnterNameFragment;
import app.ui.ExperienceFragment;
import app.ui.FlashSaleListingFragment;
import app.ui.FullScreenImageDialog;
import app.ui.GetCallFromUsFragment;
import app.ui.GroupOrderDetailsFragment;
import app.ui.HelpAndSupportFragment;
import app.ui.HomeFragment;
import app.ui.ImageFullScreenFragment;
import app.ui.LoginFragment;
import app.ui.MyOrdersFragment;
import app.ui.NotificationFragment;
import app.ui.OnboardingFragment;
import app.ui.OrderDetailFragment;
import app.ui.OrderGroupCancelSubmitFragment;
import app.ui.OrderSuccessFragment;
import app.ui.OtpFragment;
import app.ui.PaymentFragment;
import app.ui.PaymentSuccessFragment;
import app.ui.PrepaidProductListingFragment;
import app.ui.ProductAddedFragment;
import app.ui.ProductDetailFragment;
import app.ui.ProductDetailFragment2;
import app.ui.ProductListingFragment;
import app.ui.ProductListingFragment2;
import app.ui.RateUsFragment;
import app.ui.RedeemSuccessFragment;
import app.ui.RefundModeFragment;
import app.ui.RefundModeFragment2;
import app.ui.RefundModeFragment3;
import app.ui.ReturnOrderFragment;
import app.ui.ReturnProductFragment;
import app.ui.ReturnSubmitFragment;
import app.ui.ReturnSubmitFragment2;
import app.ui.ReviewListFragment2;
import app.ui.RewardsFragment;
import app.ui.SafetyAndPoliciesFragment;
import app.ui.SearchFragment;
import app.ui.SelectAddressForComboFragment;
import app.ui.SelectAddressFragment;
import app.ui.SelectAddressFragment2;
import app.ui.SelectBankAccountFragment;
import app.ui.ShoppingCartFragment;
import app.ui.SideMenuFragment;
import app.ui.TransactionFailureFragment;
import app.ui.VideoFragment;
import app.ui.WalletFragment4;
import app.ui.WebViewFragment;
import app.ui.WishlistFragment;

import app.startup.AppInitializer;

import app.listener.EventBus;
import app.listener.ViewEventListener;

import app.payment.CashfreeCheckoutManager;

import app.log.AppLogger;

/**
 * Implements the callback interfaces through which fragments, the network layer, Razorpay,
 * Cashfree and the toolbar views call back into this activity. Most results are relayed to
 * eventListener, so the screen that is currently registered decides how to react.
 */
public class MainActivity extends BaseActivity implements EventBus, NavigationView.OnNavigationItemSelectedListener, PaymentResultListener, EventListener, ViewEventListener, View.OnClickListener, CFCheckoutResponseCallback {

    /**
     * headerText shows the title when applyHeader is given no logo or event 5010 is handled.
     * cartCountText mirrors the cart count that event 5017 also shows as a badge on the bottom
     * navigation.
     */
    public TextView headerText, cartCountText;
    public RelativeLayout cartBadgeLayout;
    public ImageView logoImage;
    public Toolbar toolbar;
    public LinearLayout wishlistLayout, backLayout;
    /**
     * Single slot for the fragment that receives forwarded responses and passData events. Event
     * 20002 sets it, so the last registration wins. It may be null, which is why most forwarding
     * sites check it first.
     */
    public EventListener eventListener;
    public View viewLine;
    public AppBarLayout appBar;
    public BottomNavigationView bottomNavigation;
    public ImageView sideMenuIcon;
    public ImageView searchBarImage;
    /**
     * fragmentTag is the decimal string of the last screen id passed to navigateToFragment and
     * serves as both the fragment tag and the back-stack entry name. sessionProductId is the
     * product id taken from launch extras for deep links.
     */
    public String fragmentTag, sessionProductId;
    /**
     * Starts true. It is cleared once launch routing has shown a screen (app launch response,
     * launch failure fallback, deep-link cases). onBroadcastReceived reads and re-arms it to
     * decide how to report connectivity changes.
     */
    public boolean isFirstLaunch = true;
    /**
     * Push payload taken from launch extras. It is kept as a field because the app launch response
     * handler (request 64) and handleNotificationLanding read it later, after the network round
     * trip.
     */
    public NotificationPushData notificationPushData;
    /**
     * Set true by registerNewUser and false when stored user data exists on launch. The app launch
     * response reports it as is_re_installation in the session start event.
     */
    public boolean isReinstall;
    /**
     * Reassigned on every navigateToFragment call. handleEvent 601 also uses it for a single pop,
     * so it reflects the manager used by the most recent navigation.
     */
    public FragmentManager fragmentManager;
    /**
     * Id of the screen believed to be on top. navigateToFragment sets it, and fragments can also
     * report it with event 5002 because popping the back stack does not pass through
     * navigateToFragment. Bottom menu guards, back handling and the navigation icon all depend on
     * it.
     */
    public int currentFragmentId;
    /**
     * Default app bar elevation, read once in bindViews so applyHeader can restore it after
     * setting the elevation to zero for screens without the divider line.
     */
    private float appBarElevation;


    /**
     * Opens the screen for an integer id, with dataModel carrying that screen's input. Each branch
     * casts dataModel to the type its fragment needs, so passing the wrong type raises
     * ClassCastException, while null passes the cast and reaches the fragment. Every fragment
     * branch replaces the content of fragment_main and adds a back-stack entry named by the id
     * string, which findFragmentByTag and the pop helpers rely on. Most commits use
     * commitAllowingStateLoss, so navigation triggered from network or payment callbacks after the
     * state is saved does not throw.
     */
    @Override
    public void navigateToFragment(int fragmentName, Object dataModel) {
        // Clears any progress dialog and soft keyboard left by the previous screen before the
        // transaction is queued. Callers such as the payment and response handlers depend on this
        // instead of dismissing the dialog themselves.
        DialogUtils.dismissProgress();
        DialogUtils.hideKeyboard(getCurrentFocus(), this);
        // The manager is fetched again on each call and stored in the field, which handleEvent 601
        // later uses for a fallback pop.
        fragmentManager = getSupportFragmentManager();
        // currentFragmentId and fragmentTag are updated before the switch, so even an id with no
        // branch below is recorded as the current screen. For example, 129 sets currentFragmentId
        // to 129 and fragmentTag to "129" without showing anything.
        this.currentFragmentId = fragmentName;
        this.fragmentTag = String.valueOf(fragmentName);
        switch (fragmentName) {
            // Home is created directly with no slide animation. Its entry is named "101", which
            // navigateOrPopTo(101) looks up to return home without creating another copy.
            case 101:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, new HomeFragment(), fragmentTag).commitAllowingStateLoss();
                break;

            case 103:
                // Listing input is handed over with a setter on the new instance rather than
                // through newInstance arguments. The data lives only in that fragment object and
                // is not rebuilt from arguments if the system recreates the fragment.
                AllProductData allProductList = (AllProductData) dataModel;
                ProductListingFragment2 productListingFragment2 = ProductListingFragment2.newInstance();
                productListingFragment2.setListingData(allProductList);
                // The four animations slide the new screen in from the right and the old one out
                // to the left, and play the mirror image on pop. Branches that omit
                // setCustomAnimations switch screens without motion.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, productListingFragment2, fragmentTag).commitAllowingStateLoss();
                break;

            case 106:
                AllProductData allProductData = (AllProductData) dataModel;
                ProductDetailFragment2 productDetailFragment = ProductDetailFragment2.newInstance();
                productDetailFragment.setListingData(allProductData);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, productDetailFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 109:
                CartCheckoutResponseData cartCheckoutResponseData3 = (CartCheckoutResponseData) dataModel;
                // The checkout response is passed to PaymentFragment. The Razorpay and Cashfree
                // callbacks in this class then relay the payment outcome to whichever fragment is
                // registered as eventListener at that time.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, PaymentFragment.newInstance(cartCheckoutResponseData3), fragmentTag).commitAllowingStateLoss();
                break;

            case 111:
                CartCheckoutResponseData cartCheckoutResponseData = (CartCheckoutResponseData) dataModel;
                ShoppingCartFragment fragment = ShoppingCartFragment.newInstance();
                fragment.setCartData(cartCheckoutResponseData);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, fragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 115:
                PaymentMultiOrderResponse paymentMultiOrderResponse = (PaymentMultiOrderResponse) dataModel;
                // Payment success screen. Its id 115 is in the onBackPressed list, so pressing
                // back from it returns home instead of going back into checkout.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, PaymentSuccessFragment.newInstance(paymentMultiOrderResponse), fragmentTag).commitAllowingStateLoss();
                break;

            case 118:
                PasssingObject passObject = (PasssingObject) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, OtpFragment.newInstance(passObject), fragmentTag).commitAllowingStateLoss();
                break;

            case 119:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, MyOrdersFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 123:
                OrderGroupBasicData orderGroupBasicData = (OrderGroupBasicData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, OrderDetailFragment.newInstance(orderGroupBasicData), fragmentTag).commitAllowingStateLoss();
                break;

            case 124:
                // The search screen takes a plain string. The toolbar search icon passes
                // "PRODUCT_LIST" here.
                String productName = (String) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, SearchFragment.newInstance(productName), fragmentTag).commitAllowingStateLoss();
                break;

            case 125:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, EditProfileFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 127:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, ChangePasswordFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 134:
                SafetyData safetyData = (SafetyData) dataModel;
                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.setSafetyData(safetyData);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, webViewFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 135:
                ZoomImage zoomImage = (ZoomImage) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, ImageFullScreenFragment.newInstance(zoomImage), fragmentTag).commitAllowingStateLoss();
                break;

            case 136:
                AllProductData allProductData6 = (AllProductData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, ReviewListFragment2.newInstance(allProductData6), fragmentTag).commitAllowingStateLoss();
                break;

            case 138:
                ReviewData reviewData = (ReviewData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, AddReviewFragment2.newInstance(reviewData), fragmentTag).commitAllowingStateLoss();
                break;

            case 140:
                AddressData addressData = (AddressData) dataModel;
                // This branch and the side menu, categories and both edit-address branches use the
                // reversed set of animations, so they slide in from the left.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.left_enter, R.anim.right_out, R.anim.right_enter, R.anim.left_out).replace(R.id.fragment_main, AddressFragment.newInstance(addressData), fragmentTag).commitAllowingStateLoss();
                break;

            case 141:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, SelectAddressFragment2.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 142:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, WishlistFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 146:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, RateUsFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 151:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, AboutUsFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 152:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, SafetyAndPoliciesFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 153:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, HelpAndSupportFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 154:
                HelpAndSupportData helpAndSupportData = (HelpAndSupportData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, GetCallFromUsFragment.newInstance(helpAndSupportData), fragmentTag).commitAllowingStateLoss();
                break;

            case 155:
                UserRedirectionData userRedirectionData1 = (UserRedirectionData) dataModel;
                // Onboarding receives the UserRedirectionData that openFragmentFromExtras builds
                // from launch extras.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, OnboardingFragment.newInstance(userRedirectionData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 160:
                String transactionMessage = (String) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, TransactionFailureFragment.newInstance(transactionMessage), fragmentTag).commitAllowingStateLoss();
                break;

            case 168:
                UserRedirectionData userRedirectionData = (UserRedirectionData) dataModel;
                // Login takes UserRedirectionData holding either a target screen id
                // (setFragmentName) or a push payload. Many callers use this to send unverified
                // users to login first and continue to the intended screen afterwards.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, LoginFragment.newInstance(userRedirectionData), fragmentTag).commitAllowingStateLoss();
                break;

            case 170:
                OrderDataAtProductLevel orderItemData = (OrderDataAtProductLevel) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, ExchangeOrderFragment.newInstance(orderItemData), fragmentTag).commit();
                break;

            case 178:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, NotificationFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 179:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, RewardsFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 181:
                AllProductData allProductData1 = (AllProductData) dataModel;
                ProductDetailFragment productFragment = ProductDetailFragment.newInstance();
                productFragment.setListingData(allProductData1);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, productFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 184:
                UserRedirectionData userRedirectionModel = (UserRedirectionData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, EnterNameFragment.newInstance(userRedirectionModel), fragmentTag).commitAllowingStateLoss();
                break;

            case 187:
                SelectAddressForAll selectAddressForAll = (SelectAddressForAll) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, AddAddressFragment.newInstance(selectAddressForAll), fragmentTag).commitAllowingStateLoss();
                break;

            case 193:
                ZoomImage zoomImage1 = (ZoomImage) dataModel;
                // Unlike every other branch, 193 shows a dialog fragment that is not added to the
                // back stack, yet currentFragmentId and fragmentTag are still set to 193 above.
                // The first instance created is replaced at once by the one from newInstance.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FullScreenImageDialog dialogFragment = new FullScreenImageDialog();
                dialogFragment = FullScreenImageDialog.newInstance(zoomImage1);
                dialogFragment.show(supportFragmentManager, getString(R.string.dialog));
                break;

            case 194:
                EditAddressCheckoutData editAddressCheckoutData = (EditAddressCheckoutData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, EditAddressFragment.newInstance(editAddressCheckoutData), fragmentTag).commitAllowingStateLoss();
                break;

            case 199:
                // The side menu (199) is also what the toolbar menu icon opens in onClick when the
                // stack is shallow or the categories screen is showing.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.left_enter, R.anim.right_out, R.anim.right_enter, R.anim.left_out).replace(R.id.fragment_main, SideMenuFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 201:
                AllProductData allProductList1 = (AllProductData) dataModel;
                ProductListingFragment productListingFragment = ProductListingFragment.newInstance();
                productListingFragment.setListingData(allProductList1);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, productListingFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 202:
                AllProductData allProductList2 = (AllProductData) dataModel;
                ComboProductListingFragment comboProductListingFragment = ComboProductListingFragment.newInstance();
                comboProductListingFragment.setListingData(allProductList2);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, comboProductListingFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 203:
                OrderDataAtProductLevel orderData = (OrderDataAtProductLevel) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, CancelOrderFragment2.newInstance(orderData), fragmentTag).commitAllowingStateLoss();
                break;

            case 204:
                OrderDataAtProductLevel orderData1 = (OrderDataAtProductLevel) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, CancelOrReturnFragment.newInstance(orderData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 205:
                ReturnSubmitData submitData = (ReturnSubmitData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, ReturnSubmitFragment2.newInstance(submitData), fragmentTag).commitAllowingStateLoss();
                break;

            case 206:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, WalletFragment4.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 207:
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, AddBankAccountFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 208:
                BankAccountData bankAccountData = (BankAccountData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, SelectBankAccountFragment.newInstance(bankAccountData), fragmentTag).commitAllowingStateLoss();
                break;

            case 209:
                BankAccountData bankAccountData1 = (BankAccountData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, EditBankAccountFragment.newInstance(bankAccountData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 210:
                BankAccountData bankAccountData2 = (BankAccountData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, BankConfirmFragment.newInstance(bankAccountData2), fragmentTag).commitAllowingStateLoss();
                break;

            case 211:
                // AppLaunchFragment is built with its constructor and no data. handleLaunchIntent
                // opens it for launch extra 211.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, new AppLaunchFragment(), fragmentTag).commitAllowingStateLoss();
                break;

            case 212:
                String respMessage = (String) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, ProductAddedFragment.newInstance(respMessage), fragmentTag).commitAllowingStateLoss();
                break;

            case 213:
                CartCheckoutResponseData cartCheckoutResponseData1 = (CartCheckoutResponseData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, SelectAddressFragment.newInstance(cartCheckoutResponseData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 214:
                AllProductData allProductData3 = (AllProductData) dataModel;
                ComboLandingFragment comboLandingFragment = ComboLandingFragment.newInstance();
                comboLandingFragment.setListingData(allProductData3);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, comboLandingFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 217:
                ExperienceFragmentData experienceFragmentData1 = (ExperienceFragmentData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, ExperienceFragment.newInstance(experienceFragmentData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 218:
                AllProductData allProductData2 = (AllProductData) dataModel;
                FlashSaleListingFragment flashSaleListingFragment = FlashSaleListingFragment.newInstance();
                flashSaleListingFragment.setListingData(allProductData2);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, flashSaleListingFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 219:
                // Categories (219) is a root-like screen: updateNavigationIcon shows the menu icon
                // for it, and onClick opens the side menu from it regardless of stack depth.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.left_enter, R.anim.right_out, R.anim.right_enter, R.anim.left_out).replace(R.id.fragment_main, CategoriesFragment.newInstance(), fragmentTag).commitAllowingStateLoss();
                break;

            case 220:
                AllProductData allProductData4 = (AllProductData) dataModel;
                ComboProductDetailFragment comboProductDetailFragment = ComboProductDetailFragment.newInstance();
                comboProductDetailFragment.setListingData(allProductData4);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, comboProductDetailFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 221:
                OrderGroupBasicData orderGroupBasicData1 = (OrderGroupBasicData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, GroupOrderDetailsFragment.newInstance(orderGroupBasicData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 222:
                OrderGroupDetailData orderGroupData = (OrderGroupDetailData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, CancelOrderFragment.newInstance(orderGroupData), fragmentTag).commitAllowingStateLoss();
                break;

            case 223:
                OrderGroupDetailData groupDetailsData = (OrderGroupDetailData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, ReturnOrderFragment.newInstance(groupDetailsData), fragmentTag).commitAllowingStateLoss();
                break;

            case 224:
                ReturnSubmitData returnSubmitData = (ReturnSubmitData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, ReturnSubmitFragment.newInstance(returnSubmitData), fragmentTag).commitAllowingStateLoss();
                break;

            case 225:
                OrderDataAtProductLevel productData = (OrderDataAtProductLevel) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, ReturnProductFragment.newInstance(productData), fragmentTag).commitAllowingStateLoss();
                break;

            case 226:
                AddressData editAddressData = (AddressData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.left_enter, R.anim.right_out, R.anim.right_enter, R.anim.left_out).replace(R.id.fragment_main, EditAddressFragment3.newInstance(editAddressData), fragmentTag).commitAllowingStateLoss();
                break;

            case 228:
                AddressData addressData1 = (AddressData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.left_enter, R.anim.right_out, R.anim.right_enter, R.anim.left_out).replace(R.id.fragment_main, EditAddressFragment2.newInstance(addressData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 229:
                CartCheckoutResponseData cartCheckoutResponseData2 = (CartCheckoutResponseData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, SelectAddressForComboFragment.newInstance(cartCheckoutResponseData2), fragmentTag).commitAllowingStateLoss();
                break;

            case 230:
                BankAccountData bankAccountData3 = (BankAccountData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, EditBankAccountFragment2.newInstance(bankAccountData3), fragmentTag).commitAllowingStateLoss();
                break;

            case 231:
                // dataModel must be a non-null Long here, because the cast unboxes it into a
                // primitive long.
                long orderId = (Long) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, CustomerPhotosFragment.newInstance(orderId), fragmentTag).commitAllowingStateLoss();
                break;

            case 232:
                OrderDataAtProductLevel cancelSubmitData = (OrderDataAtProductLevel) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, CancelSubmitFragment.newInstance(cancelSubmitData), fragmentTag).commitAllowingStateLoss();
                break;

            case 233:
                PaymentMultiOrderResponse multiOrderResponse = (PaymentMultiOrderResponse) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, ExchangeSubmitFragment.newInstance(multiOrderResponse), fragmentTag).commitAllowingStateLoss();
                break;

            case 234:
                OrderGroupDetailData orderGroupDetailData1 = (OrderGroupDetailData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, OrderGroupCancelSubmitFragment.newInstance(orderGroupDetailData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 235:
                RedeemResponseData responseData = (RedeemResponseData) dataModel;
                // The redeem success screen (235) is one of the result screens that onBackPressed
                // sends back to home.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, RedeemSuccessFragment.newInstance(responseData), fragmentTag).commitAllowingStateLoss();
                break;

            case 236:
                OrderDataAtProductLevel productData2 = (OrderDataAtProductLevel) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, CancelRefundModeFragment.newInstance(productData2), fragmentTag).commitAllowingStateLoss();
                break;

            case 237:
                OrderGroupDetailData orderGroupDetailData = (OrderGroupDetailData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, RefundModeFragment3.newInstance(orderGroupDetailData), fragmentTag).commitAllowingStateLoss();
                break;

            case 238:
                OrderDataAtProductLevel productData1 = (OrderDataAtProductLevel) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, RefundModeFragment2.newInstance(productData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 239:
                OrderGroupDetailData orderGroupData1 = (OrderGroupDetailData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, RefundModeFragment.newInstance(orderGroupData1), fragmentTag).commitAllowingStateLoss();
                break;

            case 240:
                String video_url = (String) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, VideoFragment.newInstance(video_url), fragmentTag).commitAllowingStateLoss();
                break;

            case 241:
                ProductOrderData productOrderData = (ProductOrderData) dataModel;
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).replace(R.id.fragment_main, AddReviewFragment.newInstance(productOrderData), fragmentTag).commitAllowingStateLoss();
                break;

            case 242:
                AllProductData allProductData5 = (AllProductData) dataModel;
                PrepaidProductListingFragment prepaidProductListingFragment = PrepaidProductListingFragment.newInstance();
                prepaidProductListingFragment.setListingData(allProductData5);
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, prepaidProductListingFragment, fragmentTag).commitAllowingStateLoss();
                break;

            case 1155:
                OrderSuccessResponseData responseData1 = (OrderSuccessResponseData) dataModel;
                // Order success uses an id of 1155, outside the range of the other screen ids.
                // onBackPressed checks for it by that exact value.
                fragmentManager.beginTransaction().addToBackStack(fragmentTag).setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out).replace(R.id.fragment_main, OrderSuccessFragment.newInstance(responseData1), fragmentTag).commitAllowingStateLoss();
                break;

            // Unknown ids fall through without a transaction. The progress dialog and keyboard
            // have still been dismissed and the id recorded as current.
            default:
                break;
        }
    }

    /**
     * Completion handler for the Firebase token request made by registerNewUser. When the task
     * succeeded with a token, the token is written into the same UserData object that was already
     * sent, registered with WebEngage, and saved as the GCM id in preferences. The user is then
     * serialized again and handed to TransportManager, so the server-side user record gets the
     * token on this second send.
     */
    private void onFirebaseTokenReceived(UserData userData, Task<String> task) {
        if (task.isSuccessful() && task.getResult() != null) {

            if (task.getResult() != null) {
                String token = task.getResult();
                userData.setTokenId(token);
                WebEngage.get().setRegistrationID(token);
                AppPreferences.getInstance(this).setGcmId(token);
                TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), this);
            }

        }
    }

    /**
     * Builds a UserRedirectionData from the launch intent extras and opens the given screen with
     * it. Used for the onboarding, login and enter-name launch ids. Only non-null extras are
     * copied in, so the target screen sees unset fields for anything missing. Nothing happens if
     * the intent has no extras at all.
     */
    public final void openFragmentFromExtras(int fragmentId) {

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            sessionProductId = extras.getString("sessionProductId");
            AppLaunchLandingData appLaunchLandingData = (AppLaunchLandingData) extras.getParcelable("AppLaunchLandingData");
            // Stored in the field as well as copied into the redirection data, so a later app
            // launch response can still use it through handleNotificationLanding.
            this.notificationPushData = (NotificationPushData) extras.getParcelable("NotificationPushData");

            UserRedirectionData userRedirectionData = new UserRedirectionData();

            if (this.sessionProductId != null)
                userRedirectionData.setProductId(sessionProductId);

            if (appLaunchLandingData != null)
                userRedirectionData.setAppLaunchLandingData(appLaunchLandingData);

            if (notificationPushData != null)
                userRedirectionData.setNotificationPushData(notificationPushData);

            navigateToFragment(fragmentId, userRedirectionData);

        }


    }


    /**
     * Receives the result of the Cashfree payment screen when the returned extras have type
     * "CashFreeResponse" (case-insensitive). A txStatus of SUCCESS sends event 5006 with
     * referenceId to the registered fragment, or the fixed "NULL_DEFAULT_AUTH_ID" string when no
     * reference came back. FAILED sends 5024 with that same fixed string. Any other status, a
     * missing txStatus, or results without extras are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            String extra = bundle.getString("type");

            if ("CashFreeResponse".equalsIgnoreCase(extra)) {
                String transactionStatus = bundle.getString("txStatus");
                String ORDER_ID = bundle.getString("referenceId");
                if (transactionStatus != null) {

                    if ("SUCCESS".equalsIgnoreCase(transactionStatus)) {
                        if (ORDER_ID != null) {
                            if (eventListener != null)
                                eventListener.passData(5006, ORDER_ID);

                        } else {
                            if (eventListener != null)
                                eventListener.passData(5006, "NULL_DEFAULT_AUTH_ID");

                        }

                    } else if ("FAILED".equalsIgnoreCase(transactionStatus)) {
                        if (eventListener != null)
                            eventListener.passData(5024, "NULL_DEFAULT_AUTH_ID");

                    }
                }
            }
        }


    }

    /**
     * Bottom navigation handler. Each tab opens its screen only if it is not already current, and
     * records an R_BOTTOM_MENU_CLICK event with the tab name. It returns true for every item so
     * the tapped tab is shown as selected even when no navigation happens.
     */
    private boolean onBottomMenuItemSelected(MenuItem item) {

        // Read for every tap but used only by the rewards tab. It must be non-null when that tab
        // is tapped, because getisVerified is called on it directly.
        UserData userData = AppPreferences.getInstance(this).getUserData();
        switch (item.getItemId()) {
            case R.id.action_cart:
                if (currentFragmentId != 111) {
                    trackBottomMenuClick("BAG");
                    // Clears any pending cart-value-changed message before opening the cart. The
                    // launch and notification paths into the cart do the same.
                    AppSession.getInstance().setCartValueModifiedMessage(null);
                    navigateToFragment(111, null);
                }

                break;

            case R.id.action_categories:

                if (currentFragmentId != 219) {
                    trackBottomMenuClick("CATEGORIES");
                    navigateToFragment(219, null);
                }
                break;

            case R.id.action_profile:
                if (currentFragmentId != 199) {
                    trackBottomMenuClick("ACCOUNT");
                    navigateToFragment(199, null);
                }

                break;

            case R.id.action_refer:
                // Rewards needs a verified user. Otherwise the login screen is opened with
                // fragmentName 179, so login can continue to rewards afterwards.
                if (userData.getisVerified()) {
                    if (currentFragmentId != 179) {
                        trackBottomMenuClick("REWARDS");
                        navigateToFragment(179, null);
                    }
                } else {
                    UserRedirectionData data = new UserRedirectionData();
                    data.setFragmentName(179);
                    navigateToFragment(168, data);
                }
                break;

            case R.id.home:
                // The home tab notifies the registered fragment with 5016 even when home is
                // already current, before deciding whether to navigate.
                if (eventListener != null)
                    eventListener.passData(5016, null);
                if (currentFragmentId != 101) {
                    trackBottomMenuClick("HOME");
                    // Home is reached by popping back to the existing "101" entry when it exists,
                    // so repeated home taps do not stack new home fragments.
                    navigateOrPopTo(101);
                }
                break;

            default:
                break;
        }

        return true;
    }


    /**
     * Returns to an existing screen by popping the entries above it, or opens a new one when no
     * fragment has that tag. The loop walks entries from the top down to index 1 and queues one
     * pop per entry until it reaches the one named fragmentId. Because pops are asynchronous, the
     * indexes read during the loop still refer to the unchanged stack. For example, with entries
     * 101, 103, 106, 111 and target 103, it pops for 111 and 106 and stops at 103. Entry 0 is
     * never examined or popped, and any exception is swallowed.
     */
    public void navigateOrPopTo(int fragmentId) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(fragmentId));
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
                    String stackName = fm.getBackStackEntryAt(i).getName();
                    if (stackName != null) {
                        // An entry with a null name also stops the walk. Entries added by
                        // navigateToFragment always carry their id as the name.
                        if (!stackName.equals(String.valueOf(fragmentId)))
                            fm.popBackStack();
                        else {
                            break;
                        }
                    } else
                        break;
                }
            } else {
                navigateToFragment(fragmentId, null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Queues exactly one pop when an entry named fragmentId exists between the top and index 1;
     * otherwise nothing happens. The pop removes whatever is on top, not necessarily the matched
     * entry. For example, with entries 101, 111, 109 and target "111", the loop passes "109",
     * matches "111" and pops once, which removes 109. With target "109" it pops 109 itself.
     */
    public void popToFragmentTag(String fragmentId) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(fragmentId));
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
                    String stackName = fm.getBackStackEntryAt(i).getName();
                    if (stackName != null && stackName.equals(fragmentId)) {
                        fm.popBackStack();
                        break;
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the user to confirm leaving. Yes finishes the activity and No only closes the dialog.
     * Any exception thrown while showing the dialog is ignored.
     */
    public void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.exit_message));

        alertDialogBuilder.setPositiveButton(getString(R.string.yes),
                (arg0, arg1) -> {
                    finish();
                });

        alertDialogBuilder.setNegativeButton(getString(R.string.no), (dialog, arg1) -> {
            dialog.dismiss();
        });

        AlertDialog alertD = alertDialogBuilder.create();
        try {
            alertD.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a fresh device profile for a user with no stored data and sends it to
     * TransportManager right away, without a push token. The Firebase token arrives
     * asynchronously, and onFirebaseTokenReceived then adds it to the same UserData object and
     * sends the profile again.
     */
    public final void registerNewUser(Context context) {
        UserData userData = new UserData();
        userData.setAndroidId(DeviceInfo.getAndroidId(context));
        userData.setDeviceOs(DeviceInfo.getOsVersion());
        // When preferences mark the install as a cloned app, the operator field is set to the
        // marker "CLONE" instead of the real carrier name. The same rule is used on the launch
        // path for existing users.
        if (AppPreferences.getInstance(this).isCloneApp())
            userData.setTelephoneOperator("CLONE");
        else
            userData.setTelephoneOperator(DeviceInfo.getCarrierName(this));
        userData.setSessionStartTimeInMillis(System.currentTimeMillis());
        // Flags this launch as a reinstall. The app launch response reports the flag later as
        // is_re_installation.
        isReinstall = true;
        FirebaseMessaging.getInstance()
                .getToken().addOnCompleteListener(task -> {

            onFirebaseTokenReceived(userData, task);

        });
        // The app version is set after the token listener is attached but before the first send.
        // Both sends therefore include it, since the listener runs later on the same object.
        userData.setAppVersion(DeviceInfo.getAppVersion());
        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), this);
    }


    /**
     * Pops every entry above the one named by the given id, stopping when that entry is reached.
     * Unlike navigateOrPopTo, it does nothing when no fragment has that tag, and a null entry name
     * does not stop the walk. For example, with entries 101, 119, 123, 221 and target 119, pops
     * are queued for 221 and 123. Entry 0 is never popped.
     */
    public void popBackStackTo(int fragment) {

        try {
            if (getSupportFragmentManager().findFragmentByTag(String.valueOf(fragment)) != null) {
                FragmentManager fm = getSupportFragmentManager();
                for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
                    String stackName = fm.getBackStackEntryAt(i).getName();
                    if (stackName != null && stackName.equals(String.valueOf(fragment)))
                        break;
                    fm.popBackStack();
                }

            }
        } catch (Exception e) {
        }
    }


    /**
     * Wishlist icon handler, which acts only when a fragment is registered as eventListener. On
     * the cart screen the tap is passed to that fragment as 5013 instead of opening a screen.
     * Elsewhere, verified users open the wishlist and others go to login carrying 142 as the
     * target.
     */
    private void onWishlistClicked(View view) {
        if (this.eventListener != null) {
            if (currentFragmentId == 111) {
                eventListener.passData(5013, null);
            } else {
                if (AppPreferences.getInstance(this).getUserData().getisVerified()) {
                    navigateToFragment(142, null);
                } else {
                    UserRedirectionData data = new UserRedirectionData();
                    data.setFragmentName(142);
                    navigateToFragment(168, data);
                }
            }
        }

    }

    /**
     * Logo tap returns to home when another screen is current, then tells the registered fragment
     * with 5016 whether or not navigation happened.
     */
    private void onLogoClicked(View view) {
        if (currentFragmentId != 101) {
            navigateOrPopTo(101);
        }
        if (eventListener != null)
            eventListener.passData(5016, null);
    }

    /**
     * Central entry point for fragment requests, identified by integer event codes. Each code
     * expects a specific data type (for example Integer for 12, 5002, 5015 and 5017, HeaderData
     * for 501), and a mismatch raises ClassCastException because nothing here catches it except
     * inside the 601 branches.
     */
    @Override
    public void handleEvent(int eventCode, Object data) {
        switch (eventCode) {
            case 11:
                goToHome();
                break;

            case 12:
                // Pops back to the screen id carried in data, leaving the stack unchanged if no
                // fragment has that tag.
                popBackStackTo((Integer) data);
                break;

            case 501:
                HeaderData headerData = (HeaderData) data;
                applyHeader(headerData);
                break;

            // Routes a request to return to a screen. For 101 the stack is cleared back to home.
            // For 111 the stack is first popped down to an entry named "110" when a fragment with
            // that tag exists, and a new cart screen is then pushed. For 125 the stack is popped
            // back to edit profile if it is present; otherwise a single entry is popped.
            // Exceptions in the cart and profile branches are swallowed.
            case 601:
                PasssingObject passObject = (PasssingObject) data;

                if (passObject.getFragmentId() == 101)
                    goToHome();

                else if (passObject.getFragmentId() == 111) {

                    try {
                        if (getSupportFragmentManager().findFragmentByTag(String.valueOf(110)) != null) {
                            FragmentManager fm = getSupportFragmentManager();
                            for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
                                String stackName = fm.getBackStackEntryAt(i).getName();
                                if (stackName != null && stackName.equals(String.valueOf(110)))
                                    break;
                                fm.popBackStack();
                            }

                        }

                        navigateToFragment(passObject.getFragmentId(), null);

                    } catch (Exception e) {

                    }
                } else if (passObject.getFragmentId() == 125) {

                    try {

                        if (getSupportFragmentManager().findFragmentByTag(String.valueOf(passObject.getFragmentId())) != null) {
                            FragmentManager fm = getSupportFragmentManager();
                            for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
                                String stackName = fm.getBackStackEntryAt(i).getName();
                                if (stackName != null && stackName.equals(String.valueOf(passObject.getFragmentId())))
                                    break;
                                fm.popBackStack();
                            }

                        } else {
                            fragmentManager.popBackStack();
                        }

                    } catch (Exception e) {

                    }

                }

                break;

            // Shows or hides the whole bottom navigation bar for screens that need the full
            // height.
            case 999:
                Boolean isVisible = (Boolean) data;
                setBottomNavVisible(isVisible);
                break;

            // Syncs the highlighted bottom tab to a menu item id sent by a fragment. For home it
            // only checks the menu item, because setSelectedItemId would call
            // onBottomMenuItemSelected, which for home sends 5016 and may pop the stack. The other
            // tabs are routed through setSelectedItemId, and the listener skips navigation when
            // the screen is already current.
            case 2003:
                Integer key = (Integer) data;

                if (R.id.home == key)
                    bottomNavigation.getMenu().findItem(R.id.home).setChecked(true);
                else
                    bottomNavigation.setSelectedItemId(key);

                break;

            // Lets a fragment declare itself current, for example after a pop, so later guards and
            // back handling see the correct id.
            case 5002:
                currentFragmentId = (Integer) data;
                break;

            case 5015:
                navigateOrPopTo((Integer) data);
                break;

            // Updates the cart count in the toolbar text and the bottom navigation badge, and
            // saves it to preferences. A count of 0 hides the text and removes the badge, and any
            // other value shows both. Launch paths replay the saved count through this event to
            // restore the badge.
            case 5017:
                Integer count = (Integer) data;
                if (count == 0) {
                    cartCountText.setText(String.valueOf(count));
                    cartCountText.setVisibility(View.GONE);
                    AppUtils.removeBadge(bottomNavigation, R.id.action_cart);
                } else {
                    cartCountText.setText(String.valueOf(count));
                    cartCountText.setVisibility(View.VISIBLE);
                    AppUtils.showBadge(this, bottomNavigation, R.id.action_cart, String.valueOf(count));
                }
                AppPreferences.getInstance(this).setCartCount(count);
                break;

            // Empties the whole back stack, including the bottom entry, without opening any
            // screen.
            case 8000:
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;

            // Registers the calling fragment as the receiver of forwarded responses and passData
            // events. It replaces the previous receiver.
            case 20002:
                this.eventListener = (EventListener) data;
                break;

            // Overrides the header title directly, making the text visible without hiding the
            // logo, unlike applyHeader.
            case 5010:
                String text = (String) data;
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(text);
                break;

            case 5011:
                popToFragmentTag(String.valueOf(data));
                break;

            case 5019:
                showExitDialog();
                break;

            // Called when an in-app update has finished downloading. It shows a snackbar that
            // stays until the user acts, anchored above the bottom navigation. Its RESTART action
            // calls completeUpdate on the AppUpdateManager passed in data.
            case 5020:
                com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = (com.google.android.play.core.appupdate.AppUpdateManager) data;

                Snackbar snackbar =
                        Snackbar.make(
                                findViewById(android.R.id.content),
                                "An update has just been downloaded.",
                                Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("RESTART", view -> onUpdateRestartClicked(appUpdateManager, view));
                snackbar.setActionTextColor(getResources().getColor(R.color.white));
                snackbar.setAnchorView(bottomNavigation);
                snackbar.show();
                break;

            default:
                break;
        }
    }

    /**
     * completeUpdate asks Play Core to install the downloaded flexible update, which restarts the
     * app. The view argument is unused.
     */
    public static void onUpdateRestartClicked(com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager, View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * Razorpay success callback. It sends 5006 with the payment id to the registered fragment, or
     * the fixed "NULL_DEFAULT_AUTH_ID" string when the id is null. An exception here, including
     * one from a missing listener, is swallowed.
     */
    @Override
    public void onPaymentSuccess(String data) {
        try {
            if (data != null) {
                eventListener.passData(5006, data);
            } else
                eventListener.passData(5006, "NULL_DEFAULT_AUTH_ID");
        } catch (Exception e) {
        }
    }

    /**
     * Razorpay error callback. It first dismisses the progress dialog. It sends 5024 when the
     * response is null, or when a response came back with a non-zero code. A non-null response
     * with code 0 sends nothing.
     */
    @Override
    public void onPaymentError(int code, String response) {
        DialogUtils.dismissProgress();
        try {
            if (response != null) {
                if (code != 0) {
                    eventListener.passData(5024, "NULL_DEFAULT_AUTH_ID");
                }
            } else {
                eventListener.passData(5024, "NULL_DEFAULT_AUTH_ID");
            }

        } catch (Exception e) {
        }
    }

    /**
     * Cashfree failure callback. 5024 is sent only when an error object with a code is present and
     * that code is not "action_cancelled" (case-insensitive), so a payment the user cancelled does
     * not trigger the failure flow. The error is logged in every case.
     */
    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderID) {
        if (cfErrorResponse != null && cfErrorResponse.getCode() != null
                && !"action_cancelled".equalsIgnoreCase(cfErrorResponse.getCode())) {
            eventListener.passData(5024, "NULL_DEFAULT_AUTH_ID");
        }
        AppLogger.log("Cashfree Response", cfErrorResponse);
    }

    /**
     * Cashfree callback once a payment needs confirming. It shows a blocking progress dialog and
     * sends request type 84 with the order id. The response returns to onSuccessResponse, which
     * sends 5006 only when the order status is PAID. A null order id does nothing.
     */
    @Override
    public void onPaymentVerify(String orderID) {
        if (orderID != null) {
            DialogUtils.showDefaultProgress(this, false);
            RequestObject requestObject = new RequestObject(84, orderID, this);
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Back handling. On the order, payment, return, cancel, exchange and redeem result screens
     * (115, 1155, 205, 224, 160, 232, 233, 234, 235), back clears the stack to home so the user
     * cannot return into a finished flow. At the root (one entry or fewer) the registered fragment
     * receives 5018 and decides what to do. Otherwise the default pop runs. Exceptions are
     * swallowed.
     */
    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        AppLogger.log("backCheck: currentFragment ", currentFragmentId);
        AppLogger.log("backCheck: count ", count);

        try {
            if (115 == currentFragmentId || 1155 == currentFragmentId ||
                    205 == currentFragmentId || 224 == currentFragmentId ||
                    160 == currentFragmentId || 232 == currentFragmentId ||
                    234 == currentFragmentId || 235 == currentFragmentId ||
                    233 == currentFragmentId) {
                handleEvent(11, null);
            } else {
                if (count <= 1) {

                    passData(5018, null);
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes key events straight to the superclass with no extra handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every return to the foreground. It makes this activity the TransportManager listener
     * again so responses come back here, registers for broadcasts, and turns off event tracking
     * when the session says so. It then syncs the stored push token into the user profile.
     * Broadcast and tracking setup failures are ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        TransportManager.getInstance().setListener(this);
        UserData userData = AppPreferences.getInstance(this).getUserData();
        try {
            registerBroadcastListener(this);
        } catch (Exception ignored) {
        }

        try {
            if (AppSession.getInstance().isEventsDisabled())
                disableEventTracking();
        } catch (Exception ignored) {
        }


        // When the stored profile's token is missing or differs from the GCM id in preferences, a
        // non-empty preference token is copied in and marked as changed. The profile is then saved
        // and sent to TransportManager whether or not it changed. Nothing is sent when there is no
        // stored user.
        if (userData != null) {
            if (userData.getTokenId() == null || !userData.getTokenId().equals(AppPreferences.getInstance(getApplicationContext()).getGcmId())) {
                String deviceToken = AppPreferences.getInstance(getApplicationContext()).getGcmId();
                if (deviceToken != null && !deviceToken.equals("")) {
                    if (userData.getTokenId() == null || !userData.getTokenId().equals(AppPreferences.getInstance(getApplicationContext()).getGcmId())) {
                        userData.setTokenId(AppPreferences.getInstance(getApplicationContext()).getGcmId());
                        userData.setTokenIdChanged(true);
                    }
                }
            }
            AppPreferences.getInstance(this).setUserData(userData);
            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), this);
        }
        // The logo listener is attached here rather than in bindViews, so it is set again on every
        // resume.
        logoImage.setOnClickListener(this::onLogoClicked);

    }

    /**
     * Tracks R_App_in_background only when the whole app has left the foreground, not when this
     * activity pauses behind another screen of the app.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!AppUtils.isAppInForeground(this)) {
            trackEvent(new EventData("R_App_in_background", null));
        }

    }

    /**
     * The exit event is queued before flushEvents so it is included in the flush. The progress
     * dialog is dismissed last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        trackEvent(new EventData("R_App_Exit", null, null));
        flushEvents();
        DialogUtils.dismissProgress();
    }

    /**
     * Handles every successful network response while this activity is the TransportManager
     * listener. It first merges any returned user info into the stored profile and re-sends it. It
     * tracks a session update event for every named API except the launch call, then handles cart,
     * address, retry, launch and payment status responses itself. All other request types are
     * forwarded to eventListener.
     */
    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        if (reqType != null) {
            if (data != null) {
                if (data.getUserInfo() != null) {
                    UserData userData = AppPreferences.getInstance(this).getUserData();
                    if (userData != null) {
                        try {
                            userData.setUserInfo(data.getUserInfo());
                            AppPreferences.getInstance(this).setUserData(userData);
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), this);
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (reqType.getApiName() != null) {
                    // The launch API is excluded from this event because its response records its
                    // own user_session_start_data event.
                    if (!"getMerchandisedAppLaunchData".equalsIgnoreCase(reqType.getApiName())) {
                        HashMap<String, Object> attributeMapped = new HashMap<>();
                        attributeMapped.put("api_request", reqType.getApiName());
                        attributeMapped.put("ab_testing_flag", AppPreferences.getInstance(this).isAbTestingFlag());
                        UserData userData = AppPreferences.getInstance(this).getUserData();
                        if (userData != null) {
                            attributeMapped.put("session_created_time", userData.getSessionStartTimeInMillis());
                        }
                        trackEvent(new EventData("user_session_update_data", attributeMapped, null));


                    }
                }
            }
            switch (reqType.getReqType()) {
                // Cart responses with code 200 are cached in AppSession before the registered
                // fragment sees them, so other screens can read the latest cart.
                case 14:
                    if (data != null)
                        if (data.getCode() == 200) {
                            CartCheckoutResponseData cartCheckoutResponseData = (CartCheckoutResponseData) data.getData();
                            AppSession.getInstance().setCartData(cartCheckoutResponseData);
                            if (cartCheckoutResponseData != null)
                                AppSession.getInstance().setCartData(cartCheckoutResponseData);

                            if (eventListener != null)
                                eventListener.onSuccessResponse(reqType, data);
                        }
                    break;

                // Address responses with code 200 refresh the cached address list. The response is
                // forwarded to the registered fragment even when the code is not 200.
                case 24:
                    if (data != null)
                        if (data.code == 200) {
                            DialogUtils.dismissProgress();
                            AllAddressData allAddressData = (AllAddressData) data.getData();
                            if (allAddressData != null)
                                AppSession.getInstance().setAddressList(allAddressData.getAddressDataList());
                        }

                    if (eventListener != null)
                        eventListener.onSuccessResponse(reqType, data);
                    break;

                // A successful retry request (type 34) is reported to onRetrySuccess, which pairs
                // with retryRequest in the failure handler.
                case 34:
                    onRetrySuccess();
                    break;

                case 44:
                    break;

                // App launch response. It saves the returned user and user id, sends the profile
                // to TransportManager, installs a new JWT when one is present, records the session
                // start event and stores the category menu. It then routes to the landing the
                // server chose, or to notification handling when there is none. If the response
                // holds no launch data, no screen is opened here.
                case 64:
                    if (data != null && data.getCode() == 200) {
                        DialogUtils.dismissProgress();
                        MerchandisedAppLaunchData appLaunchData = (MerchandisedAppLaunchData) data.getData();
                        AppLaunchData appLaunchData1 = appLaunchData.getAppLaunchData();
                        if (appLaunchData1 != null) {
                            UserData userData = appLaunchData1.getUserData();


                            if (userData.getUserId() != null)
                                AppPreferences.getInstance(this).setUserId(userData.getUserId());
                            AppPreferences.getInstance(this).setUserData(userData);
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), this);

                            if (appLaunchData.getJwtToken() != null) {
                                TransportManager.getInstance().setJwtToken(appLaunchData.getJwtToken());
                            }


                            HashMap<String, Object> attributes = new HashMap<>();
                            // The notification link, if any, is reported as session_referral_code.
                            // is_new_user is always false on this path, and is_re_installation
                            // comes from isReinstall.
                            if (notificationPushData != null && notificationPushData.getNotificationLink() != null)
                                attributes.put("session_referral_code", notificationPushData.getNotificationLink());
                            else
                                attributes.put("session_referral_code", null);
                            attributes.put("is_new_user", false);
                            attributes.put("is_re_installation", isReinstall);
                            attributes.put("ab_testing_flag", appLaunchData1.isAbTestingFlag());
                            trackEvent(new EventData("user_session_start_data", attributes, null));
                            // Clearing the flag marks launch routing as done. The next
                            // connectivity broadcast then re-arms it instead of reporting the real
                            // network state.
                            isFirstLaunch = false;


                            // The category menu is saved to preferences. Its home-screen reference
                            // may hold encrypted menu data, which is decrypted to obtain a key
                            // stored for later use.
                            if (appLaunchData.getCategoryMenuData() != null) {
                                AppPreferences.getInstance(this).setCategoryMenuData(appLaunchData.getCategoryMenuData());

                                CategoryMenuData categoryMenuData = appLaunchData.getCategoryMenuData();
                                if (categoryMenuData.getHomeScreenReferenceData() != null) {
                                    HomeScreenReferenceData homeScreenReferenceData = categoryMenuData.getHomeScreenReferenceData();
                                    if (homeScreenReferenceData.getMenuData() != null && appLaunchData1.getUserEventId() != null) {
                                        String key = null;
                                        try {
                                            // Decryption key is the user event id padded to 16 characters
                                            int strLength = appLaunchData1.getUserEventId().length();
                                            // The key is the user event id padded to 16
                                            // characters: the fixed 16-character string is cut
                                            // from index strLength, and its tail is appended. For
                                            // example, an id of length 10 takes the last 6
                                            // characters, giving 16. An id longer than 16 makes
                                            // substring throw, which is caught and leaves key
                                            // null.
                                            key = AesCipher.decrypt(homeScreenReferenceData.getMenuData(), appLaunchData1.getUserEventId() + "PLACEHOLDER_KEY_".substring(strLength));

                                        } catch (Exception ignored) {
                                        }

                                        // The key is saved even when decryption failed, so a null
                                        // key can replace an earlier one.
                                        AppPreferences.getInstance(this).setEncryptionKey(key);


                                    }

                                }

                            }
                            if (appLaunchData.getAppLaunchLandingData() != null) {
                                AppLaunchLandingData appLaunchLandingData = appLaunchData.getAppLaunchLandingData();
                                // HOME goes straight home. LINK_EXPIRED first sets a toast for the
                                // home screen. Any other type restores the cart badge and opens a
                                // dedicated screen for EXPERIENCE (217), PRODUCT_LIST (103) or
                                // FLASH_SALE (218), falling back to home for other values.
                                if ("HOME".equalsIgnoreCase(appLaunchLandingData.getLandingType()))
                                    goToHome();
                                else if ("LINK_EXPIRED".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                                    if (appLaunchLandingData.getToastMessage() != null)
                                        AppSession.getInstance().setToastMessageForHomeScreen(appLaunchLandingData.getToastMessage());
                                    goToHome();
                                } else {
                                    handleEvent(5017, AppPreferences.getInstance(this).getCartCount());
                                    isFirstLaunch = false;
                                    if ("EXPERIENCE".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                                        ExperienceFragmentData experienceFragmentData = new ExperienceFragmentData();
                                        experienceFragmentData.setRequestData(appLaunchLandingData.getRequestData());
                                        experienceFragmentData.setExperienceType("LINK_LANDING");
                                        // The experience screen gets the landing's request data
                                        // with experience type LINK_LANDING, the same as on the
                                        // 1677 launch path.
                                        navigateToFragment(217, experienceFragmentData);
                                    } else if ("PRODUCT_LIST".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                                        AllProductData allProductData = new AllProductData();
                                        DynamicRequestData dynamicRequestData = new DynamicRequestData();
                                        dynamicRequestData.setRequestData(appLaunchLandingData.getRequestData());
                                        allProductData.setDynamicRequestData(dynamicRequestData);
                                        navigateToFragment(103, allProductData);
                                    } else if ("FLASH_SALE".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                                        AllProductData allProductData = new AllProductData();
                                        DynamicRequestData dynamicRequestData = new DynamicRequestData();
                                        dynamicRequestData.setRequestData(appLaunchLandingData.getRequestData());
                                        allProductData.setDynamicRequestData(dynamicRequestData);
                                        navigateToFragment(218, allProductData);
                                    } else
                                        goToHome();
                                }

                            } else {
                                // Without a landing, a pending push payload decides the screen,
                                // and login is enforced where the payload requires it.
                                handleNotificationLanding(userData);
                            }

                        }

                    }

                    break;

                // Cashfree order check started by onPaymentVerify. A PAID status sends 5006 with
                // the payment session id to the registered fragment. Other statuses only dismiss
                // the progress dialog, and codes other than 200 do nothing here.
                case 84:
                    if (data.getCode() == 200) {
                        DialogUtils.dismissProgress();
                        CashFreeOrderCheckResponseData cashFreeOrderCheckResponseData = (CashFreeOrderCheckResponseData) data.getData();
                        if (cashFreeOrderCheckResponseData != null && "PAID".equalsIgnoreCase(cashFreeOrderCheckResponseData.getOrder_status()))
                            eventListener.passData(5006, cashFreeOrderCheckResponseData.getPayment_session_id());
                    }
                    break;
                default:
                    if (eventListener != null)
                        eventListener.onSuccessResponse(reqType, data);
            }
        }
    }

    /**
     * Opens the screen for the pending push payload. If the payload requires login and the stored
     * user is not verified, login opens carrying the payload so it can continue afterwards. If
     * there is no stored user, the payload is handled without the login check. Without a payload
     * nothing happens.
     */
    public final void handleNotificationLanding(UserData userData) {
        if (userData != null && notificationPushData != null) {
            if (notificationPushData != null) {
                if (notificationPushData.getIsLoggedInRequired()) {
                    if (userData.getisVerified()) {
                        handleNotificationPush(notificationPushData);
                    } else {
                        UserRedirectionData data = new UserRedirectionData();
                        data.setNotificationPushData(notificationPushData);
                        navigateToFragment(168, data);
                    }
                } else {
                    handleNotificationPush(notificationPushData);
                }
            }
        } else if (notificationPushData != null) {
            handleNotificationPush(notificationPushData);
        }
    }

    /**
     * Handles failed requests while this activity is the TransportManager listener. Named APIs
     * record an R_API_FAILURE event with the API as SOURCE and a session update event. Retry,
     * launch, order placement and 401 responses are handled here, and other failures go to the
     * registered fragment.
     */
    @Override
    public void onFailureResponse(RequestObject reqType, Object t) {

        if (reqType != null) {
            if (reqType.getApiName() != null) {

                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("api_request", reqType.getApiName());
                attributes.put("ab_testing_flag", AppPreferences.getInstance(this).isAbTestingFlag());
                UserData userData = AppPreferences.getInstance(this).getUserData();
                if (userData != null) {
                    attributes.put("session_created_time", userData.getSessionStartTimeInMillis());
                }
                HashMap<String, Object> attributesMapped = new HashMap<>();
                attributesMapped.put("SOURCE", reqType.getApiName());

                trackEvent(new EventData("R_API_FAILURE", attributesMapped, null));

                trackEvent(new EventData("user_session_update_data", attributes, null));


            }
            switch (reqType.getReqType()) {
                // The retry request is retried only when getRetryDelay is above 500. At 500 or
                // below the failure is dropped.
                case 34:
                    if (getRetryDelay() <= 500) {
                        return;
                    } else
                        retryRequest();
                    break;

                case 44:
                    break;

                // If the launch request fails, the app still opens home with the stored user,
                // re-sending the profile first, and then applies any pending push payload. With no
                // stored user, no screen is opened here.
                case 64:
                    DialogUtils.dismissProgress();

                    HashMap<String, Object> attributesMapp = new HashMap<>();
                    attributesMapp.put("SOURCE", "getMerchandisedAppLaunchData");
                    trackEvent(new EventData("R_API_FAILURE", attributesMapp, null));

                    UserData userData = AppPreferences.getInstance(this).getUserData();
                    if (userData != null) {

                        AppPreferences.getInstance(this).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), this);
                        navigateToFragment(101, null);
                        isFirstLaunch = false;
                        handleNotificationLanding(userData);
                    }
                    break;

                // Order placement failures (types 29 and 72) are tracked with SOURCE placeOrder. A
                // toast shows the displayable message unless the raw message equals the generic
                // relaunch error text. The failure reaches the registered fragment only when a
                // displayable message exists.
                case 29:
                case 72:
                    ErrorData errorDatadata = (ErrorData) t;

                    HashMap<String, Object> attributes1 = new HashMap<>();
                    attributes1.put("SOURCE", "placeOrder");
                    trackEvent(new EventData("R_API_FAILURE", attributes1, null));
                    if (errorDatadata != null &&
                            !TextUtils.isEmpty(errorDatadata.getDisplayableMessage())) {
                        if (!"Dear customer, there is technical error. Please relaunch app and try again.".equals(errorDatadata.getMessage())) {
                            DialogUtils.showToastMessage(this, errorDatadata.getDisplayableMessage());
                        }
                        if (eventListener != null)
                            eventListener.onFailureResponse(reqType, t);
                    }
                    break;
                default:
                    // A 401 response triggers the app launch request again with a blocking
                    // progress dialog. Its success path (type 64) stores a fresh JWT. Other errors
                    // go to the registered fragment. t is cast to ErrorData, so other failure
                    // types raise ClassCastException.
                    ErrorData errorData = (ErrorData) t;
                    if (errorData != null && errorData.getCode() == 401) {
                        DialogUtils.showDefaultProgress(this, true);
                        RequestObject requestObject = new RequestObject(64, new InviteCodeRequest(), this, "getMerchandisedAppLaunchData");
                        TransportManager.getInstance(this).passData(requestObject);
                    } else {
                        if (eventListener != null)
                            eventListener.onFailureResponse(reqType, t);
                    }
            }
        }
    }


    /**
     * Relays an event to the registered fragment and drops it when none is registered.
     * onBackPressed uses this to send 5018.
     */
    @Override
    public void passData(int eventCode, Object data) {
        if (eventListener != null) {
            eventListener.passData(eventCode, data);
        }
    }

    /**
     * Relays system broadcasts to the registered fragment and ignores them when there is none.
     * Both SMS actions arrive as 5003 with the broadcast payload. For connectivity changes, the
     * first broadcast after launch routing cleared isFirstLaunch re-arms the flag and reports
     * false with no network check. Later broadcasts report the actual state, and a lost connection
     * also dismisses the progress dialog and shows a toast.
     */
    @Override
    public void onBroadcastReceived(String eventCode, Object data) {
        if (eventListener == null)
            return;

        if (eventCode.equalsIgnoreCase("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")) {
            eventListener.passData(5003, data);
        } else if (eventCode.equalsIgnoreCase("android.provider.Telephony.SMS_RECEIVED")) {
            eventListener.passData(5003, data);
        } else if (eventCode.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
            if (!this.isFirstLaunch) {
                this.isFirstLaunch = true;
                eventListener.passData(5007, false);
            } else if (AppUtils.isNetworkConnected(this)) {
                eventListener.passData(5007, true);
            } else {
                eventListener.passData(5007, false);
                DialogUtils.dismissProgress();
                DialogUtils.showToastMessage(this, getString(R.string.Internet_Connection_Lost));
            }
        }

    }


    /**
     * Chooses the first screen from the launch intent. It clears the back stack, then switches on
     * the fragmentName extra, which reads as 0 when absent and so falls to the default branch.
     * Plain screen ids open directly. 167 is a product deep link, 321 a launch that syncs the user
     * and may request launch data, 1677 a link landing, 1678 a notification landing, and the
     * default handles notification share actions. With no extras at all, home opens.
     */
    public final void handleLaunchIntent() {

        Bundle extras = getIntent().getExtras();
        String action = getIntent().getAction();

        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (extras != null) {
            switch (extras.getInt("fragmentName")) {

                case 101:
                    goToHome();
                    break;

                case 111:
                    AppSession.getInstance().setCartValueModifiedMessage(null);
                    navigateToFragment(111, null);
                    break;

                case 119:
                    navigateToFragment(119, null);
                    break;

                case 125:
                    navigateToFragment(125, null);
                    break;

                case 129:
                    // navigateToFragment has no branch for 129, as it also has none for 192 below,
                    // so these ids are only recorded as the current screen.
                    navigateToFragment(129, new PasssingObject());
                    break;

                case 141:
                    navigateToFragment(141, null);
                    break;

                case 142:
                    navigateToFragment(142, null);
                    break;

                case 155:
                    openFragmentFromExtras(155);
                    break;

                // Product deep link. Home is opened first so back returns to it, the saved cart
                // badge is restored, and the product detail screen opens for the numeric
                // sessionProductId. A non-numeric id makes Long.valueOf throw, and the catch sends
                // the user home instead.
                case 167:
                    navigateToFragment(101, null);
                    handleEvent(5017, AppPreferences.getInstance(this).getCartCount());
                    isFirstLaunch = false;
                    if ((sessionProductId = extras.getString("sessionProductId")) != null) {
                        try {
                            AllProductData allProductData = new AllProductData();
                            allProductData.setListingId(Long.valueOf(sessionProductId));
                            allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                            allProductData.setProductDetailFlowType("NORMAL_FLOW");

                            ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                            containerEngagementData.setSourceType("DEEP_LINKING");
                            // The engagement source is tagged DEEP_LINKING, with the listing id as
                            // the source id.
                            containerEngagementData.setSourceId(String.valueOf(allProductData.getListingId()));
                            allProductData.setContainerEngagementData(containerEngagementData);
                            navigateToFragment(106, allProductData);
                        } catch (Exception e) {
                            goToHome();
                        }
                    }
                    break;

                case 168:
                    openFragmentFromExtras(168);
                    break;

                case 184:
                    openFragmentFromExtras(184);
                    break;

                case 187:
                    navigateToFragment(187, (SelectAddressForAll) extras.get("selectAddressForAll"));
                    break;

                case 192:
                    navigateToFragment(192, (SelectAddressForAll) extras.get("selectAddressForAll"));
                    break;

                case 211:
                    navigateToFragment(211, null);
                    break;

                // Launch path that syncs the user before launch data is requested. A stored user
                // is treated as an existing install: the USER_PATH entry is dropped from its user
                // info, the push token is refreshed from preferences and marked as changed, and
                // the version, operator and session start time are updated before sending. With no
                // stored user, registerNewUser builds and sends a new profile.
                case 321: {
                    UserData userData = AppPreferences.getInstance(getApplicationContext()).getUserData();
                    if (userData != null) {// Existing installed user
                        isReinstall = false;

                        if (userData.getUserInfo() != null && userData.getUserInfo().get("USER_PATH") != null)
                            userData.getUserInfo().remove("USER_PATH");

                        String deviceToken = AppPreferences.getInstance(getApplicationContext()).getGcmId();
                        if (deviceToken != null && !deviceToken.equals("")) {
                            if (userData.getTokenId() == null || !userData.getTokenId().equals(AppPreferences.getInstance(getApplicationContext()).getGcmId())) {
                                userData.setTokenId(AppPreferences.getInstance(getApplicationContext()).getGcmId());
                                userData.setTokenIdChanged(true);
                            }
                        }
                        userData.setAppVersion(DeviceInfo.getAppVersion());

                        if (AppPreferences.getInstance(this).isCloneApp())
                            userData.setTelephoneOperator("CLONE");
                        else
                            userData.setTelephoneOperator(DeviceInfo.getCarrierName(this));
                        userData.setSessionStartTimeInMillis(System.currentTimeMillis());
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), this);

                    } else { // Probably re-installed user
                        registerNewUser(getApplicationContext());
                    }
                    handleEvent(5017, AppPreferences.getInstance(this).getCartCount());

                    // From here on, notificationPushData must be non-null, because its getters are
                    // called without a check. It is kept in the field for the request 64 response,
                    // which reads it.
                    this.notificationPushData = (NotificationPushData) extras.get("NotificationPushData");


                    // Two event maps are built. R_APP_OPEN gets USER_STATUS REPEAT_USER and SOURCE
                    // NOTIFICATION. R_NOTIFICATION_OPEN gets the same push fields plus the first
                    // product image as ICON_URL. Each push field is added only when present.
                    HashMap<String, Object> pushNotificationClickEventAttributes = new HashMap<>();
                    HashMap<String, Object> rMarketingEventAttributes = new HashMap<>();
                    pushNotificationClickEventAttributes.put("USER_STATUS", "REPEAT_USER");

                    pushNotificationClickEventAttributes.put("SOURCE", "NOTIFICATION");

                    // add push attributes if available
                    if (notificationPushData.getPushId() != null) {
                        pushNotificationClickEventAttributes.put("PUSH_ID", notificationPushData.getPushId());
                        rMarketingEventAttributes.put("PUSH_ID", notificationPushData.getPushId());
                    }
                    if (notificationPushData.getNotificationType() != null) {
                        pushNotificationClickEventAttributes.put("NOTIFICATION_TYPE", notificationPushData.getNotificationType());
                        rMarketingEventAttributes.put("NOTIFICATION_TYPE", notificationPushData.getNotificationType());
                    }

                    if (notificationPushData.getNotificationLink() != null) {
                        pushNotificationClickEventAttributes.put("REFERRAL_LINK_CODE", notificationPushData.getNotificationLink());
                        rMarketingEventAttributes.put("REFERRAL_LINK_CODE", notificationPushData.getNotificationLink());
                    }

                    if (notificationPushData.getNotificationId() != null) {
                        pushNotificationClickEventAttributes.put("NOTIFICATION_ID", notificationPushData.getNotificationId());
                        rMarketingEventAttributes.put("NOTIFICATION_ID", notificationPushData.getNotificationId());
                    }

                    if (notificationPushData.getProductImages() != null && notificationPushData.getProductImages().size() > 0) {

                        rMarketingEventAttributes.put("ICON_URL", notificationPushData.getProductImages().get(0));
                    }
                    trackEvent(new EventData("R_NOTIFICATION_OPEN", rMarketingEventAttributes, null));

                    trackEvent(new EventData("R_APP_OPEN", pushNotificationClickEventAttributes, null));
                    // An actionable push triggers the app launch request (type 64), whose response
                    // chooses the screen. A notification link is sent as a referral code to be
                    // processed. A push that is not actionable opens no screen here.
                    if (notificationPushData != null && notificationPushData.getActionable()) {
                        InviteCodeRequest inviteCodeRequest = new InviteCodeRequest();
                        if (notificationPushData.getNotificationLink() != null) {
                            inviteCodeRequest.setShouldProcessCode(true);
                            inviteCodeRequest.setReferralCodeFromURLPath(notificationPushData.getNotificationLink());
                        }
                        DialogUtils.showDefaultProgress(this, true);
                        RequestObject requestObject = new RequestObject(64, inviteCodeRequest, this, "getMerchandisedAppLaunchData");
                        TransportManager.getInstance(this).passData(requestObject);
                    }

                    break;
                }

                // Link landing. Home is opened under the target and the cart badge is restored.
                // The landing data read as a Serializable extra selects the screen: experience,
                // product list, prepaid listing (242), flash sale, cart, wishlist, or rewards
                // (which needs a verified user, otherwise login). Unknown types or missing data go
                // home.
                case 1677: {
                    navigateToFragment(101, null);
                    handleEvent(5017, AppPreferences.getInstance(this).getCartCount());
                    isFirstLaunch = false;

                    AppLaunchLandingData appLaunchLandingData = (AppLaunchLandingData) getIntent().getSerializableExtra("AppLaunchLandingData");
                    if (appLaunchLandingData != null) {
                        if ("EXPERIENCE".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                            ExperienceFragmentData experienceFragmentData = new ExperienceFragmentData();
                            experienceFragmentData.setRequestData(appLaunchLandingData.getRequestData());
                            experienceFragmentData.setExperienceType("LINK_LANDING");
                            navigateToFragment(217, experienceFragmentData);
                        } else if ("PRODUCT_LIST".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                            AllProductData allProductData = new AllProductData();
                            DynamicRequestData dynamicRequestData = new DynamicRequestData();
                            dynamicRequestData.setRequestData(appLaunchLandingData.getRequestData());
                            allProductData.setDynamicRequestData(dynamicRequestData);
                            navigateToFragment(103, allProductData);
                        } else if ("PREPAID_DISCOUNT_LANDING".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                            AllProductData allProductData = new AllProductData();
                            DynamicRequestData dynamicRequestData = new DynamicRequestData();
                            dynamicRequestData.setRequestData(appLaunchLandingData.getRequestData());
                            allProductData.setDynamicRequestData(dynamicRequestData);
                            navigateToFragment(242, allProductData);
                        } else if ("FLASH_SALE".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                            AllProductData allProductData = new AllProductData();
                            DynamicRequestData dynamicRequestData = new DynamicRequestData();
                            dynamicRequestData.setRequestData(appLaunchLandingData.getRequestData());
                            allProductData.setDynamicRequestData(dynamicRequestData);
                            navigateToFragment(218, allProductData);
                        } else if ("CART_LANDING".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                            navigateToFragment(111, null);
                        } else if ("WISHLIST_LANDING".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                            navigateToFragment(142, null);
                        } else if ("REWARDS_LANDING".equalsIgnoreCase(appLaunchLandingData.getLandingType())) {
                            // The stored user must exist here, because getisVerified is called on
                            // it without a check.
                            if (AppPreferences.getInstance(this).getUserData().getisVerified()) {
                                navigateToFragment(179, null);
                            } else {
                                UserRedirectionData data = new UserRedirectionData();
                                data.setFragmentName(179);
                                navigateToFragment(168, data);
                            }

                        } else {
                            goToHome();
                        }
                    } else {
                        goToHome();
                    }
                    break;
                }

                // Notification landing without a network call. The payload comes from the extras
                // and goes through the login check in handleNotificationLanding.
                case 1678: {
                    UserData userData = AppPreferences.getInstance(this).getUserData();
                    this.notificationPushData = (NotificationPushData) extras.get("NotificationPushData");
                    handleNotificationLanding(userData);
                    break;
                }

                default:

                    // Notification action buttons arrive as the intent action. Home is opened
                    // first, then the share data from the push is sent to the chosen channel, and
                    // Facebook, WhatsApp and Instagram shares are tracked with trackShare. With a
                    // null action and an unknown fragmentName, the cleared stack is left empty.
                    if (action != null) {
                        goToHome();
                        NotificationPushData notificationPushData = (NotificationPushData) getIntent().getSerializableExtra("NotificationPushData");
                        if ("SHAREACTION".equals(action)) {


                            AppUtils.shareText(this, notificationPushData.getSharingData().getSharingText(), "");
                        } else if ("FACEBOOKACTION".equals(action)) {
                            if (notificationPushData != null && notificationPushData.getSharingData() != null) {
                                SharingData sharingData = notificationPushData.getSharingData();
                                trackShare("FACEBOOK", sharingData);
                                AppUtils.shareFacebook(this, sharingData);
                            }
                        } else if ("WHATSAPPACTION".equals(action)) {
                            if (notificationPushData != null && notificationPushData.getSharingData() != null) {
                                SharingData sharingData = notificationPushData.getSharingData();
                                trackShare("WHATSAPP", sharingData);
                                AppUtils.shareToWhatsApp(this, sharingData.getSharingText(), sharingData.getSharingImage());
                            }
                        } else if ("INSTAGRAMACTION".equals(action)) {
                            if (notificationPushData != null && notificationPushData.getSharingData() != null) {
                                SharingData sharingData = notificationPushData.getSharingData();
                                trackShare("INSTAGRAM", sharingData);
                                AppUtils.shareToInstagram(this, sharingData);
                            }
                        } else if (action.contains("RatingEnum")) {
                            RatingEnum.valueOf(action);
                            RatingClickData ratingClickData = (RatingClickData) getIntent().getSerializableExtra("RATING_CLICK_DATA");

                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "my_channel_id_01");
                            NotificationPushData gcmMessage = ratingClickData.getGcmMessage();


                            Intent intent = new Intent(this, MainActivity.class);

                            RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
                            RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);


                            // FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT because recent
                            // Android versions require every PendingIntent to declare whether it
                            // is mutable.
                            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                            gcmMessage.setBigText("hello");


                            NotificationHelper.setupNotification(gcmMessage, mBuilder, "hello", "hello", pendingIntent, false, collapsedView, expandedView);


                        }

                    }
                    break;

            }
        } else {
            navigateToFragment(101, null);
        }
    }


    /**
     * Opens the screen a push payload points to. Home is placed first so back returns to it. The
     * notification type must be non-null, because a switch on a String dereferences it. Wallet,
     * rewards, group order and order detail need a verified user; otherwise login opens carrying
     * the payload so it can continue afterwards. Unknown types open home.
     */
    public final void handleNotificationPush(NotificationPushData pushData) {
        goToHome();
        UserData userData = AppPreferences.getInstance(this).getUserData();
        String notificationType = pushData.getNotificationType();

        switch (notificationType) {
            case "WISHLIST_LANDING":
                navigateToFragment(142, null);
                break;

            case "BUYER_LISTING":
                AllProductData buyerListing = new AllProductData();
                buyerListing.setListingType("PRODUCT_LIST");
                // The listing title comes from the push small text after URL decoding, and the
                // push notification data is passed through for the listing screen to use.
                buyerListing.setTitle(AppUtils.urlDecode(pushData.getSmallText()));
                buyerListing.setNotificationData(pushData.getNotificationData());
                navigateToFragment(103, buyerListing);
                break;

            case "BUYER_PRODUCT_LANDING":
                AllProductData buyerProductLanding = new AllProductData();
                buyerProductLanding.setNotificationData(pushData.getNotificationData());
                buyerProductLanding.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                buyerProductLanding.setProductDetailFlowType("NORMAL_FLOW");
                navigateToFragment(106, buyerProductLanding);
                break;

            // Tracks R_HOMEPAGE_LANDING with SOURCE NOTIFICATION before returning home again.
            case "HOME":
                HashMap<String, Object> rHomePatch = new HashMap<>();
                rHomePatch.put("SOURCE", "NOTIFICATION");
                trackEvent(new EventData("R_HOMEPAGE_LANDING", rHomePatch, null));
                goToHome();
                break;

            case "WALLET_LANDING":
                if (userData != null && userData.getisVerified()) {
                    navigateToFragment(206, null);
                } else {
                    UserRedirectionData data = new UserRedirectionData();
                    data.setNotificationPushData(pushData);
                    navigateToFragment(168, data);
                }

                break;

            case "REWARDS_LANDING":
                if (userData != null && userData.getisVerified())
                    navigateToFragment(179, null);

                else {
                    UserRedirectionData data = new UserRedirectionData();
                    data.setNotificationPushData(pushData);
                    navigateToFragment(168, data);
                }
                break;

            // APP_UPDATE opens the store listing on top of the home screen already placed above.
            case "APP_UPDATE":
                AppUtils.openPlayStoreListing(this);
                break;

            case "GROUP_ORDER_DETAIL":
                if (userData != null && userData.getisVerified()) {
                    OrderGroupBasicData orderGroupBasicData = new OrderGroupBasicData();
                    orderGroupBasicData.setNotificationData(pushData.getNotificationData());
                    navigateToFragment(221, orderGroupBasicData);
                } else {
                    UserRedirectionData data = new UserRedirectionData();
                    data.setNotificationPushData(pushData);
                    navigateToFragment(168, data);

                }

                break;

            case "ORDER_DETAIL":
                if (userData != null && userData.getisVerified()) {
                    OrderGroupBasicData orderGroupBasicData = new OrderGroupBasicData();
                    orderGroupBasicData.setNotificationData(pushData.getNotificationData());
                    navigateToFragment(123, orderGroupBasicData);
                } else {
                    UserRedirectionData data = new UserRedirectionData();
                    data.setNotificationPushData(pushData);
                    navigateToFragment(168, data);
                }

                break;

            case "CART_LANDING":
                AppSession.getInstance().setCartValueModifiedMessage(null);
                navigateToFragment(111, null);
                break;

            default:
                navigateToFragment(101, null);
        }
    }

    /**
     * Applies a fragment's toolbar configuration; null data leaves the toolbar unchanged. Logo and
     * title text are mutually exclusive, and the title comes from data only when the logo is off.
     * The background switches between the primary_50 and white colors. A hidden search icon uses
     * INVISIBLE, so it keeps its space in the toolbar, while the cart, wishlist and divider use
     * GONE. The app bar shadow is shown only when the divider line is.
     */
    public final void applyHeader(HeaderData data) {


        if (data != null) {
            if (data.isToolbarRequired()) {
                toolbar.setVisibility(View.VISIBLE);
            } else
                toolbar.setVisibility(View.GONE);

            if (data.isLogoRequired()) {
                headerText.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);

            } else {
                logoImage.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(data.getText());
            }

            if (data.isYellowToolBarRequired()) {
                toolbar.setBackgroundResource(R.color.primary_50);
            } else {
                toolbar.setBackgroundResource(R.color.white);
            }

            if (data.isSearchRequired()) {
                searchBarImage.setVisibility(View.VISIBLE);
            } else {
                searchBarImage.setVisibility(View.INVISIBLE);
            }

            if (data.isCartRequired()) {
                cartBadgeLayout.setVisibility(View.VISIBLE);
            } else {
                cartBadgeLayout.setVisibility(View.GONE);
            }

            if (data.isWishListRequired()) {
                wishlistLayout.setVisibility(View.VISIBLE);
            } else {
                wishlistLayout.setVisibility(View.GONE);
            }

            if (data.isViewLineRequired()) {
                appBar.setElevation(appBarElevation);

                viewLine.setVisibility(View.VISIBLE);

            } else {
                appBar.setElevation(0.0F);
                viewLine.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Startup order matters: views are bound first because the header fields and click listeners
     * are used by the screens that handleLaunchIntent opens. SDK setup and the Cashfree callback
     * are registered before any payment screen can start. The bottom navigation is configured
     * after the launch routing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bindViews();

        AppInitializer.initialize(this);


        try {
            CFCheckoutResponseCallback callback = this;
            // Registers this activity as the Cashfree result callback, so onPaymentFailure and
            // onPaymentVerify arrive here. A CFException during registration is only printed.
            CashfreeCheckoutManager.getInstance().setCheckoutCallback(callback);
        } catch (CFException e) {
            e.printStackTrace();
        }

        handleLaunchIntent();


        bottomNavigation = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigation.getMenu();

        // When the remote configuration sets is_rewards_disabled to "true" (case-insensitive), the
        // rewards tab is removed from the bottom menu.
        if (AppSession.getInstance().getAppConfiguration() != null) {
            Map<String, String> appConfig = AppSession.getInstance().getAppConfiguration();
            if (appConfig.containsKey("is_rewards_disabled") && appConfig.get("is_rewards_disabled").equalsIgnoreCase("true")) {

                menu.removeItem(R.id.action_refer);

            }
        }
        // A null tint list makes the bottom navigation draw its icons in their own colors instead
        // of tinting them.
        bottomNavigation.setItemIconTintList(null);

        bottomNavigation.setOnItemSelectedListener(this::onBottomMenuItemSelected);
        // Each back-stack change refreshes the toolbar navigation icon, so the menu and back-arrow
        // icons follow the stack depth.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateNavigationIcon);
        wishlistLayout.setOnClickListener(this::onWishlistClicked);
    }

    /**
     * Shows the menu icon on the categories screen or when the stack holds at most one entry, and
     * the back arrow otherwise. This matches onClick, which opens the side menu in exactly those
     * cases and goes back in all others.
     */
    private void updateNavigationIcon() {
        if (currentFragmentId == 219) {
            sideMenuIcon.setImageResource(R.drawable.ic_revamp_menu);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            sideMenuIcon.setImageResource(R.drawable.revamp_arrow_back);
        } else {
            sideMenuIcon.setImageResource(R.drawable.ic_revamp_menu);
        }
    }


    /**
     * Records R_BOTTOM_MENU_CLICK with the tab name as MENUNAME. The bottom menu handler calls it
     * only when it actually navigates.
     */
    public final void trackBottomMenuClick(String source) {
        HashMap<String, Object> rbottomMenuAttribute = new HashMap<>();
        rbottomMenuAttribute.put("MENUNAME", source);

        trackEvent(new EventData("R_BOTTOM_MENU_CLICK", rbottomMenuAttribute, null));
    }

    /**
     * Looks up the toolbar views and attaches this activity as click listener for the back area,
     * the menu icon, the search icon and the cart badge, which onClick tells apart by view id. The
     * default app bar elevation is cached here for applyHeader. A failure in setSupportActionBar
     * is ignored.
     */
    public final void bindViews() {
        headerText = findViewById(R.id.textheader);
        logoImage = findViewById(R.id.logo);
        toolbar = findViewById(R.id.toolbar_home);
        appBar = findViewById(R.id.MyAppbar);
        appBarElevation = getResources().getDimension(R.dimen.design_appbar_elevation);
        viewLine = findViewById(R.id.viewline);
        sideMenuIcon = findViewById(R.id.side_menu);
        backLayout = findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);
        sideMenuIcon.setOnClickListener(this);

        try {
            setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }

        searchBarImage = findViewById(R.id.search_bar_home);
        searchBarImage.setOnClickListener(this);

        cartBadgeLayout = findViewById(R.id.badge_layout3);
        cartCountText = findViewById(R.id.cart_count);
        wishlistLayout = findViewById(R.id.ll_wishlist_home);
        cartBadgeLayout.setOnClickListener(this);


    }


    /**
     * Clears the entire back stack and opens a new home screen, then highlights the home tab. The
     * false argument is ignored by the home branch of navigateToFragment. Selecting the tab calls
     * onBottomMenuItemSelected, which sends 5016 but does not navigate again, because
     * currentFragmentId is already 101. Exceptions are swallowed.
     */
    public void goToHome() {
        try {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            navigateToFragment(101, false);
            bottomNavigation.setSelectedItemId(R.id.home);
        } catch (Exception e) {

        }
    }


    /**
     * Shows or removes the bottom navigation. GONE lets the fragment container take the freed
     * space.
     */
    @SuppressLint("RestrictedApi")
    public final void setBottomNavVisible(final boolean visibility) {

        if (visibility) {
            bottomNavigation.setVisibility(View.VISIBLE);
        } else {
            bottomNavigation.setVisibility(View.GONE);
        }

    }


    /**
     * Drawer selections are accepted and consumed without any action.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return true;
    }

    /**
     * Records R_SHARE_CLICK for a notification share, with the channel, sharing text and code. The
     * pid query parameter of the sharing URL is sent as the listing id, or null when absent. A pid
     * that is not numeric makes Long.valueOf throw NumberFormatException to the caller.
     */
    public final void trackShare(String channel, SharingData sharingData) {
        HashMap<String, Object> rshareAttribute = new HashMap<>();
        rshareAttribute.put("MEDIUM", channel);
        rshareAttribute.put("SHARING_TEXT", sharingData.getSharingText());
        rshareAttribute.put("SHARING_CODE", sharingData.getSharingCode());
        rshareAttribute.put("SOURCE", "NOTIFICATION");
        String listingId = AppUtils.getQueryParam(sharingData.getSharingURL(), "pid");
        Long listingIdLong = null;


        if (listingId != null)
            listingIdLong = Long.valueOf(listingId);

        trackEvent(new EventData("R_SHARE_CLICK", rshareAttribute, listingIdLong));
    }

    /**
     * Click dispatch for the toolbar views bound in bindViews.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The menu icon and the back area share one action. On the categories screen or at a
            // stack depth of one or less they open the side menu; otherwise they act as back. This
            // mirrors the icon chosen by updateNavigationIcon.
            case R.id.side_menu:
            case R.id.ll_back:
                int count = getSupportFragmentManager().getBackStackEntryCount();

                if (219 == currentFragmentId) {
                    navigateToFragment(199, null);
                } else if (count <= 1) {
                    navigateToFragment(199, null);
                } else
                    onBackPressed();
                break;

            // Cart badge tap. It stores a REGULAR cart flow request in the session, tracks
            // R_GO_TO_CART with SOURCE HOME_SCREEN, and clears the pending cart message before
            // opening the cart.
            case R.id.badge_layout3:

                CartRequestData cartRequestData = new CartRequestData();
                cartRequestData.setCartFlowType("REGULAR");
                AppSession.getInstance().setCartRequestData(cartRequestData);

                HashMap<String, Object> gotoCartClickAttributes = new HashMap<>();
                gotoCartClickAttributes.put("SOURCE", "HOME_SCREEN");
                trackEvent(new EventData("R_GO_TO_CART", gotoCartClickAttributes, null));
                AppSession.getInstance().setCartValueModifiedMessage(null);
                navigateToFragment(111, null);

                break;

            case R.id.search_bar_home:
                navigateToFragment(124, "PRODUCT_LIST");
                break;

            default:
                break;
        }
    }

}
