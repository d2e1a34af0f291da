package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;
import com.dorrotia.activity.SplashActivity;
import com.dorrotia.fcm.ShopFirebaseMessagingService;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.ExperienceFragment;
import app.ui.HomeFragment;
import app.ui.LoginFragment;
import app.ui.OtpFragment;
import app.ui.ProductDetailFragment2;
import app.ui.SideMenuFragment;
import app.ui.WishlistFragment;
import backend.AccountState;
import backend.Shop;

/** Jobs 2, 36-40: the ways into the app from outside (links, pushes, the store) and its plumbing. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private LaunchDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new LaunchDriver(0);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Job 2: a shared product link opens the app on that product's page. */
    @Test
    public void productLinkOpensThatProductsPage() throws Exception {
        Activity main = driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(driver.server.baseUrl() + "s/P102")), MainActivity.class);
        assertTrue(main instanceof MainActivity);
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof ProductDetailFragment2
                && LaunchDriver.visibleTexts(main.getWindow().getDecorView()).contains("Denim Jacket"), 20_000));
    }

    /**
     * Job 2 (referral and campaign links): a link in another shopper's sharing code credits the new shopper with it;
     * a campaign link with UTM data opens the landing the shop named above home.
     */
    @Test
    public void referralCreditsAndCampaignLinkOpensTheLandingTheShopNamed() throws Exception {
        home();
        String code = signInAndReadCode();
        driver.activity.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(driver.waitForScreen(LoginFragment.class, 10_000));
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(driver.server.baseUrl() + "s/" + code)), MainActivity.class);
        assertTrue(LaunchDriver.waitFor(() -> code.equals(AccountState.invitedBy(driver.server.shop())), 20_000));
        driver.server.shop().addLink("H7", "EXPERIENCE");
        Activity main = driver.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse(driver.server.baseUrl() + "s/H7?utm_source=news&utm_medium=email")), MainActivity.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof ExperienceFragment
                && LaunchDriver.visibleTexts(main.findViewById(R.id.fragment_main)).contains("Denim Jacket"), 20_000));
        assertEquals(217, ((MainActivity) main).currentFragmentId);
    }

    /** Job 36: a signed-in shopper shares the app from the account menu; the text carries their code. */
    @Test
    public void accountMenuSharesTheAppWithTheShoppersCode() throws Exception {
        home();
        String code = signInAndReadCode();
        Activity main = driver.activity;
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(!code.isEmpty() && share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    /** Job 36: a signed-in shopper shares a product's page to WhatsApp with its picture and a link back to it. */
    @Test
    public void productPageSharesItsPictureAndLink() throws Exception {
        driver.server.shop().signIn("9876543210");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity main = driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(driver.server.baseUrl() + "s/P102")), MainActivity.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof ProductDetailFragment2
                && LaunchDriver.visibleTexts(main.getWindow().getDecorView()).contains("Denim Jacket"), 20_000));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.iv_share).performClick();
        assertTrue(whatsAppSend(main).getStringExtra(Intent.EXTRA_TEXT).endsWith(driver.server.baseUrl() + "s/P102"));
    }

    /** The WhatsApp send the activity starts once the shared picture is loaded and saved: it carries that picture. */
    static Intent whatsAppSend(Activity main) throws InterruptedException {
        Intent[] sent = new Intent[1];
        assertTrue(LaunchDriver.waitFor(() -> (sent[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        assertEquals("com.whatsapp", sent[0].getPackage());
        assertTrue(sent[0].getParcelableExtra(Intent.EXTRA_STREAM) != null);
        return sent[0];
    }

    /** Job 36 (push content): the share button of a push that asks to be shared opens the text share with its text. */
    @Test
    public void pushShareButtonSharesThePushText() throws Exception {
        home();
        push("{\"notificationId\":6,\"notificationType\":\"HOME\",\"smallText\":\"Share%20and%20earn\",\"bigText\":\"Tell%20friends\","
                + "\"shouldShare\":true,\"sharingData\":{\"sharingText\":\"Kurtas from Rs 499\",\"sharingURL\":\"" + driver.server.baseUrl() + "s/P101\"}}");
        PendingIntent share = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class).setAction("SHAREACTION"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent sheet = shadowOf(driver.launch(shadowOf(share).getSavedIntent(), MainActivity.class)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sheet.getAction());
        assertEquals("Kurtas from Rs 499\n", sheet.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 37: a push from the shop's server is shown in the tray and its delivery is stored as an event. */
    @Test
    public void pushIsShownAndItsDeliveryStored() throws Exception {
        home();
        push("{\"notificationId\":7,\"pushId\":\"p7\",\"notificationType\":\"HOME\",\"smallText\":\"Weekend%20sale\",\"bigText\":\"Kurtas%20from%20Rs%20499\"}");
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Weekend sale", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Kurtas from Rs 499", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(LaunchDriver.waitFor(() -> driver.server.shop().storedEvents().contains("R_NOTIFICATION_DELIVERED"), 10_000));
    }

    /** Job 38: tapping a wishlist push starts the app through the splash and lands on the wishlist; a product push on its product. */
    @Test
    public void tappingAWishlistPushOpensTheWishlist() throws Exception {
        home();
        driver.controller.pause().stop().destroy(); // the app is closed when the push comes
        push("{\"notificationId\":8,\"notificationType\":\"WISHLIST_LANDING\",\"smallText\":\"Your%20wishlist\",\"bigText\":\"Prices%20dropped\"}");
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8);
        Activity main = driver.launch(shadowOf(shown.contentIntent).getSavedIntent(), MainActivity.class);
        assertTrue(driver.waitForScreen(WishlistFragment.class, 20_000));
        assertEquals(142, ((MainActivity) main).currentFragmentId);
        // a product push names its product in its notification data
        push("{\"notificationId\":9,\"notificationType\":\"BUYER_PRODUCT_LANDING\",\"smallText\":\"Back%20in%20stock\","
                + "\"bigText\":\"New%20colours\",\"notificationData\":{\"productId\":\"108\"}}");
        shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9);
        Activity product = driver.launch(shadowOf(shown.contentIntent).getSavedIntent(), MainActivity.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof ProductDetailFragment2
                && LaunchDriver.visibleTexts(product.findViewById(R.id.fragment_main)).contains("Oxford Shirt"), 20_000));
    }

    /** Job 39: losing the network is told on screen, and the session's events reach the event server. */
    @Test
    public void lostNetworkIsToldAndEventsReachTheEventServer() throws Exception {
        home();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // after some landings the first change only asks the screen to reload; the next tells the real state
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(LaunchDriver.waitFor(() -> app.getString(R.string.Internet_Connection_Lost).equals(ShadowToast.getTextOfLatestToast()), 5_000));
        shadowOf(network).setActiveNetworkInfo(connected);
        driver.controller.pause().stop().destroy();
        assertTrue(LaunchDriver.waitFor(() -> driver.server.shop().storedEvents().containsAll(
                List.of("R_APP_OPEN", "R_App_Exit")), 10_000));
    }

    /** Job 40: a forced update holds the app on the update sheet, whose button opens the store listing. */
    @Test
    public void forcedUpdateSheetOpensTheStoreListing() throws Exception {
        driver.server.shop().announceUpdate("FORCE");
        Activity splash = driver.launch(new Intent(), SplashActivity.class);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(LaunchDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15_000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_update_app).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    /** The app is started as from the launcher and shows the shop's home feed. */
    private void home() throws Exception {
        Activity main = driver.launch(new Intent(), MainActivity.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof HomeFragment
                && LaunchDriver.visibleTexts(main.getWindow().getDecorView()).contains("Cotton Kurta"), 20_000));
    }

    /** Signs in by SMS from the account menu and reads the shopper's sharing code the menu then shows. */
    private String signInAndReadCode() throws Exception {
        Activity main = driver.activity;
        main.findViewById(R.id.action_profile).performClick();
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        main.findViewById(R.id.tv_login).performClick();
        assertTrue(driver.waitForScreen(LoginFragment.class, 5_000));
        ((EditText) main.findViewById(R.id.mobileno)).setText("9876543210");
        main.findViewById(R.id.signup_button).performClick();
        assertTrue(driver.waitForScreen(OtpFragment.class, 10_000));
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + Shop.OTP + " is your one-time password");
        main.sendBroadcast(sms);
        assertTrue(LaunchDriver.waitFor(() -> !(driver.shown() instanceof OtpFragment), 10_000));
        main.findViewById(R.id.action_profile).performClick();
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        return ((TextView) main.findViewById(R.id.tv_code)).getText().toString();
    }

    /** The shop's server sends a push: FCM hands its data to the app's messaging service. */
    private void push(String json) {
        ShopFirebaseMessagingService service = Robolectric.setupService(ShopFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("data", json).build());
    }
}
