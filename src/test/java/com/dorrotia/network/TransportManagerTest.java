/*
 * Sends requests through TransportManager to a StubServer and checks which listener callback fires
 * and with what. setUp points TransportManager at the server, drops the cached AppPreferences and
 * clears every token, since the transport comes from getInstance and keys or tokens set by one
 * test would otherwise reach the next; tearDown undoes the URL override and stops the server. send
 * clears the recorded answer, passes the request on and idles the main looper until the listener
 * reports. The tests cover typed success data, server refusals as ErrorData, the mapping of HTTP
 * statuses to error codes, the encrypted security token, and a payment being sent as type 80 once
 * a key is stored.
 */
package com.dorrotia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.config.AppPreferences;
import app.json.JsonSerializer;
import app.util.AesCipher;

import backend.StubServer;

import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.InfoData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.ModifiedRequestData;
import com.dorrotia.pojo.OrderSuccessResponseData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** TransportManager and its Retrofit client against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class TransportManagerTest {

    private StubServer server;
    private Context context;
    private TransportManager transport;
    /**
     * Set by whichever listener callback fires; send nulls it, result and failure first, so a test
     * never reads an earlier answer.
     */
    private RequestObject answered;
    private Result result;
    private Object failure;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        TransportManager.setBaseUrlOverride(server.baseUrl());
        // Forces a new preferences instance, so no encryption key stored by an earlier test's
        // launchAndStoreKey is seen.
        AppPreferences.instance = null;
        context = RuntimeEnvironment.getApplication();
        transport = TransportManager.getInstance(new EventListener() {
            @Override
            public void onFailureResponse(RequestObject requestObject, Object response) {
                answered = requestObject;
                failure = response;
            }

            @Override
            public void onSuccessResponse(RequestObject requestObject, Result r) {
                answered = requestObject;
                result = r;
            }

            // These tests rely only on the success and failure callbacks; passData data is
            // ignored.
            @Override
            public void passData(int requestCode, Object data) {
            }
        });
        // All three tokens are cleared explicitly so nothing set by a previous test is sent with
        // this test's requests.
        transport.setToken(null, null);
        transport.setJwtToken(null);
        transport.setSecurityToken(null);
    }

    @After
    public void tearDown() {
        // Cleared so later test classes use the normal base URL again.
        TransportManager.setBaseUrlOverride(null);
        server.stop();
    }

    /** Sends through passData and idles the main looper until the listener is called. */
    private void send(int type, Object data) throws InterruptedException {
        answered = null;
        result = null;
        failure = null;
        transport.passData(new RequestObject(type, data, context, "test"));
        // Polls up to 500 times, sleeping 10 ms then running what is queued on the main looper, so
        // at least about 5 s pass before the assertion gives up and names the request type.
        for (int i = 0; i < 500 && answered == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback for type " + type, answered);
    }

    /** Launches, and stores the key that the launch answer issues, as the app's launch does. */
    private String launchAndStoreKey() throws Exception {
        // An empty invite request with type 64 answers with the launch data, carrying the event
        // id, the encrypted menu data and a JWT.
        send(64, new InviteCodeRequest());
        MerchandisedAppLaunchData launch = (MerchandisedAppLaunchData) result.getData();
        String eventId = launch.getAppLaunchData().getUserEventId();
        // The key is the menu data decrypted with the event id; storing it and the JWT mirrors
        // what the app's launch does.
        String key = AesCipher.decrypt(launch.getCategoryMenuData().getHomeScreenReferenceData().getMenuData(), eventId);
        AppPreferences.getInstance(context).setEncryptionKey(key);
        transport.setJwtToken(launch.getJwtToken());
        return key;
    }

    private ButtonCartAddRequest cartRequest(long productId, String size, int quantity) {
        SizeQuantityInputData sizeQuantity = new SizeQuantityInputData();
        sizeQuantity.setSize(size);
        sizeQuantity.setQuantity(quantity);
        ProductSizeQuantityInputData line = new ProductSizeQuantityInputData();
        line.setProductId(productId);
        line.setSizeQuantityInputDataList(new ArrayList<>(Collections.singletonList(sizeQuantity)));
        // One product line holding one size entry.
        return new ButtonCartAddRequest(new ArrayList<>(Collections.singletonList(line)), "BUY_ALONE");
    }

    @Test
    public void answerReachesOnSuccessResponseWithTypedData() throws Exception {
        send(33, cartRequest(102, "L", 2));

        assertEquals(33, answered.getReqType());
        CartCheckoutResponseData cart = (CartCheckoutResponseData) result.getData();
        assertEquals(1, cart.getProductSizeQuantityInputBasicDetailDataList().size());
        assertEquals(Integer.valueOf(2), cart.getCartPriceSummary().getTotalQuantity());
        // Two units of product 102 at 899 each give 1798.
        assertEquals(2 * 899.0, cart.getCartPriceSummary().getTotalAmount(), 0.001);
    }

    @Test
    public void refusedRequestReachesOnFailureResponseWithServersErrorData() throws Exception {
        InfoData wrongOtp = new InfoData();
        wrongOtp.setInfo("000000");
        // Any code but the server's OTP (Shop.OTP) is refused.
        send(71, wrongOtp);

        ErrorData error = (ErrorData) failure;
        assertEquals(400, error.getCode());
        assertEquals("The OTP you entered is incorrect", error.getMessage());
    }

    @Test
    public void httpFailuresMapTo401And502And500() throws Exception {
        // Each pair is an HTTP status the server returns and the ErrorData code expected: 401 and
        // 502 pass through, 503 becomes 502, 404 and 500 become 500.
        int[][] httpToCode = {{401, 401}, {502, 502}, {503, 502}, {404, 500}, {500, 500}};
        for (int[] pair : httpToCode) {
            server.failNext(pair[0]);
            // failNext affects only the next response, so each round fails one request.
            send(24, null);
            assertEquals("HTTP " + pair[0], pair[1], ((ErrorData) failure).getCode());
        }
    }

    @Test
    public void secureCallSendsTheTokenEncryptedWithTheIssuedKey() throws Exception {
        String key = launchAndStoreKey();
        UserData user = new UserData();
        user.setMobileNumber("919876543210");
        transport.setToken(new JsonSerializer().toJson(user), null);

        send(70, new ModifiedRequestData());

        // The token is read after the send, so it is produced on the way out; it must decrypt
        // under the issued key to the exact user JSON.
        assertEquals(new JsonSerializer().toJson(user), AesCipher.decrypt(transport.getSecurityToken(), key));
        // the stand-in read the mobile number out of the decrypted user_data header
        assertEquals("919876543210", ((UserData) result.getData()).getMobileNumber());
    }

    @Test
    public void paymentIsResentAsType80OnceAKeyIsStored() throws Exception {
        launchAndStoreKey();
        // One unit of product 101 at 499 makes a cart total of 499, the amount charged below.
        send(33, cartRequest(101, "M", 1));
        AddressData address = new AddressData();
        address.setAddress1("1 Test Street");
        address.setCity("Pune");
        address.setPinCode("411001");
        send(25, address);
        PaymentDetail payment = new PaymentDetail();
        payment.setPaymentMedium("Cash On Delivery");
        payment.setAddressId(((AddressData) result.getData()).getAddressid());
        payment.setCartId(5001L);
        payment.setAmountCharged(499.0);

        send(29, payment);

        // The request went out as type 29 but is answered as type 80, as the stored key makes the
        // transport resend the payment.
        assertEquals(80, answered.getReqType());
        OrderSuccessResponseData order = (OrderSuccessResponseData) result.getData();
        assertEquals("Cash On Delivery", order.getOrderGroupDetailData().getPaymentMedium());
        // Placing the order empties the cart, so the cart count comes back as 0.
        assertEquals(Integer.valueOf(0), order.getCartCount());
        assertTrue(order.getOrderGroupDetailData().getOrderAmount() == 499.0);
    }
}
