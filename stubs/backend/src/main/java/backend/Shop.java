/*
 * STAND-IN backend, part 2: the one user's shop that StubServer serves, kept in memory. Each
 * endpoint of the app's IApiNetwork is a handler below (by path name) that reads the request,
 * changes this state and answers with the JSON keys of the app's com.dorrotia.pojo classes.
 * Fixed facts: the OTP is 123456; the AES key is the 16-character userEventId of the launch answer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Shop {

    /**
     * processInfoData accepts only this one fixed code, and resendOTP answers "OK" without sending
     * anything, whereas a real SMS OTP service sends the shopper a fresh code each time.
     */
    public static final String OTP = "123456";
    /** Items per page (products, wishlist, orders): ten products fill the two-column list of a 360x640 dp phone screen. */
    static final int PAGE = 10;
    static final String[] SIZES = {"S", "M", "L", "XL"};
    /** Combo deal: any COMBO_SIZE products for COMBO_PRICE, on the cart flow the combo screens name COMBO. */
    static final String COMBO = "COMBO";
    static final int COMBO_SIZE = 3;
    static final int COMBO_PRICE = 999;
    /** Deals (the button type CHECKOUT_DEAL_99): any product for DEAL_PRICE plus a coin for each DEAL_COIN_RUPEES of the rest of its price. */
    static final String DEAL = "CHECKOUT_DEAL_99";
    static final int DEAL_PRICE = 99;
    static final int DEAL_COIN_RUPEES = 10;
    /** Coins a shopper earns for each friend who joins by their code, for at most REFERRAL_LIMIT friends. */
    static final int REFERRAL_COINS = 25;
    static final int REFERRAL_LIMIT = 10;
    /** Coins for confirming an order's delivery address, once per address. */
    static final int ADDRESS_COINS = 20;

    /** A request as the handlers see it. */
    public static final class Call {
        final String name;
        final boolean control;
        final Map<String, String> query;
        final JsonObject body;
        final JsonArray array;
        final String userData;
        final String base;

        Call(String name, boolean control, Map<String, String> query, JsonElement body, String userData, String base) {
            this.name = name;
            this.control = control;
            this.query = query;
            this.body = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            this.array = body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
            this.userData = userData;
            this.base = base;
        }

        String s(String key) {
            return str(body, key);
        }

        long l(String key, long otherwise) {
            return num(body, key, otherwise).longValue();
        }

        int i(String key, int otherwise) {
            return num(body, key, otherwise).intValue();
        }

        long ql(String key) {
            String v = query.get(key);
            return v == null ? -1 : Long.parseLong(v);
        }
    }

    /** A refused request: the envelope carries this code and an ErrorData with the message. */
    static final class Refused extends RuntimeException {
        final int code;
        final String shown;

        Refused(int code, String message) {
            this(code, message, message);
        }

        /** A refusal whose message is a code the app acts on, with the text it shows. */
        Refused(int code, String message, String shown) {
            super(message);
            this.code = code;
            this.shown = shown;
        }
    }

    static final class Product {
        final long id;
        final String title;
        final String category;
        final long categoryId;
        /** Its sub-category in the category menu. */
        final String kind;
        final int price;
        final int mrp;
        final int rgb;

        Product(long id, String title, String category, long categoryId, String kind, int price, int mrp, int rgb) {
            this.id = id;
            this.title = title;
            this.category = category;
            this.categoryId = categoryId;
            this.kind = kind;
            this.price = price;
            this.mrp = mrp;
            this.rgb = rgb;
        }
    }

    /** Serialised by gson as the app's UserData (field names are its JSON keys; ASCII only). */
    static final class User {
        long userId;
        String name;
        String mobileNumber;
        String email;
        String gender;
        boolean isLoggedIn;
        boolean isVerified;
        boolean isFirstTimeUser = true;
        boolean isPasswordSet;
        String invitedBy;
        /** The MD5 the app sends; not part of the UserData answers. */
        transient String password;
    }

    static final class Line {
        String orderNo;
        Product product;
        String size;
        int qty;
        int price;
        /** The coins a deal line took (0 for other lines). */
        int coins;
        String status = "ORDERED";
        String exchangeOf;
        /** Set when a refund to the bank found no account: the order page then asks for one. */
        boolean refundFailed;
        String refundMessage;
        /** What a return gave the line, taken back when it is withdrawn: the wallet history line of its refund and its coins' line. */
        Map<String, Object> refundEntry, coinEntry;
    }

    static final class Order {
        String groupNo;
        String medium;
        double amount;
        double walletUsed;
        JsonObject address;
        String date;
        /** The day /__stub/deliver marked the order delivered. */
        String deliveredOn;
        final List<Line> lines = new ArrayList<>();
    }

    static final List<Product> CATALOGUE = List.of(
            new Product(101, "Cotton Kurta", "Ethnic", 1, "Kurtas", 499, 999, 0xC0392B),
            new Product(102, "Denim Jacket", "Western", 2, "Jackets", 899, 1599, 0x2E86C1),
            new Product(103, "Printed Saree", "Ethnic", 1, "Sarees", 749, 1499, 0x8E44AD),
            new Product(104, "Linen Shirt", "Western", 2, "Shirts", 599, 1099, 0x27AE60),
            new Product(105, "Palazzo Pants", "Western", 2, "Trousers", 399, 799, 0xF39C12),
            new Product(106, "Embroidered Dupatta", "Ethnic", 1, "Dupattas", 299, 599, 0x16A085),
            new Product(107, "Bomber Jacket", "Western", 2, "Jackets", 1299, 2499, 0x34495E),
            new Product(108, "Oxford Shirt", "Western", 2, "Shirts", 699, 1299, 0x5DADE2),
            new Product(109, "Chino Trousers", "Western", 2, "Trousers", 799, 1499, 0xA04000),
            new Product(110, "Checked Shirt", "Western", 2, "Shirts", 649, 1199, 0xB03A2E),
            new Product(111, "Cargo Trousers", "Western", 2, "Trousers", 849, 1599, 0x7D6608),
            new Product(112, "Quilted Jacket", "Western", 2, "Jackets", 1499, 2799, 0x1E8449),
            new Product(113, "Slim Jeans", "Western", 2, "Trousers", 949, 1799, 0x1B4F72),
            new Product(114, "Denim Shirt", "Western", 2, "Shirts", 749, 1399, 0x6C3483));

    /** Other shoppers' reviews the catalogue starts with, oldest first: product, name, stars, text, days ago, photo colour (0: none). */
    static final Object[][] OTHER_REVIEWS = {
            {102, "Meera", 4, "Warm and well stitched", 40, 0x85C1E9},
            {102, "Kabir", 5, "Fits true to size", 32, 0},
            {102, "Anil", 3, "A shade lighter than the picture", 25, 0xAED6F1},
            {102, "Divya", 4, "Sturdy buttons, soft lining", 18, 0},
            {102, "Rohan", 2, "Runs a little small", 9, 0},
            {108, "Sana", 4, "Crisp cotton that holds its shape", 30, 0xD6EAF8},
            {108, "Vikram", 3, "Smart, but the collar is stiff", 12, 0}};

    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Random random = new Random();
    /** The AES key the launch answer issues: the 16-character userEventId. */
    final String userEventId = String.format("EVT%013d", Math.floorMod(random.nextLong(), 10_000_000_000_000L));

    User user;
    private int session;
    private String pendingMobile;
    final long cartId = 5001;
    /** productId → size → quantity */
    final Map<Long, Map<String, Integer>> cart = new LinkedHashMap<>();
    /** The products of the cart that the deal button put there (sold at the deal price plus coins). */
    final Set<Long> deals = new HashSet<>();
    boolean comboFlow;
    Long selectedAddressId;
    final Set<Long> wishlist = new LinkedHashSet<>();
    final Map<Long, JsonObject> addresses = new LinkedHashMap<>();
    private long nextAddressId = 1;
    Long defaultAddressId;
    final List<Order> orders = new ArrayList<>();
    double wallet;
    final List<Map<String, Object>> walletLedger = new ArrayList<>();
    int coins;
    final List<Map<String, Object>> coinLedger = new ArrayList<>();
    JsonObject bankAccount;
    final Map<Long, List<JsonObject>> reviews = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private long nextReviewId = 1;
    final Map<String, Integer> likes = new HashMap<>();
    final Set<String> liked = new HashSet<>();
    final Set<String> notifyMe = new LinkedHashSet<>();
    final List<String> recentSearches = new ArrayList<>();
    final List<JsonObject> callRequests = new ArrayList<>();
    /** Every user's invite code (DT + user id) and whose it is. */
    final Map<String, Long> sharingCodes = new HashMap<>();
    /** The number of friends who joined by each invite code. */
    final Map<String, Integer> referrals = new HashMap<>();
    final Set<Long> coinAddresses = new HashSet<>();
    JsonObject appExperience = new JsonObject();
    /** The names of the analytics events the app has stored (storeEvents), oldest first. */
    final List<String> events = new ArrayList<>();
    /** The Cashfree gateway orders the block request issued, by order id: unpaid until a test's /__stub/pay. */
    final Map<String, Map<String, Object>> gatewayOrders = new LinkedHashMap<>();

    public Shop() {
        newUser();
        coin("Welcome bonus", 50, false);
        for (Object[] r : OTHER_REVIEWS) {
            JsonObject review = new JsonObject();
            review.addProperty("id", nextReviewId);
            review.addProperty("productId", (int) r[0]);
            review.addProperty("reviewerName", (String) r[1]);
            review.addProperty("ratingStar", (int) r[2]);
            review.addProperty("reviewText", (String) r[3]);
            review.addProperty("reviewDate", day(-(int) r[4]));
            review.addProperty("productText", product((int) r[0]).title);
            JsonArray images = new JsonArray();
            if ((int) r[5] != 0) {
                uploads.put("review-" + nextReviewId + "-0.png", StubServer.png((int) r[5]));
                images.add("review-" + nextReviewId + "-0.png");
            }
            review.add("images", images);
            nextReviewId++;
            reviews.computeIfAbsent((long) (int) r[0], k -> new ArrayList<>()).add(0, review);
        }
        routes();
    }

    /** For tests: the sizes and quantities of a product in the cart (empty when it is not there). */
    public Map<String, Integer> cartOf(long productId) {
        return cart.getOrDefault(productId, Map.of());
    }

    /** For tests: the number of orders placed. */
    public int orderCount() {
        return orders.size();
    }

    /** The answer envelope for a call, or null for an unknown endpoint. */
    Object answer(Call c) {
        Function<Call, Object> handler = c.control ? null : routes.get(c.name);
        if (c.control && c.name.equals("deliver")) {
            handler = x -> {
                Order order = order(x.query.get("orderGroupNo"));
                for (Line line : order.lines) {
                    if (line.status.equals("ORDERED")) line.status = "DELIVERED";
                }
                order.deliveredOn = day(0);
                return "OK";
            };
        }
        // Marks a gateway order PAID as soon as a test calls /__stub/pay, with no payment made; at
        // Cashfree an order's status turns PAID only after the shopper actually pays through its
        // checkout.
        if (c.control && c.name.equals("pay")) {
            handler = x -> {
                Map<String, Object> payment = gatewayOrders.get(x.query.get("orderId"));
                if (payment == null) throw new Refused(404, "Payment order not found");
                payment.put("order_status", "PAID");
                return "OK";
            };
        }
        if (handler == null) {
            return null;
        }
        try {
            return o("code", 200, "data", handler.apply(c), "userInfo", o("userEventId", userEventId));
        } catch (Refused r) {
            return o("code", r.code, "status", o("code", r.code, "message", r.getMessage(),
                    "displayableMessage", r.shown), "userInfo", o());
        }
    }

    /** For tests: the user as if signed in on an earlier visit (the launch answer then carries it). */
    public void signIn(String mobile) {
        user.mobileNumber = mobile;
        user.isLoggedIn = true;
        user.isVerified = true;
        user.isFirstTimeUser = false;
    }

    /** For tests: whether a product is in the wishlist. */
    public boolean isWishlisted(long productId) {
        return wishlist.contains(productId);
    }

    byte[] image(String file) {
        if (uploads.containsKey(file)) return uploads.get(file);
        for (Product p : CATALOGUE) {
            if (file.equals(p.id + ".png")) return StubServer.png(p.rgb);
            if (file.equals(p.id + ".json")) return StubServer.lottie(p.rgb); // the home feed's animated banners
        }
        return null;
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // session and profile
        routes.put("getMerchandisedAppLaunchData", this::launch);
        routes.put("requestData", c -> {
            JsonObject header = header(c);
            pendingMobile = header == null ? null : str(header, "mobileNumber");
            if (pendingMobile == null) throw new Refused(400, "Please enter your mobile number");
            user.mobileNumber = pendingMobile;
            return user;
        });
        routes.put("processInfoData", c -> {
            if (!OTP.equals(c.s("info"))) throw new Refused(400, "The OTP you entered is incorrect");
            if (pendingMobile != null) user.mobileNumber = pendingMobile;
            pendingMobile = null;
            user.isLoggedIn = true;
            user.isVerified = true;
            user.isFirstTimeUser = false;
            session++;
            return userSession(c);
        });
        routes.put("resendOTP", c -> "OK");
        routes.put("autoVerifyMobileNo", c -> {
            if (pendingMobile != null) user.mobileNumber = pendingMobile;
            pendingMobile = null;
            user.isVerified = true;
            return userSession(c);
        });
        routes.put("logoutAndGetUserSwitchData", c -> {
            newUser();
            cart.clear();
            deals.clear();
            selectedAddressId = null;
            return o("userData", user, "jwtToken", jwt(), "cartCount", 0);
        });
        routes.put("updateMobileNo", c -> {
            // the new number waits for its OTP (processInfoData) or the auto-verify
            pendingMobile = c.query.get("newMobileNumber");
            return "OK";
        });
        routes.put("updateUserProfileData", c -> {
            JsonObject header = header(c);
            if (header != null) {
                if (str(header, "name") != null) user.name = str(header, "name");
                if (str(header, "email") != null) user.email = str(header, "email");
                if (str(header, "gender") != null) user.gender = str(header, "gender");
            }
            return o("userData", user);
        });
        routes.put("changePasswordUsingKey", c -> {
            if (user.password != null && !user.password.equals(c.s("oldPassword"))) throw new Refused(400, "Your old password is incorrect");
            if (c.s("newPassword") == null) throw new Refused(400, "Please enter a new password");
            user.password = c.s("newPassword");
            user.isPasswordSet = true;
            return "OK";
        });
        routes.put("recordReferralRequest", c -> {
            String code = codeToProcess(c);
            if (code == null) return o("isProcessingSuccessful", false, "responseText", "No referral found");
            if (!takeInvite(code)) throw new Refused(400, "INVALID_CODE", "This invite code is not valid");
            return o("isProcessingSuccessful", true, "responseText", REFERRAL_COINS + " coins added", "userData", user);
        });
        routes.put("storeEvents", c -> {
            for (JsonElement e : c.array) events.add(str(e.getAsJsonObject(), "eventName"));
            return "OK";
        });

        // catalogue
        routes.put("getExperienceData", c -> {
            JsonObject req = obj(c.body, "merchandisedProductBrowseRequest");
            int offset = num(req, "offset", 0).intValue();
            List<Object> containers = new ArrayList<>();
            if (offset == 0) containers.add(o("containerType", "TOOLBAR", "title", "Stand-in shop"));
            if (offset == 0 && "HOME".equals(c.s("experienceRequestType"))) containers.addAll(home(c));
            // the festive experience opens with a strip of navigation units to the sale, prepaid and deal listings,
            // and offers sorting and filtering
            boolean festive = "festive".equals(str(obj(req, "requestData"), "experience"));
            if (offset == 0 && festive) containers.add(o("containerId", 900, "containerType", "OTHERS",
                    "layoutDetailVO", o("layoutReferenceType", "REVAMP_TOP_HORIZONTAL_NAVIGATION_UNITS"), "unitDetailsAppVO", o("unitDataList", List.of(
                            o("title", "Flash sale", "landingType", "FLASH_SALE", "unitData", o("sale", "flash")),
                            o("title", "Prepaid offers", "landingType", "PREPAID_DISCOUNT_LANDING", "unitData", o("collection", "all")),
                            o("title", "Deals", "landingType", "CHECKOUT_DEAL_PRODUCT_LISTING", "unitData", o("collection", "all"))))));
            List<Product> all = browse(req, null);
            List<Product> page = page(all, offset);
            for (Product p : page) {
                containers.add(o("containerId", p.id, "containerType", "PRODUCT", "productBasicData", basic(c, p)));
            }
            int next = offset + page.size() < all.size() ? offset + page.size() : 0;
            return o("containerAppVOs", containers, "nextOffset", next, "cartCount", cartCount(), "pageTitle",
                    festive ? "Festive edit" : "Home", "sortData", festive ? SORTS : null, "enrichedFilterData", festive ? FILTERS : null,
                    "rcCountForAppShare", REFERRAL_COINS, "totalAllowedRCCountForAppShare", referralsLeft());
        });
        routes.put("getAllProductsWithType", c -> {
            Map<String, Object> result = dealListing(c);
            result.put("subcategoryTypeBrowseDataList", List.of(o("id", 1, "displayText", "Ethnic"), o("id", 2, "displayText", "Western")));
            result.put("sortData", SORTS);
            // its filter sheet: the catalogue's price range and kinds
            Set<String> kinds = new LinkedHashSet<>();
            for (Product p : CATALOGUE) kinds.add(p.kind);
            result.put("filterData", o("minPrice", CATALOGUE.stream().mapToInt(p -> p.price).min().getAsInt(),
                    "maxPrice", CATALOGUE.stream().mapToInt(p -> p.price).max().getAsInt(), "colorDataList", COLOURS, "subCategoryType", kinds));
            result.put("usableCoinBalance", coins);
            return result;
        });
        routes.put("loadMoreProductsWithType", this::dealListing);
        routes.put("searchProduct", c -> {
            String text = c.s("searchText");
            if (text != null && !recentSearches.contains(text)) recentSearches.add(0, text);
            JsonObject cursor = new JsonObject();
            cursor.addProperty("offset", Math.max(0, c.ql("offset")));
            return searchResult(c, cursor, text);
        });
        routes.put("getMerchandisedProductSearchResults", c -> {
            Map<String, Object> result = searchResult(c, c.body, null);
            result.put("tabFilterData", TABS);
            result.put("sortData", SORTS);
            result.put("enrichedFilterData", FILTERS);
            return result;
        });
        routes.put("getPrepaidDiscountLandingData", c -> o("merchandisedProductSearchResult", searchResult(c, c.body, null),
                "containerAppVO", o("unitDetailsAppVO", o("unitDataList", List.of(o("title", "All", "unitData", o("collection", "all")),
                        o("title", "Ethnic", "unitData", o("productCategoryId", "1")), o("title", "Western", "unitData", o("productCategoryId", "2")))))));
        routes.put("getFlashSaleData", c -> {
            long sale = c.l("saleEventId", 1);
            Map<String, Object> result = searchResult(c, obj(c.body, "merchandisedProductBrowseRequest"), null);
            result.put("tabFilterData", TABS);
            for (Object item : (List<?>) result.get("productBasicDataList")) {
                Map<String, Object> product = (Map<String, Object>) item;
                product.put("flashSalePrice", (int) product.get("buyerPrice") * 4 / 5);
            }
            return o("saleEventId", sale, "merchandisedProductSearchResult", result,
                    "flashSaleTime", sale == 1 ? o("flashSaleStartTime", 0, "flashSaleEndTime", 3_600_000L)
                            : o("flashSaleStartTime", 86_400_000L, "flashSaleEndTime", 90_000_000L),
                    "futureSaleData", o("saleEventDataList", List.of(o("saleEventId", 2, "displayText", "Tomorrow's sale"))),
                    "shouldDisplayNotifiyButton", sale != 1 && !notifyMe.contains(String.valueOf(sale)));
        });
        routes.put("getComboLandingData", c -> {
            // one combo unit per category; a unit's requestData narrows the page to its category
            JsonObject browse = obj(c.body, "merchandisedProductBrowseRequest");
            List<Object> units = combos(c);
            return o("merchandisedProductSearchResult", searchResult(c, browse, str(obj(browse, "requestData"), "category")),
                    "containerAppVO", o("unitDetailsAppVO", o("unitDataList", units)), "cartFlowType", COMBO,
                    "cartCheckoutResponseData", cartView(c), "totalComboCount", units.size(), "shortlistedProductIdSet", wishlist);
        });
        routes.put("getSearchSuggestions", c -> {
            List<String> titles = new ArrayList<>();
            for (Product p : matching(c.s("searchText"), null)) titles.add(p.title);
            return o("searchText", c.s("searchText"), "searchSuggestionList", titles);
        });
        routes.put("getSearchContent", c -> o("popularSearches", List.of(CATALOGUE.get(0).title, CATALOGUE.get(1).title),
                "recentSearches", recentSearches.subList(0, Math.min(5, recentSearches.size()))));
        routes.put("getProductDescriptionData", c -> {
            // a home unit's product landing names the product in its request data, a product push in its notification data
            Product p = product(c.l("productId", num(obj(obj(c.body, "dynamicRequestData"), "requestData"), "productId",
                    num(obj(c.body, "notificationData"), "productId", -1)).longValue()));
            List<Object> similar = new ArrayList<>();
            for (Product s : CATALOGUE) {
                if (s != p && s.category.equals(p.category)) similar.add(basic(c, s));
            }
            boolean inCart = cart.containsKey(p.id);
            List<Object> colours = new ArrayList<>();
            for (Product s : CATALOGUE) {
                // the products of a category stand in as the colours of one design
                if (s.category.equals(p.category)) colours.add(o("priceText", String.valueOf(s.price), "otherColorProductData",
                        o("colorCode", colour(s), "isCurrentView", s == p, "productArticleId", s.id,
                                "productIcon", c.base + "img/" + s.id + ".png")));
            }
            // the older product screen [181], opened from the deal listing, sells by its deal button at the deal price
            boolean deal = "CHECKOUT_DEAL_99_PRODUCT_FLOW".equals(c.s("productDetailFlowType"));
            Map<String, Object> data = productData(c, p);
            if (deal) {
                data.put("dealPrice", DEAL_PRICE);
                data.put("additionalRC", dealCoins(p));
            }
            Map<String, Object> pdp = o("productData", data, "buttonDataList", List.of(deal
                            ? o("type", DEAL, "text", "Buy for Rs " + DEAL_PRICE, "price", DEAL_PRICE)
                            : o("type", inCart ? "GO_TO_CART" : "BUY_ALONE", "text", inCart ? "Go to cart" : "Buy now", "price", p.price)),
                    "buttonWithUpperLayout", o("buttonType", inCart ? "BUTTON_TYPE_GO_TO_CART" : "BUTTON_TYPE_ADD_TO_CART",
                            "cartButtonType", "BUTTON_TYPE_ADD_TO_CART", "buttonText", inCart ? "GO TO BAG" : "ADD TO BAG"),
                    "isAddedToWishList", wishlist.contains(p.id), "productBasicDataList", similar, "colorPriceDatas", colours,
                    "socialEngagementData", social("PRODUCT_" + p.id), "defaultSize", "M");
            // "view all" of the similar products opens the listing of the product's category
            if (!similar.isEmpty()) pdp.put("viewAllRequestData", o("requestData", o("productCategoryId", String.valueOf(p.categoryId))));
            if (c.body.has("isComboRequest") && c.body.get("isComboRequest").getAsBoolean()) {
                comboFlow = true; // the combo detail reads its combo bag from here
                pdp.put("cartCheckoutResponseData", cartView(c));
            }
            return o("productWithRpdAndSimilarProductsResponseData", o("productAndSimilarProductsResponseData", pdp));
        });
        routes.put("getShippingData", c -> {
            String pin = c.s("pinCode");
            boolean ok = pin != null && pin.matches("\\d{6}");
            return o("pinCode", pin, "city", ok ? city(pin) : null, "isCodAvailable", ok, "isDeliveryNotAvailable", !ok,
                    "displayShippingRange", false, "customerShippingDays", 4, "shippingDaysInRange", "3-5 days");
        });
        routes.put("getPincodeData", c -> pincode(c.query.get("pincode")));
        routes.put("changePincodeForComboCheckout", c -> o("pincodeData", pincode(c.s("pincode")), "cartCheckoutResponseData", cartView(c)));

        // wishlist, likes, notify-me
        routes.put("addWishListProduct", c -> {
            wishlist.add(product(c.l("productId", -1)).id);
            return "OK";
        });
        routes.put("removeWishListProducts", c -> {
            wishlist.remove(c.l("productId", -1));
            return "OK";
        });
        routes.put("getAllWishListProductWithOffset", c -> {
            List<Product> all = new ArrayList<>();
            for (Long id : wishlist) all.add(product(id));
            List<Object> items = new ArrayList<>();
            for (Product p : page(all, c.i("offset", 0))) items.add(o("productBasicData", basic(c, p),
                    "availabilityStatus", cart.containsKey(p.id) ? "AVAILABLE_IN_CART" : "AVAILABLE_TO_MOVE_TO_CART"));
            return o("totalWishListCount", wishlist.size(), "wishlistProductDatas", items);
        });
        routes.put("processLikeRequest", c -> like(c.s("likeId"), true));
        routes.put("removeLikeRequest", c -> like(c.s("likeId"), false));
        routes.put("notifyMe", c -> {
            notifyMe.add(String.valueOf(c.s("eventId")));
            return "OK";
        });

        // cart
        routes.put("viewCart", this::cartView);
        routes.put("addToButtonCart", c -> {
            addLines(c);
            return cartView(c);
        });
        routes.put("addOrReplaceToButtonCart", c -> {
            // a deal the shopper's coins don't cover leaves the cart as it was
            Map<Long, Map<String, Integer>> before = new LinkedHashMap<>(cart);
            Set<Long> dealsBefore = new HashSet<>(deals);
            cart.clear();
            addLines(c);
            if (cartCoins() > coins) {
                int need = cartCoins();
                cart.clear();
                cart.putAll(before);
                deals.clear();
                deals.addAll(dealsBefore);
                throw new Refused(400, coinsShort(need));
            }
            return cartView(c);
        });
        routes.put("updateSizeAndQuantityOfCartWithCode", c -> {
            Product p = product(c.l("productId", -1));
            int qty = c.i("quantity", 1);
            if (qty <= 0) cart.remove(p.id);
            else cart.put(p.id, new LinkedHashMap<>(Map.of(c.s("size") == null ? "M" : c.s("size"), qty)));
            return cartView(c);
        });
        routes.put("removeCartProduct", c -> {
            cart.remove(c.l("productArticleId", -1));
            return cartView(c);
        });
        routes.put("moveFromCartToWishList", c -> {
            long id = product(c.l("productId", -1)).id;
            cart.remove(id);
            wishlist.add(id);
            return cartView(c);
        });

        // addresses
        routes.put("getUserAddresses", c -> o("addressDataList", new ArrayList<>(addresses.values())));
        routes.put("addNewAddress", c -> upsertAddress(c.body));
        routes.put("updateAddressForCustomer", c -> upsertAddress(c.body));
        routes.put("updateAddressForEarningCoins", c -> {
            // confirming an order's delivery address earns coins, once per address
            JsonObject a = upsertAddress(c.body);
            if (coinAddresses.add(a.get("addressid").getAsLong())) coin("Delivery address confirmed", ADDRESS_COINS, false);
            return a;
        });
        routes.put("addAddressForCheckOut", c -> select(upsertAddress(c.body)));
        routes.put("addAddressAndCheckCartForCheckOut", c -> addressCheck(select(upsertAddress(c.body))));
        routes.put("updateAddressForCheckout", c -> addressCheck(select(upsertAddress(c.body))));
        routes.put("changeAddressForCheckout", c -> {
            JsonObject a = address(c.l("addressId", -1));
            makeDefault(a); // "deliver here" makes it the address the cart shows
            return addressCheck(select(a));
        });
        routes.put("setDefaultAddress", c -> {
            makeDefault(address(c.ql("addressId")));
            return "OK";
        });
        routes.put("removeAddressForCustomer", c -> {
            long id = c.ql("addressId");
            boolean removed = addresses.remove(id) != null;
            if (Long.valueOf(id).equals(selectedAddressId)) selectedAddressId = null;
            if (Long.valueOf(id).equals(defaultAddressId)) {
                defaultAddressId = null;
                if (!addresses.isEmpty()) makeDefault(addresses.values().iterator().next());
            }
            return removed;
        });

        // checkout and orders
        routes.put("handleBlockRequest", c -> {
            if (cart.isEmpty()) throw new Refused(400, "Your cart is empty");
            if (cartCoins() > coins) throw new Refused(400, coinsShort(cartCoins()));
            // an online payment gets a gateway order with a Cashfree session; COD and wallet need none
            if (!"Prepaid".equalsIgnoreCase(c.s("paymentMedium"))) return o("externalPaymentOrderCreationResponse", o("isOrderCreated", false));
            // The order id and its payment session id ("session_" plus the order id) are made
            // here, in memory; Cashfree issues its own payment_session_id when the order is
            // created, and the app's SDK needs that id to open checkout.
            String orderId = "CF" + cartId + "-" + (gatewayOrders.size() + 1);
            // the gateway charges what the wallet money the request names leaves to pay
            double amount = payable() - Math.min(Math.max(0, num(c.body, "walletMoney", 0).doubleValue()), Math.min(wallet, payable()));
            // The gateway order holds only these four keys; an order from Cashfree's API also
            // carries more, such as order_currency and the customer's details.
            gatewayOrders.put(orderId, o("order_id", orderId, "order_amount", amount, "order_status", "ACTIVE",
                    "payment_session_id", "session_" + orderId));
            return o("externalPaymentOrderCreationResponse", o("isOrderCreated", true, "orderId", orderId,
                    "prepaidPayableAmount", amount, "cashfreeResponse", o("paymentSessionId", "session_" + orderId)));
        });
        routes.put("processPaymentUsingPaymentDetail", c -> multiOrder(c, place(c, c.s("paymentMedium"))));
        routes.put("handleNewRequest", c -> multiOrder(c, place(c, medium(c))));
        routes.put("handleNewRequestV3", c -> {
            Order order = place(c, medium(c));
            return o("orderGroupDetailData", groupDetail(c, order), "cartCount", 0,
                    "confirmationMessage", "Order " + order.groupNo + " placed", "isComboOrder", false);
        });
        routes.put("processFailurePaymentDetail", c -> "OK");
        routes.put("processFreeProductOrderRequestWithAddress", c -> {
            JsonObject input = obj(c.body, "productSizeQuantityInputData");
            Product p = product(num(input, "productId", -1).longValue());
            JsonArray sizes = input.has("sizeQuantityInputDataList") ? input.getAsJsonArray("sizeQuantityInputDataList") : new JsonArray();
            String size = sizes.size() > 0 ? str(sizes.get(0).getAsJsonObject(), "size") : "M";
            Order order = newOrder("Free", upsertAddress(obj(c.body, "addressData")));
            addLine(order, p, size, 1, 0);
            return multiOrder(c, order);
        });
        routes.put("getOrderDetails", c -> {
            // Reads the gateway order from memory, so its status changes only through /__stub/pay;
            // Cashfree reports the live state of the payment.
            Map<String, Object> payment = gatewayOrders.get(c.query.get("orderId"));
            if (payment == null) throw new Refused(404, "Payment order not found");
            return payment;
        });
        routes.put("getOrderGroupListData", c -> {
            List<Order> newest = new ArrayList<>(orders);
            java.util.Collections.reverse(newest);
            int offset = (int) Math.max(0, c.ql("offset"));
            List<Object> groups = new ArrayList<>();
            for (Order order : newest.subList(Math.min(offset, newest.size()), Math.min(offset + PAGE, newest.size()))) {
                Line first = order.lines.get(0);
                Map<String, Object> detail = groupDetail(c, order);
                groups.add(o("orderGroupNo", order.groupNo, "orderNo", first.orderNo, "orderedOn", order.date,
                        "groupPrice", (int) order.amount, "orderStatusData", status(groupStatus(order)),
                        "productOrderData", productOrder(c, order, first), "orderType", order.lines.size() > 1 ? "GROUP" : "SINGLE",
                        "productOrderDataList", detail.get("productOrderDataList"), "dateColorData", detail.get("dateColorData"),
                        "orderDetailSharingContent", order.lines.size() > 1 ? null : o("sharingContentDetail", o("sharingData", sharing(c, first.product)))));
            }
            return o("orderGroupBasicData", groups, "nextOffset", offset + PAGE < newest.size() ? offset + PAGE : 0);
        });
        routes.put("getOrderGroupData", c -> groupDetail(c, order(c.s("orderGroupNo"))));
        routes.put("getOrderDetailsAtProductLevel", c -> lineDetail(c, line(c.s("orderNo"))));
        routes.put("getCancellationReasons", c -> reasons("Ordered by mistake", "Found a better price", "Delivery is too slow"));
        routes.put("getReturnReasons", c -> reasons("Size does not fit", "Quality not as expected", "Received a damaged item"));
        routes.put("cancelOrderWithRefundOption", c -> {
            double refund = 0;
            boolean any = false;
            for (Line line : reverseLines(c)) {
                if (!line.status.equals("ORDERED")) continue;
                line.status = "CANCELLED";
                refund += refundable(orderOf(line), line);
                if (line.coins > 0) coin("Returned for order " + line.orderNo, line.coins, false);
                any = true;
            }
            if (!any) throw new Refused(400, "This order can no longer be cancelled");
            String message = refund > 0 ? refund(c, reverseLines(c), refund) : "No payment was taken";
            return o("cancelStatus", "SUCCESS", "cancelMessage", "Your order is cancelled",
                    "refundDetailData", o("refundMessage", message, "refundMethod", "WALLET"));
        });
        routes.put("returnOrderWithRefundOption", c -> {
            double refund = 0;
            for (Line line : reverseLines(c)) {
                if (!line.status.equals("DELIVERED")) continue;
                line.status = "RETURN_REQUESTED";
                refund += line.price * line.qty;
                if (line.coins > 0) line.coinEntry = coin("Returned for order " + line.orderNo, line.coins, false);
            }
            if (refund == 0) throw new Refused(400, "Only delivered items can be returned");
            String message = refund(c, reverseLines(c), refund);
            return o("estimatedPickupDate", day(2), "refundMessage", message, "returnStatus", "SUCCESS",
                    "returnMessage", "Pickup is scheduled for " + day(2),
                    "refundDetailData", o("refundMessage", message, "refundMethod", "WALLET"));
        });
        routes.put("cancelReturnByOrderNo", c -> undo(List.of(line(c.query.get("orderNo"))), "RETURN_REQUESTED"));
        routes.put("cancelReturnByGroupOrderNo", c -> undo(order(c.query.get("orderGroupNo")).lines, "RETURN_REQUESTED"));
        routes.put("getExchangeData", c -> {
            Line line = line(c.s("orderNumber"));
            return o("addressData", orderOf(line).address, "productCategory", line.product.category,
                    "reasonDataList", reasons("Size does not fit", "Wanted another size").get("reasonDataList"),
                    "sizeDataList", sizes());
        });
        routes.put("processExchangeRequest", c -> {
            Line old = line(c.s("orderNumber"));
            if (!old.status.equals("DELIVERED")) throw new Refused(400, "Only delivered items can be exchanged");
            JsonObject input = obj(c.body, "productSizeQuantityInputData");
            JsonArray sizes = input.has("sizeQuantityInputDataList") ? input.getAsJsonArray("sizeQuantityInputDataList") : new JsonArray();
            old.status = "EXCHANGE_REQUESTED";
            Order order = newOrder("Exchange", orderOf(old).address);
            addLine(order, old.product, sizes.size() > 0 ? str(sizes.get(0).getAsJsonObject(), "size") : old.size, old.qty, 0).exchangeOf = old.orderNo;
            return multiOrder(c, order);
        });
        routes.put("cancelExchange", c -> {
            Line old = line(c.query.get("orderNo"));
            for (Order order : orders) {
                for (Line l : order.lines) {
                    if (old.orderNo.equals(l.exchangeOf) && l.status.equals("ORDERED")) l.status = "CANCELLED";
                }
            }
            return undo(List.of(old), "EXCHANGE_REQUESTED");
        });

        // reviews and photos
        routes.put("addReviewV2", c -> {
            // the reviewer is the user the user_data header names (none: another shopper); a shopper's
            // second review of a product replaces the first, keeping the pictures the form kept
            Product p = product(c.l("productId", -1));
            JsonObject header = header(c);
            Long reviewer = header == null || !header.has("userId") ? null : header.get("userId").getAsLong();
            JsonObject old = reviewer == null ? null : reviewBy(p.id, reviewer);
            JsonObject review = c.body.deepCopy();
            long id = old == null ? nextReviewId++ : old.get("id").getAsLong();
            review.addProperty("id", id);
            review.addProperty("reviewDate", day(0));
            review.addProperty("reviewerName", user.name == null ? "Shopper" : user.name);
            review.addProperty("productText", p.title);
            if (reviewer != null) review.addProperty("userId", reviewer);
            JsonArray images = new JsonArray();
            if (review.has("imageIconURLs")) {
                for (JsonElement url : review.remove("imageIconURLs").getAsJsonArray()) {
                    images.add(url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1));
                }
            }
            if (review.has("imageUploadData")) {
                for (JsonElement image : review.remove("imageUploadData").getAsJsonArray()) {
                    byte[] bytes = new byte[image.getAsJsonArray().size()];
                    for (int k = 0; k < bytes.length; k++) bytes[k] = image.getAsJsonArray().get(k).getAsByte();
                    String file = "review-" + id + "-" + uploads.size() + ".png";
                    uploads.put(file, bytes);
                    images.add(file);
                }
            }
            review.add("images", images);
            List<JsonObject> list = reviews.computeIfAbsent(p.id, k -> new ArrayList<>());
            list.remove(old);
            list.add(0, review);
            return reviewView(c, review);
        });
        routes.put("updateReview", c -> {
            for (List<JsonObject> list : reviews.values()) {
                for (JsonObject review : list) {
                    if (num(review, "id", -1).longValue() == c.l("id", -2)) {
                        if (num(review, "userId", -1).longValue() != user.userId) throw new Refused(403, "You can edit only your own review");
                        for (String key : List.of("reviewText", "headline", "ratingStar")) {
                            if (c.body.has(key)) review.add(key, c.body.get(key));
                        }
                        return reviewView(c, review);
                    }
                }
            }
            throw new Refused(404, "Review not found");
        });
        routes.put("getAllReviews", c -> {
            Product p = product(c.l("productId", -1));
            Map<String, Object> rating = rating(c, p);
            rating.put("reviewDataList", reviewPage(c, p, c.s("reviewType"), c.i("offset", 0)));
            return rating;
        });
        routes.put("getCustomerPhotosData", c -> photos(c, product(c.l("productId", -1))));

        // wallet, coins, bank
        routes.put("getWalletDataV2", c -> o("totalAmount", wallet, "allMoneyData", walletLedger,
                "inMoneyData", ledger("IN"), "outMoneyData", ledger("OUT"), "hasAccountDetails", bankAccount != null,
                "walletDescriptionText", "Refunds and redeemed coins land here"));
        routes.put("getWalletLoadMoreData", c -> {
            List<Map<String, Object>> list = ledger(c.s("transactionTabType"));
            int offset = Math.min(c.i("offset", 0), list.size());
            return o("moneyDataList", list.subList(offset, Math.min(offset + 10, list.size())));
        });
        // the milestone: the coins the shopper reaches by inviting every friend their code may still bring
        routes.put("getRewardsData", c -> o("rapidCoinBalanceInfo", o("balance", coins, "totalBalance", coins,
                "balanceInfoText", coins + " coins"), "redeemData", o("minAllowedAmount", 10, "maxAllowedAmount", coins,
                "defaultAmount", Math.min(coins, 10)), "isWithdrawableButtonEnabled", coins >= 10,
                "rewardsMilestone", coins + referralsLeft() * REFERRAL_COINS));
        routes.put("getRewardsTransactionHistoryTabDetails", c -> {
            int offset = (int) Math.min(Math.max(0, c.ql("offset")), coinLedger.size());
            return o("earningHistoryHeader", "Coin history",
                    "transactionHistoryList", coinLedger.subList(offset, Math.min(offset + 10, coinLedger.size())));
        });
        routes.put("redeemToWallet", c -> {
            int amount = c.i("amount", 0);
            if (amount < 10 || amount > coins) throw new Refused(400, "You can redeem between 10 and " + coins + " coins");
            coin("Redeemed to wallet", amount, true);
            money("Coins redeemed", amount, false);
            return o("header", "Redeemed", "responseMessage", "Rs " + amount + " added to your wallet");
        });
        routes.put("getAccountData", c -> bankAccount == null ? new JsonObject() : bankAccount);
        routes.put("editAccount", c -> {
            saveAccount(c);
            return o("isSuccessful", true, "respMessage", "Bank account saved");
        });
        routes.put("addAccountDataAndTransfer", c -> {
            saveAccount(c);
            return transfer();
        });
        routes.put("editAccountAndTransfer", c -> {
            saveAccount(c);
            return transfer();
        });
        routes.put("transfer", c -> transfer());

        // static pages, help, feedback
        routes.put("getSafetyAndPoliciesData", c -> o("aboutus", List.of("A stand-in shop for trying the app."),
                "privacyPolicyURL", c.base + "pages/privacy", "termsofUseURL", c.base + "pages/terms",
                "orderCancellationPolicyURL", c.base + "pages/cancellation", "paymentSaftyURL", c.base + "pages/payment",
                "reportabusePolicyURL", c.base + "pages/abuse",
                "safetyDataList", List.of(o("name", "Privacy policy", "url", c.base + "pages/privacy"),
                        o("name", "Terms of use", "url", c.base + "pages/terms"))));
        routes.put("getHelpAndSupportData", c -> o("email", "support@localhost", "callNumber", "0000000000",
                "contactNumberList", List.of(), "timeSlots", List.of("10:00-12:00", "14:00-16:00"),
                "currentDayTimeSlots", List.of("14:00-16:00"), "isGetACallFromUsSupported", true,
                "userMobileNo", user.mobileNumber, "infoText", "We call back within a day"));
        routes.put("storeHelpAndSupportData", c -> {
            callRequests.add(c.body);
            return "OK";
        });
        routes.put("getAppExperienceData", c -> appExperience);
        routes.put("addOrUpdateAppExperienceData", c -> appExperience = c.body);
    }

    // ------------------------------------------------------------------ session

    private void newUser() {
        user = new User();
        user.userId = 1000 + random.nextInt(9000);
        sharingCodes.put("DT" + user.userId, user.userId);
        session++;
    }

    /** The signed-in user's invite code and the text that shares it. */
    private Map<String, Object> sharing(Call c) {
        String code = "DT" + user.userId;
        return o("sharingCode", code, "sharingURL", c.base + "s/" + code,
                "sharingText", "Shop with me and get " + REFERRAL_COINS + " coins: use my code " + code + " " + c.base + "s/" + code);
    }

    private String jwt() {
        return "stub." + user.userId + "." + session;
    }

    /** The app update the launch answer announces (the app's "FORCE" or "MAJOR"); none while null. */
    private String updateType;

    public void announceUpdate(String type) {
        updateType = type;
    }

    /** Campaign links: the code a link ends in, and the landing (AppLaunchLandingData) a launch by it opens. */
    private final Map<String, Map<String, Object>> links = new HashMap<>();

    public synchronized void addLink(String code, String landingType) {
        links.put(code, o("landingType", landingType));
    }

    public synchronized List<String> storedEvents() {
        return new ArrayList<>(events);
    }

    /** How many more friends may join by the shopper's code and earn them coins. */
    private int referralsLeft() {
        return Math.max(0, REFERRAL_LIMIT - referrals.getOrDefault("DT" + user.userId, 0));
    }

    /** The code a request asks to process: a link's code (before the query the app reads) or one entered by hand; else null. */
    private static String codeToProcess(Call c) {
        String code = c.s("referralCodeFromURLPath") != null ? c.s("referralCodeFromURLPath") : c.s("inviteCode");
        if (code == null || !c.body.has("shouldProcessCode") || !c.body.get("shouldProcessCode").getAsBoolean()) return null;
        return code.split("\\?", 2)[0].trim();
    }

    /** An invite code is another shopper's sharing code, taken once per user; false when it can't be taken. */
    private boolean takeInvite(String code) {
        Long from = sharingCodes.get(code.toUpperCase(Locale.ROOT));
        if (from == null || from == user.userId || user.invitedBy != null) return false;
        user.invitedBy = code.toUpperCase(Locale.ROOT);
        referrals.merge(user.invitedBy, 1, Integer::sum);
        coin("Invite code " + user.invitedBy, REFERRAL_COINS, false);
        return true;
    }

    private Object launch(Call c) {
        String code = codeToProcess(c);
        if (code != null) takeInvite(code);
        JsonElement userData = StubServer.GSON.toJsonTree(user);
        user.isFirstTimeUser = false;
        String menuData = StubServer.encrypt(userEventId, userEventId);
        Map<String, Object> appLaunch = o("userData", userData, "userEventId", userEventId, "cartCount", cartCount(),
                "isForcedUpdate", "FORCE".equals(updateType), "addImages", List.of(),
                "appConfiguration", o("configurationData", o("eventBaseURL", c.base + "events/", "SUPPORT_EMAIL", "support@localhost",
                        // the lines the transaction-failed screen shows, after a failed payment or an order that could not be placed
                        "payment_failure_amount_charged", "The payment did not go through. Money taken from your account is refunded within 5-7 days.",
                        "payment_failure_technical_error", "Your order could not be placed. Your bag is kept: please try again.",
                        // the rewards screen's usable-coins explainer
                        "usable_money_desc", "All your coins are usable: pay a coin for each Rs " + DEAL_COIN_RUPEES + " of a deal's price above Rs "
                                + DEAL_PRICE + ", or redeem 10 or more to your wallet at Rs 1 a coin.")));
        return o("appLaunchData", appLaunch, "jwtToken", jwt(), "appUpdateData", updateType == null ? null : o("updateType", updateType),
                "appLaunchLandingData", links.get(code),
                "categoryMenuData", o("containerAppVOs", List.of(
                        o("title", "Women", "containerType", "CATEGORY", "unitDetailsAppVO", o("unitDataList", List.of(
                                o("title", "All clothing", "landingType", "PRODUCT_LIST", "unitData", o("collection", "all"),
                                        "unitDetailsAppVO", o("unitDataList", List.of(category(1, false), category(2, false)))),
                                category(1, true),
                                o("title", "Festive edit", "landingType", "EXPERIENCE", "unitData", o("experience", "festive"))))),
                        o("title", "Men", "containerType", "CATEGORY", "unitDetailsAppVO", o("unitDataList", List.of(category(2, true))))),
                        "homeScreenReferenceData", o("menuData", menuData)));
    }

    /** A menu unit opening a category's listing; with kinds, it also holds the kinds of its products, each opening its listing. */
    private static Map<String, Object> category(long categoryId, boolean withKinds) {
        String title = null;
        Set<String> kinds = new LinkedHashSet<>();
        List<Object> subs = new ArrayList<>();
        for (Product p : CATALOGUE) {
            if (p.categoryId != categoryId) continue;
            title = p.category;
            if (withKinds && kinds.add(p.kind)) subs.add(o("title", p.kind, "landingType", "PRODUCT_LIST",
                    "unitData", o("productCategoryId", String.valueOf(categoryId), "kind", p.kind)));
        }
        return o("title", title, "landingType", "PRODUCT_LIST", "unitData", o("productCategoryId", String.valueOf(categoryId)),
                "unitDetailsAppVO", withKinds ? o("unitDataList", subs) : null);
    }

    private Map<String, Object> userSession(Call c) {
        return o("userData", user, "jwtToken", jwt(), "sharingData", sharing(c),
                "userSwitchData", o("userData", user, "jwtToken", jwt(), "cartCount", cartCount()));
    }

    /** The user_data header: the UserData JSON, plain or AES-encrypted with the issued key. */
    private JsonObject header(Call c) {
        if (c.userData == null) return null;
        String json = c.userData.trim().startsWith("{") ? c.userData : StubServer.decrypt(c.userData, userEventId);
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    // ------------------------------------------------------------------ catalogue views

    private Product product(long id) {
        for (Product p : CATALOGUE) {
            if (p.id == id) return p;
        }
        throw new Refused(404, "Product not found");
    }

    private static <T> List<T> page(List<T> list, int offset) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, Math.min(from + PAGE, list.size()));
    }

    private List<Product> matching(String text, Long categoryId) {
        List<Product> list = new ArrayList<>();
        for (Product p : CATALOGUE) {
            boolean textOk = text == null || p.title.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))
                    || p.category.equalsIgnoreCase(text);
            if (textOk && (categoryId == null || p.categoryId == categoryId)) list.add(p);
        }
        return list;
    }

    /** One page by the cursor productIndex (else offset), with productIndex the next cursor; offset 0 is the first page. */
    private Map<String, Object> searchResult(Call c, JsonObject request, String text) {
        int offset = num(request, "offset", 0).intValue();
        int cursor = offset == 0 ? 0 : num(request, "productIndex", offset).intValue();
        List<Object> items = new ArrayList<>();
        List<Product> page = page(browse(request, text), cursor);
        for (Product p : page) items.add(basic(c, p));
        return o("productBasicDataList", items, "productIndex", cursor + page.size(), "pageTitle", "Products");
    }

    /** A page of the deal listing: each product for DEAL_PRICE plus its deal coins. */
    private Map<String, Object> dealListing(Call c) {
        Map<String, Object> result = searchResult(c, c.body, null);
        for (Object item : (List<?>) result.get("productBasicDataList")) {
            Map<String, Object> product = (Map<String, Object>) item;
            product.put("dealPrice", DEAL_PRICE);
            product.put("additionalRC", dealCoins(product((long) product.get("productArticleId"))));
        }
        return result;
    }

    static final Map<String, Object> TABS = o("tabDataList", List.of(o("title", "All", "requestData", o()),
            o("title", "Ethnic", "requestData", o("productCategoryId", "1")), o("title", "Western", "requestData", o("productCategoryId", "2"))));
    static final Map<String, Object> SORTS = o("sortingParameters", List.of("Popularity", "Price--low to High", "Price--High to Low"));
    /** The filter sheets' colour swatches: one for each catalogue product's colour, which a browse request names to narrow by it. */
    static final List<Map<String, Object>> COLOURS = CATALOGUE.stream()
            .map(p -> o("code", colour(p), "color", colour(p), "ischecked", false)).collect(Collectors.toList());
    static final Map<String, Object> FILTERS = o("minPrice", 0, "maxPrice", 2000, "colorDataList", COLOURS,
            "secondFilterOptionData", o("optionLabelText", "Category", "requestDataKey", "productCategoryId", "filterOptionItemDatas",
                    List.of(o("displayText", "Ethnic", "optionId", "1"), o("displayText", "Western", "optionId", "2"))));

    /**
     * The products a browse request names: each of its category choices (productCategoryId, in the request, its
     * requestData, its tab or its filter sheet, "~"-joined) and sub-category (kind) narrows the list, as do the deal listing's
     * filter sheet's kinds (subCategoryTypes) and price range; a price sort orders it.
     */
    private List<Product> browse(JsonObject request, String text) {
        List<Product> list = matching(text, null);
        String sub = str(request, "productSubCategoryId");
        if (sub != null && !sub.equals("0")) list.removeIf(p -> !sub.equals(String.valueOf(p.categoryId)));
        for (JsonObject part : List.of(request, obj(request, "requestData"), obj(request, "tabRequestData"),
                obj(obj(request, "enrichedFilterSearchRequestData"), "requestData"))) {
            String ids = str(part, "productCategoryId");
            if (ids != null && !ids.isEmpty()) list.removeIf(p -> !List.of(ids.split("~")).contains(String.valueOf(p.categoryId)));
            String kind = str(part, "kind");
            if (kind != null) list.removeIf(p -> !kind.equals(p.kind));
        }
        JsonObject filter = obj(request, "filterData");
        Set<String> kinds = strings(filter, "subCategoryTypes");
        if (!kinds.isEmpty()) list.removeIf(p -> !kinds.contains(p.kind));
        for (JsonObject part : List.of(filter, obj(request, "enrichedFilterSearchRequestData"))) {
            Set<String> colours = strings(part, "colors");
            if (!colours.isEmpty()) list.removeIf(p -> !colours.contains(colour(p)));
        }
        int min = num(filter, "minPrice", 0).intValue(), max = num(filter, "maxPrice", Integer.MAX_VALUE).intValue();
        list.removeIf(p -> p.price < min || p.price > max);
        String sort = String.valueOf(str(request, "sortBy"));
        if (sort.startsWith("Price--low")) list.sort((a, b) -> a.price - b.price);
        if (sort.startsWith("Price--High")) list.sort((a, b) -> b.price - a.price);
        return list;
    }

    private static String colour(Product p) {
        return String.format("#%06X", p.rgb);
    }

    private Map<String, Object> basic(Call c, Product p) {
        String icon = c.base + "img/" + p.id + ".png";
        return o("productArticleId", p.id, "productText", p.title, "icon", icon, "otherImages", List.of(icon),
                "buyerPrice", p.price, "mrp", p.mrp, "marketPrice", p.mrp, "discountPercent", 100 - p.price * 100 / p.mrp,
                "isWishlisted", wishlist.contains(p.id), "ratingStar", rating(c, p).get("ratingStar"),
                "productCategory", p.category, "stockCount", 10);
    }

    private Map<String, Object> productData(Call c, Product p) {
        Map<String, Object> data = basic(c, p);
        data.put("productId", p.id);
        data.put("availableSizes", List.of(SIZES));
        data.put("sizeDataList", sizes());
        Map<String, Object> rating = rating(c, p);
        rating.put("reviewDataList", reviewPage(c, p, "top_review", 0)); // the page the product screens ask for
        data.put("reviewRatingDetails", rating);
        data.put("sharingData", sharing(c, p));
        return data;
    }

    /** A product's share: its title, then the link that opens it. */
    private static Map<String, Object> sharing(Call c, Product p) {
        String link = c.base + "s/P" + p.id;
        return o("sharingURL", link, "sharingText", p.title + " " + link);
    }

    private List<Object> sizes() {
        List<Object> list = new ArrayList<>();
        for (String s : SIZES) list.add(o("size", s, "displaySize", s, "isAvailable", true));
        return list;
    }

    /** The rating, count and photos of a product's reviews, and the shopper's own review (userReviewData) to update. */
    private Map<String, Object> rating(Call c, Product p) {
        List<JsonObject> all = reviews.getOrDefault(p.id, List.of());
        double sum = 0;
        for (JsonObject r : all) sum += num(r, "ratingStar", 0).doubleValue();
        JsonObject own = reviewBy(p.id, user.userId);
        return o("ratingStar", all.isEmpty() ? 0.0 : Math.round(sum * 10 / all.size()) / 10.0, "reviewCount", all.size(),
                "isUserAllowedToReview", true, "reviewDataList", List.of(), "customerPhotosData", photos(c, p),
                "userReviewData", own == null ? null : reviewView(c, own));
    }

    private JsonObject reviewBy(long productId, long userId) {
        for (JsonObject r : reviews.getOrDefault(productId, List.of())) {
            if (num(r, "userId", -1).longValue() == userId) return r;
        }
        return null;
    }

    /** A page of 10 reviews: top_review by rating (newest first among equals), else newest first. */
    private List<JsonObject> reviewPage(Call c, Product p, String type, int offset) {
        List<JsonObject> all = new ArrayList<>(reviews.getOrDefault(p.id, List.of()));
        if ("top_review".equals(type)) all.sort((a, b) -> Double.compare(num(b, "ratingStar", 0).doubleValue(), num(a, "ratingStar", 0).doubleValue()));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject r : all.subList(Math.min(offset, all.size()), Math.min(offset + 10, all.size()))) page.add(reviewView(c, r));
        return page;
    }

    /** A review as the app reads it: its pictures' addresses, editable by its own reviewer only. */
    private JsonObject reviewView(Call c, JsonObject review) {
        JsonObject view = review.deepCopy();
        JsonArray urls = new JsonArray();
        for (JsonElement file : view.remove("images").getAsJsonArray()) urls.add(c.base + "img/" + file.getAsString());
        view.add("imageIconURLs", urls);
        view.remove("userId");
        view.addProperty("isAllowedToEdit", num(review, "userId", -1).longValue() == user.userId);
        return view;
    }

    private Map<String, Object> photos(Call c, Product p) {
        List<String> urls = new ArrayList<>();
        for (JsonObject r : reviews.getOrDefault(p.id, List.of())) {
            for (JsonElement file : r.getAsJsonArray("images")) urls.add(c.base + "img/" + file.getAsString());
        }
        return o("customerPhotos", urls, "nextOffset", 0);
    }

    private Map<String, Object> social(String likeId) {
        return o("hasUserLiked", liked.contains(likeId), "likeCount", String.valueOf(likes.getOrDefault(likeId, 0)), "shareCount", "0");
    }

    private Object like(String likeId, boolean like) {
        if (like ? liked.add(likeId) : liked.remove(likeId)) likes.merge(likeId, like ? 1 : -1, Integer::sum);
        return social(likeId);
    }

    private static Map<String, Object> pincode(String pin) {
        boolean ok = pin != null && pin.matches("\\d{6}");
        return o("pincode", pin, "city", ok ? city(pin) : null, "state", ok ? "Stand-in State" : null, "isPincodeFound", ok);
    }

    private static String city(String pin) {
        // Builds a made-up city name from the first three digits, e.g. "560001" gives "City 560";
        // a real Indian PIN lookup names the actual district.
        return "City " + pin.substring(0, 3);
    }

    // ------------------------------------------------------------------ home feed

    /**
     * The first home page's merchandising, from the catalogue and the orders: the last order's status with its delivery
     * address, then one container of each layout the app's LayoutReferenceMapper knows. Their units, banners and
     * "view all" cards lead to the landings home opens: each category's listing, the festive experience, the flash
     * sale, prepaid offers, deals, combos, a product's video and the top-rated product.
     */
    private List<Map<String, Object>> home(Call c) {
        List<Map<String, Object>> nav = new ArrayList<>();
        List<Object> picks = new ArrayList<>();
        List<Object> products = new ArrayList<>();
        List<Object> videos = new ArrayList<>();
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        Product top = CATALOGUE.get(0);
        for (Product p : CATALOGUE) {
            if (!byCategory.containsKey(p.category))
                nav.add(unit(c, p.category, "PRODUCT_LIST", o("productCategoryId", String.valueOf(p.categoryId)), p));
            Map<String, Object> pick = unit(c, p.title, "PRODUCT_DETAIL", o("productId", String.valueOf(p.id)), p);
            pick.put("additionalDataMap", o("imageTitle", p.title, "imageText", p.title, "imageButtonText", "Shop now",
                    "text1", "Rs " + p.price, "promoSmallText", "Rs " + p.price, "promoBigText", (100 - p.price * 100 / p.mrp) + "% off"));
            picks.add(pick);
            byCategory.computeIfAbsent(p.category, k -> new ArrayList<>()).add(pick);
            Map<String, Object> product = new LinkedHashMap<>(pick);
            product.put("productBasicData", basic(c, p));
            products.add(product);
            Map<String, Object> video = unit(c, "Watch " + p.title, "REVAMP_VIDEO_OPEN", o(), p);
            video.put("mediaUrl", c.base + "media/" + p.id + ".mp4");
            videos.add(video);
            if ((double) rating(c, p).get("ratingStar") > (double) rating(c, top).get("ratingStar")) top = p;
        }
        List<Object> sales = new ArrayList<>();
        for (Map<String, Object> category : nav) {
            Map<String, Object> mega = new LinkedHashMap<>(category);
            mega.put("additionalDataMap", o("text1", byCategory.get(category.get("title")).size() + " products", "text2", "View all"));
            mega.put("unitDetailsAppVO", o("unitDataList", byCategory.get(category.get("title"))));
            sales.add(mega);
        }
        int k = nav.size();
        for (String[] l : new String[][]{{"Festive edit", "EXPERIENCE", "experience", "festive"}, {"Flash sale", "FLASH_SALE", "sale", "flash"},
                {"Prepaid offers", "PREPAID_DISCOUNT_LANDING", "collection", "all"}, {"Deals", "CHECKOUT_DEAL_PRODUCT_LISTING", "collection", "all"},
                {"Combos", "COMBO_LIST_LANDING", "collection", "all"}}) {
            nav.add(unit(c, l[0], l[1], o(l[2], l[3]), CATALOGUE.get(nav.size() % CATALOGUE.size())));
        }
        Map<String, Object> festive = nav.get(k), sale = nav.get(k + 1), prepaid = nav.get(k + 2), combo = nav.get(k + 4);
        // the trend layouts: three pictures of a category's products, their captions leading to its listing
        List<Object> firstCategory = byCategory.get(nav.get(0).get("title")).subList(0, 3);
        List<Object> secondCategory = byCategory.get(nav.get(1).get("title")).subList(0, 3);
        Map<String, Object> topPick = (Map<String, Object>) picks.get(CATALOGUE.indexOf(top));
        Map<String, Object> topVideo = (Map<String, Object>) videos.get(CATALOGUE.indexOf(top));
        nav.add(topVideo);
        nav.add(topPick);
        List<Object> byPrice = new ArrayList<>(products);
        byPrice.sort((a, b) -> (int) basicOf(a).get("buyerPrice") - (int) basicOf(b).get("buyerPrice"));
        Map<Object, Integer> sold = new HashMap<>();
        for (Order order : orders) for (Line line : order.lines) sold.merge(line.product.id, line.qty, Integer::sum);
        List<Object> bestSellers = new ArrayList<>(products);
        bestSellers.sort((a, b) -> sold.getOrDefault(basicOf(b).get("productArticleId"), 0)
                - sold.getOrDefault(basicOf(a).get("productArticleId"), 0));
        List<Object> byRating = new ArrayList<>(products);
        byRating.sort((a, b) -> Double.compare((double) basicOf(b).get("ratingStar"), (double) basicOf(a).get("ratingStar")));
        List<Object> newest = new ArrayList<>(products);
        java.util.Collections.reverse(newest);
        String lottie = c.base + "img/" + top.id + ".json";

        List<Map<String, Object>> list = new ArrayList<>();
        if (!orders.isEmpty()) list.add(orderStatus(orders.get(orders.size() - 1)));
        list.addAll(List.of(
                box("REVAMP_TOP_HORIZONTAL_NAVIGATION_UNITS", null, nav, festive),
                box("PRODUCT_HORIZONTAL_SCROLL_2.5", "Best sellers", bestSellers, nav.get(0)),
                box("REVAMP_COMBO_HOME", "Combo deals", combos(c), combo, "subTitle", "Any " + COMBO_SIZE + " for Rs " + COMBO_PRICE,
                        "additionalDataMap", o("buttontext:", "View all combos")),
                box("HORIZONTAL_BORDERLESS_BANNER", null, List.of(), sale),
                box("FOUR_BY_FOUR_GRID_MATRIX", null, nav, festive),
                box("ANIMATED_HORIZONTAL_BANNER", null, List.of(), sale, "mediaUrl", lottie),
                box("CIRCULAR_HORIZONTAL_NAVIGATION_UNITS", null, nav, festive),
                box("REVAMP_2X2_video", null, videos.subList(0, 4), topPick),
                box("HORIZONTAL_WITH_BORDER_BANNER", "Prepaid offers", List.of(), prepaid, "subTitle", "Pay online and save"),
                box("PREPAID_DISCOUNT_LISTING", null, List.of(), prepaid, "mediaUrl", lottie),
                box("REVAMP_2X2_IMAGE", null, picks.subList(0, 4), nav.get(1)),
                box("TRENDS_2X2", "Trends", nav.subList(k, k + 4), festive, "additionalDataMap", texts(nav.subList(k, k + 4))),
                box("TRENDS_1X2", null, firstCategory, nav.get(0), "additionalDataMap", texts(firstCategory)),
                box("TRENDS_1X2_CUTOUT", null, secondCategory, nav.get(1), "additionalDataMap", texts(secondCategory)),
                box("3X1_HORIZONTAL", null, picks.subList(0, 3), nav.get(0)),
                box("BANNER_HORIZONTAL_SCROLL_2.5", null, picks, nav.get(1)),
                box("NEW_ARRIVAL_TRENDING_TOP_BANNER", null, List.of(), nav.get(1), "additionalDataMap",
                        o("imageButtonText", "Shop now", "promoSmallText", "New in", "promoBigText", nav.get(1).get("title"))),
                box("PRODUCT_HORIZONTAL_SCROLL_3.5", "New arrivals", newest, nav.get(1)),
                box("BANNER_TYPE_TEXT", null, List.of(), festive, "additionalDataMap",
                        o("text1", "You have " + coins + " coins to redeem", "text_color", "#222222")),
                box("REVAMP_HORIZONTAL_SQUARE_ROUNDED_BORDER_UNITS", "Shop by category", nav, festive),
                box("REVAMP_SQUARE_IMAGE_BOTTOM_DESC", "Picks for you", picks.subList(0, 4), nav.get(0), "subTitle", "Chosen from the catalogue"),
                box("REVAMP_HORIZONTAL_PRODUCT_SCROLL_2", "Lowest prices", byPrice, nav.get(0)),
                box("REVAMP_HORIZONTAL_BANNER_AUTOMATIC_SCROLLABLE", null, nav, festive),
                box("CIRCULAR_3X2_STORE_UNITS", "Stores", nav.subList(0, 6), festive),
                box("REVAMP_3X2_CIRCULAR_UNIT_WITH_BORDER_BACKGROUND", "Collections", nav.subList(0, 6), festive),
                box("REVAMP_CIRCULAR_3X2_STORE_UNITS", "Our stores", nav.subList(0, 6), festive, "subTitle", "Explore them all"),
                box("BRAND_SHOWCASE_LAYOUT", "Featured", picks.subList(0, 6), nav.get(0)),
                box("REVAMP_3X1_CARDS", "Spotlight", picks, nav.get(0)),
                box("REVAMP_TOP_PICKS_PRODUCTS", "Top picks", byRating, nav.get(0)),
                box("REVAMP_MEGA_SALE", null, sales, sale),
                box("REVAMP_VIDEO_IN_LOOP", null, List.of(), topPick, "mediaUrl", topVideo.get("mediaUrl"),
                        "additionalDataMap", o("isAutoPlay", "false", "image1:", topPick.get("iconURL")))));
        for (int i = 0; i < list.size(); i++) list.get(i).put("containerId", 1000 + i);
        return list;
    }

    private static Map<String, Object> basicOf(Object unit) {
        return (Map<String, Object>) ((Map<String, Object>) unit).get("productBasicData");
    }

    /** A unit (with its picture) whose tap opens the landing with this request data. */
    private static Map<String, Object> unit(Call c, String title, String landingType, Map<String, Object> data, Product picture) {
        return o("title", title, "landingType", landingType, "unitData", data, "iconURL", c.base + "img/" + picture.id + ".png");
    }

    /** The trend layouts' three texts: the titles of their first three units. */
    private static Map<String, Object> texts(List<?> units) {
        Map<String, Object> texts = new LinkedHashMap<>();
        for (int i = 0; i < 3; i++) texts.put("text" + (i + 1), ((Map<?, ?>) units.get(i)).get("title"));
        return texts;
    }

    /** A container of the layout with these units; it, its banner and its "view all" card lead to the landing unit's landing. */
    private static Map<String, Object> box(String layout, String title, List<?> units, Map<String, Object> landing, Object... more) {
        Map<String, Object> box = o("containerType", "OTHERS", "title", title, "isClickable", true,
                "layoutDetailVO", o("layoutReferenceType", layout, "hasViewMore", true, "bgColor", "#FDF2F6"),
                "unitDetailsAppVO", o("unitDataList", units), "landingType", landing.get("landingType"),
                "containerData", landing.get("unitData"), "mediaUrl", landing.get("iconURL"));
        box.putAll(o(more));
        return box;
    }

    /** One combo unit per category: any COMBO_SIZE of its products for COMBO_PRICE; it opens that category's combo listing. */
    private List<Object> combos(Call c) {
        List<Object> units = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        for (Product p : CATALOGUE) {
            if (categories.add(p.category)) units.add(o("title", p.category + " combo", "iconURL", c.base + "img/" + p.id + ".png",
                    "landingType", "COMBO_LANDING", "unitData", o("category", p.category), "additionalDataMap",
                    o("COMBO_TITLE", "Any " + COMBO_SIZE + " " + p.category, "COMBO_PRICE", String.valueOf(COMBO_PRICE))));
        }
        return units;
    }

    /** The last order's progress and its delivery address, whose confirmation earns coins once per address. */
    private Map<String, Object> orderStatus(Order order) {
        String status = groupStatus(order);
        boolean earns = !coinAddresses.contains(order.address.get("addressid").getAsLong());
        return o("containerType", "ORDER_STATUS", "containerExtra", o("containerOrderStatus", o("header", "Order " + order.groupNo,
                "bigText", status(status).get("displayableValue"), "infoText", order.lines.size() + " item(s), Rs " + (int) order.amount,
                "hyperLinkText", "View order", "landingType", "ORDER_DETAIL", "orderType", order.lines.size() > 1 ? "GROUP" : "SINGLE",
                "orderNo", order.lines.get(0).orderNo, "orderGroupNo", order.groupNo, "addressData", order.address,
                "coinCount", earns ? ADDRESS_COINS : 0,
                "orderProgressBarData", o("maxValue", 2, "currentValue", status.equals("ORDERED") ? 1 : 2))));
    }

    // ------------------------------------------------------------------ cart

    private int cartCount() {
        int n = 0;
        for (Map<String, Integer> sizes : cart.values()) for (int q : sizes.values()) n += q;
        return n;
    }

    private void addLines(Call c) {
        JsonArray lines = c.body.has("productQuantitySizeInputDataList") ? c.body.getAsJsonArray("productQuantitySizeInputDataList") : new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            Product p = product(num(line, "productId", -1).longValue());
            // the deal button names itself in the button type (its cart flow type differs by path)
            if (DEAL.equals(c.s("buttonType"))) deals.add(p.id);
            else deals.remove(p.id);
            Map<String, Integer> sizes = cart.computeIfAbsent(p.id, k -> new LinkedHashMap<>());
            JsonArray inputs = line.has("sizeQuantityInputDataList") ? line.getAsJsonArray("sizeQuantityInputDataList") : new JsonArray();
            if (inputs.size() == 0) sizes.merge("M", 1, Integer::sum);
            for (JsonElement in : inputs) {
                JsonObject s = in.getAsJsonObject();
                sizes.merge(str(s, "size") == null ? "M" : str(s, "size"), Math.max(1, num(s, "quantity", 1).intValue()), Integer::sum);
            }
        }
    }

    /** What the cart costs: COMBO_PRICE for a full combo bag on the COMBO flow, else the list prices. */
    private double payable() {
        return comboFlow && cartCount() == COMBO_SIZE ? COMBO_PRICE : cartTotal();
    }

    private double cartTotal() {
        double total = 0;
        for (Map.Entry<Long, Map<String, Integer>> e : cart.entrySet()) {
            for (int q : e.getValue().values()) total += unitPrice(product(e.getKey())) * q;
        }
        return total;
    }

    /** A cart unit's price: the deal price for a product the deal button added, else its list price. */
    private int unitPrice(Product p) {
        return deals.contains(p.id) ? DEAL_PRICE : p.price;
    }

    /** The coins a deal costs beside its price: one for each DEAL_COIN_RUPEES of the rest of the list price. */
    static int dealCoins(Product p) {
        return (p.price - DEAL_PRICE) / DEAL_COIN_RUPEES;
    }

    /** The coins the cart's deal units take. */
    private int cartCoins() {
        int need = 0;
        for (Map.Entry<Long, Map<String, Integer>> e : cart.entrySet()) {
            for (int q : e.getValue().values()) if (deals.contains(e.getKey())) need += dealCoins(product(e.getKey())) * q;
        }
        return need;
    }

    private String coinsShort(int need) {
        return "This deal takes " + need + " coins and you have " + coins;
    }

    private Map<String, Object> cartView(Call c) {
        List<Object> lines = new ArrayList<>();
        double mrp = 0;
        for (Map.Entry<Long, Map<String, Integer>> e : cart.entrySet()) {
            Product p = product(e.getKey());
            List<Object> inputs = new ArrayList<>();
            int qty = 0;
            for (Map.Entry<String, Integer> s : e.getValue().entrySet()) {
                inputs.add(o("size", s.getKey(), "quantity", s.getValue(), "displayableSize", s.getKey()));
                qty += s.getValue();
            }
            mrp += p.mrp * qty;
            Map<String, Integer> dropDown = new LinkedHashMap<>();
            for (String s : SIZES) dropDown.put(s, 5);
            lines.add(o("productBasicData", basic(c, p), "sizeQuantityDropDownData", dropDown, "expectedDeliveryDate", day(4),
                    "productSizeQuantityInputData", o("productId", p.id, "sellingPrice", unitPrice(p), "priceForTotalQuantity",
                            (long) unitPrice(p) * qty, "totalArticleQty", qty, "shippingFee", 0, "sizeQuantityInputDataList", inputs)));
        }
        double total = cartTotal();
        JsonObject selected = selectedAddressId == null ? null : addresses.get(selectedAddressId);
        Map<String, Object> summary = o("totalMrp", mrp, "discount", mrp - total, "totalAmount", total, "appliedRapidCoin", cartCoins(), "shippingFee", 0.0,
                "walletMoney", wallet, "totalQuantity", cartCount(), "formattedTotalAmount", "Rs " + (int) total,
                "formattedCartTotal", "Rs " + (int) total, "formattedSubTotal", "Rs " + (int) mrp, "formattedShippingAmount", "Free");
        Map<String, Object> view = o("cartId", cartId, "actualCartId", cartId, "addressId", selectedAddressId, "addressData", selected,
                "addressDataList", new ArrayList<>(addresses.values()), "isLoggedOutUser", !user.isLoggedIn,
                "isUserVerified", user.isVerified, "cartPriceSummary", summary, "productSizeQuantityInputBasicDetailDataList", lines,
                "codCharge", 0, "expectedDeliveryDate", day(4), "shouldDisableCheckout", cart.isEmpty());
        // the combo screens name their flow on add/view (cartFlowType COMBO); updates and removals keep the last one
        String flow = str(c.body, "cartFlowType");
        if (flow != null) comboFlow = COMBO.equals(flow);
        if (comboFlow || c.name.contains("Combo")) view.put("comboCartData", comboCartData(total));
        return view;
    }

    /** The combo bag: any COMBO_SIZE products for COMBO_PRICE; full once the cart holds COMBO_SIZE units. */
    private Map<String, Object> comboCartData(double total) {
        int added = cartCount();
        boolean full = added >= COMBO_SIZE;
        return o("cartFlowType", COMBO, "combosize", COMBO_SIZE, "addedCount", added, "comboPrice", COMBO_PRICE,
                "isMaxCountReached", full, "shouldAddDisabled", full, "isCheckoutDisabled", false,
                "additionalDiscount", (int) Math.max(0, total - COMBO_PRICE), "expectedDeliveryDate", day(4),
                "infoText", "Any " + COMBO_SIZE + " for Rs " + COMBO_PRICE, "comboButtonText", full ? "CHECKOUT" : "ADD MORE");
    }

    // ------------------------------------------------------------------ addresses

    private JsonObject address(long id) {
        JsonObject a = addresses.get(id);
        if (a == null) throw new Refused(404, "Address not found");
        return a;
    }

    private JsonObject upsertAddress(JsonObject body) {
        long id = num(body, "addressid", -1).longValue();
        JsonObject a = body.deepCopy();
        if (!addresses.containsKey(id)) id = nextAddressId++;
        a.addProperty("addressid", id);
        a.addProperty("isDefault", Long.valueOf(id).equals(defaultAddressId));
        addresses.put(id, a);
        if (defaultAddressId == null || (body.has("isDefault") && body.get("isDefault").getAsBoolean())) makeDefault(a);
        return a;
    }

    private void makeDefault(JsonObject a) {
        defaultAddressId = a.get("addressid").getAsLong();
        for (JsonObject other : addresses.values()) other.addProperty("isDefault", other == a);
    }

    private JsonObject select(JsonObject a) {
        selectedAddressId = a.get("addressid").getAsLong();
        return a;
    }

    private Map<String, Object> addressCheck(JsonObject a) {
        return o("isAllowedPincode", true, "addressData", a, "codCharge", 0, "shippingDaysMessage", "Delivery by " + day(4),
                "isCartValuesModified", false);
    }

    // ------------------------------------------------------------------ orders

    /** The payment medium of a signed request: AES-encrypted with the issued key. */
    private String medium(Call c) {
        String medium = c.s("medium") == null ? null : StubServer.decrypt(c.s("medium"), userEventId);
        if (medium == null) throw new Refused(400, "Payment details could not be verified");
        return medium;
    }

    private Order newOrder(String medium, JsonObject address) {
        Order order = new Order();
        order.groupNo = "G" + (1001 + orders.size());
        order.medium = medium;
        order.address = address;
        order.date = day(0);
        orders.add(order);
        return order;
    }

    private Line addLine(Order order, Product p, String size, int qty, int price) {
        Line line = new Line();
        line.orderNo = order.groupNo + "-" + (order.lines.size() + 1);
        line.product = p;
        line.size = size;
        line.qty = qty;
        line.price = price;
        order.lines.add(line);
        order.amount += price * qty;
        return line;
    }

    /** Places an order from the cart: the wallet part and a deal's coins are debited, the cart emptied, coins earned. */
    private Order place(Call c, String medium) {
        if (cart.isEmpty()) throw new Refused(400, "Your cart is empty");
        int spent = cartCoins();
        if (spent > coins) throw new Refused(400, coinsShort(spent));
        long addressId = c.l("addressId", selectedAddressId == null ? -1 : selectedAddressId);
        if (!addresses.containsKey(addressId)) throw new Refused(400, "Please add a delivery address");
        if (medium == null) throw new Refused(400, "Please choose a payment method");
        Map<String, Object> payment = medium.equalsIgnoreCase("Prepaid") ? paidGatewayOrder(c) : null;
        Order order = newOrder(medium, addresses.get(addressId));
        if (payment != null) payment.put("orderGroupNo", order.groupNo);
        // each line is charged its share of what the cart costs (list or deal prices, or the combo price)
        double total = cartTotal();
        double payable = payable();
        double listed = 0;
        for (Map.Entry<Long, Map<String, Integer>> e : cart.entrySet()) {
            for (Map.Entry<String, Integer> s : e.getValue().entrySet()) {
                Product p = product(e.getKey());
                listed += unitPrice(p) * s.getValue();
                int share = (int) Math.round(listed * payable / total) - (int) order.amount;
                addLine(order, p, s.getKey(), s.getValue(), share / s.getValue()).coins = deals.contains(p.id) ? dealCoins(p) * s.getValue() : 0;
            }
        }
        double walletUse = medium.equalsIgnoreCase("Wallet") ? order.amount : num(c.body, "walletMoney", 0).doubleValue();
        order.walletUsed = Math.min(Math.max(0, walletUse), Math.min(wallet, order.amount));
        if (medium.equalsIgnoreCase("Wallet") && order.walletUsed < order.amount) {
            orders.remove(order);
            throw new Refused(400, "Not enough money in your wallet");
        }
        if (order.walletUsed > 0) money("Paid for order " + order.groupNo, order.walletUsed, true);
        if (spent > 0) coin("Deal on order " + order.groupNo, spent, true);
        coin("Earned on order " + order.groupNo, 10, false);
        cart.clear();
        deals.clear();
        return order;
    }

    /** The paid gateway order, not yet used, whose payment session the request's payment id names (84 passed it on). */
    private Map<String, Object> paidGatewayOrder(Call c) {
        String session = str(obj(obj(c.body, "paymentAuthResponse"), "paymentAuthResponseMap"), "payment_id");
        for (Map<String, Object> g : gatewayOrders.values()) {
            if (g.get("payment_session_id").equals(session) && "PAID".equals(g.get("order_status")) && !g.containsKey("orderGroupNo")) return g;
        }
        throw new Refused(400, "The payment is not complete");
    }

    /** What a cancelled line gives back: its share of what was paid (all of it, or the wallet part of COD). */
    private double refundable(Order order, Line line) {
        double paid = order.medium.toUpperCase(Locale.ROOT).contains("CASH") ? order.walletUsed : order.amount;
        return order.amount == 0 ? 0 : paid * line.price * line.qty / order.amount;
    }

    /** The line's share of the wallet money the order used. */
    private static double walletShare(Order order, Line line) {
        return order.amount == 0 ? 0 : order.walletUsed * line.price * line.qty / order.amount;
    }

    private Order order(String groupNo) {
        Order order = findOrder(groupNo);
        if (order == null) throw new Refused(404, "Order not found");
        return order;
    }

    private Order findOrder(String groupNo) {
        for (Order order : orders) {
            if (order.groupNo.equals(groupNo)) return order;
        }
        return null;
    }

    private Line line(String orderNo) {
        for (Order order : orders) {
            for (Line line : order.lines) {
                if (line.orderNo.equals(orderNo)) return line;
            }
        }
        throw new Refused(404, "Order not found");
    }

    private Order orderOf(Line line) {
        return order(line.orderNo.substring(0, line.orderNo.indexOf('-')));
    }

    private List<Line> reverseLines(Call c) {
        boolean group = c.body.has("isReverseByGroup") && c.body.get("isReverseByGroup").getAsBoolean();
        return group || c.s("orderNo") == null ? order(c.s("orderGroupNo")).lines : List.of(line(c.s("orderNo")));
    }

    private Object undo(List<Line> lines, String from) {
        double refunded = 0;
        for (Line line : lines) {
            if (line.status.equals(from)) refunded += walletRefund(line);
        }
        if (refunded > wallet) throw new Refused(400, "The refund has already left your wallet, so the return can't be withdrawn");
        boolean any = false;
        for (Line line : lines) {
            if (line.status.equals(from)) {
                line.status = "DELIVERED";
                if (from.equals("RETURN_REQUESTED")) takeBack(line);
                any = true;
            }
        }
        if (!any) throw new Refused(400, "There is no request to withdraw");
        return o("cancelStatus", "SUCCESS", "cancelMessage", "Your request is withdrawn");
    }

    /** The line's share of a refund its return put in the wallet (0 when it put none there). */
    private static double walletRefund(Line line) {
        return line.refundEntry == null ? 0 : line.price * line.qty;
    }

    /** Takes back what a withdrawn return gave the line: its share of a wallet refund (the history line goes with the last share), its coins and the refund the order page shows. */
    private void takeBack(Line line) {
        Map<String, Object> entry = line.refundEntry;
        if (entry != null) {
            double share = walletRefund(line), left = ((Number) entry.get("amount")).doubleValue() - share;
            wallet -= share;
            if (left > 0) entry.put("amount", left);
            else walletLedger.remove(entry);
        }
        if (line.coinEntry != null) {
            coins -= line.coins;
            coinLedger.remove(line.coinEntry);
        }
        line.refundEntry = line.coinEntry = null;
        line.refundMessage = null;
        line.refundFailed = false;
    }

    private static String groupStatus(Order order) {
        for (String s : List.of("ORDERED", "RETURN_REQUESTED", "EXCHANGE_REQUESTED", "DELIVERED")) {
            for (Line line : order.lines) {
                if (line.status.equals(s)) return s;
            }
        }
        return "CANCELLED";
    }

    private static String action(String status) {
        switch (status) {
            case "ORDERED": return "CANCEL";
            case "DELIVERED": return "RETURN_EXCHANGE";
            case "RETURN_REQUESTED": return "CANCEL_RETURN";
            case "EXCHANGE_REQUESTED": return "CANCEL_EXCHANGE";
            default: return null;
        }
    }

    private static Map<String, Object> status(String status) {
        String text = status.charAt(0) + status.substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
        return o("orderStatusEnum", status, "displayableValue", text, "isAchieved", true);
    }

    private Map<String, Object> productOrder(Call c, Order order, Line line) {
        return o("orderNo", line.orderNo, "productArticleId", line.product.id, "productTitle", line.product.title,
                "iconURL", c.base + "img/" + line.product.id + ".png", "size", line.size, "displayableSize", line.size,
                "quantity", line.qty, "purchasePrice", line.price * line.qty, "mrp", line.product.mrp * line.qty,
                "marketPrice", line.product.mrp, "status", status(line.status).get("displayableValue"),
                "reviewData", line.status.equals("DELIVERED") ? o("productId", line.product.id) : null,
                "orderedOn", order.date, "productCategory", line.product.category, "walletMoney", walletShare(order, line),
                "dealCoinData", line.coins > 0 ? o("dealCode", "Rs " + DEAL_PRICE + " deal", "cointCount", line.coins) : null);
    }

    private String shipping(Order order) {
        return order.address == null ? null : String.join(", ", str(order.address, "address1") == null ? "" : str(order.address, "address1"),
                String.valueOf(str(order.address, "city")), String.valueOf(str(order.address, "pinCode")));
    }

    private Map<String, Object> groupDetail(Call c, Order order) {
        List<Object> lines = new ArrayList<>();
        int qty = 0;
        int mrp = 0;
        for (Line line : order.lines) {
            lines.add(productOrder(c, order, line));
            qty += line.qty;
            mrp += line.product.mrp * line.qty;
        }
        String status = groupStatus(order);
        // orderAmount is what is left to pay after the wallet: the screens add walletMoney back for the total
        return o("orderGroupNo", order.groupNo, "orderNo", order.lines.get(0).orderNo, "orderDate", order.date,
                "orderAmount", order.amount - order.walletUsed, "groupPrice", (int) order.amount, "paymentMedium", order.medium,
                "groupLabel", "for " + qty + (qty == 1 ? " item" : " items"),
                "productOrderDataList", lines, "addressData", order.address, "shippingAddress", shipping(order),
                "orderStatus", status(status), "orderStatusList", List.of(status(status)), "totalQty", qty,
                "dateColorData", o("dateLabel", status.equals("ORDERED") ? "Expected delivery" : status.equals("CANCELLED") ? "Cancelled" : "Delivered on",
                        "date", status.equals("ORDERED") ? day(4) : status.equals("CANCELLED") ? null : order.deliveredOn,
                        "colorCode", status.equals("CANCELLED") ? "#EF1F1F" : "#2E7D32"),
                "walletMoney", order.walletUsed, "actionStatus", action(status), "codCharge", 0, "shippingFee", 0.0,
                "totalMrp", mrp, "totalProductPrice", (int) order.amount, "youSaved", mrp - (int) order.amount,
                "refundInformationData", refundInfo(order.lines, order.lines.stream().anyMatch(l -> refundable(order, l) > 0)));
    }

    private Map<String, Object> lineDetail(Call c, Line line) {
        Order order = orderOf(line);
        // orderAmount is what is left to pay after the wallet: the order page adds walletMoney back for the total
        return o("orderNo", line.orderNo, "orderDate", order.date, "orderAmount", line.price * line.qty - walletShare(order, line),
                "paymentMedium", order.medium, "productOrderData", productOrder(c, order, line), "addressData", order.address,
                "shippingAddress", shipping(order), "orderStatus", status(line.status), "orderStatusList", List.of(status(line.status)),
                "totalQty", line.qty, "actionStatus", action(line.status), "isEligibleForReturnRequest", line.status.equals("DELIVERED"),
                "cartCount", cartCount(), "youSaved", (line.product.mrp - line.price) * line.qty,
                "refundInformationData", refundInfo(List.of(line), refundable(order, line) > 0));
    }

    private Map<String, Object> multiOrder(Call c, Order order) {
        List<Object> lines = new ArrayList<>();
        int qty = 0;
        for (Line line : order.lines) {
            lines.add(lineDetail(c, line));
            qty += line.qty;
        }
        return o("orderNumber", order.groupNo, "orderAmount", order.amount, "groupPrice", (int) order.amount,
                "paymentMedium", order.medium, "orderDataAtProductLevelList", lines, "orderDate", order.date,
                "orderStatusList", List.of(status(groupStatus(order))), "cartCount", cartCount(), "totalQty", qty,
                "walletMoney", order.walletUsed, "shippingAddress", shipping(order), "codCharge", 0,
                "confirmationMessage", "Order " + order.groupNo + " placed");
    }

    private static Map<String, Object> reasons(String... texts) {
        List<Object> list = new ArrayList<>();
        for (String t : texts) list.add(o("reasonText", t));
        return o("reasonDataList", list);
    }

    /** The refund modes offered (wallet, bank), a failed bank refund, or the last refund message. */
    private Map<String, Object> refundInfo(List<Line> lines, boolean paid) {
        List<Object> modes = List.of(o("header", "Wallet", "refundMethod", "WALLET", "detailText", "Instantly, to your wallet"),
                o("header", "Bank account", "refundMethod", "BANK", "detailText", "To your bank account in 5-7 days"));
        Line last = lines.get(lines.size() - 1);
        return o("cancellationRefundSelectionData", o("shouldDisplayRefundSelectionScreen", paid, "refundOptionDataList", modes),
                "returnRefundSelectionData", o("shouldDisplayRefundSelectionScreen", true, "refundOptionDataList", modes),
                "refundFailureData", lines.stream().anyMatch(l -> l.refundFailed) ? o("accountStatus", "FAILED",
                        "header", "Refund failed", "detailMessage", "Add your bank account to receive the refund") : null,
                "refundMessage", last.refundMessage);
    }

    /** Pays a refund by the chosen mode: to the wallet, or to the saved bank account (failing without one). */
    private String refund(Call c, List<Line> lines, double amount) {
        boolean bank = "BANK".equals(str(obj(c.body, "refundOptionData"), "refundMethod"));
        String message = "Rs " + (int) amount + (bank ? (bankAccount == null ? " could not be sent: no bank account"
                : " refunded to your bank account") : " refunded to your wallet");
        Map<String, Object> entry = bank ? null : money("Refund for order " + lines.get(0).orderNo, amount, false);
        for (Line line : lines) {
            line.refundFailed = bank && bankAccount == null;
            line.refundMessage = message;
            line.refundEntry = entry;
        }
        return message;
    }

    // ------------------------------------------------------------------ money

    private Map<String, Object> money(String header, double amount, boolean debit) {
        wallet += debit ? -amount : amount;
        walletLedger.add(0, o("header", header, "amount", amount, "isDebited", debit, "transactionTabType", debit ? "OUT" : "IN",
                "totalCurrentBalanceAfterTransaction", wallet, "transactionDate", day(0)));
        return walletLedger.get(0);
    }

    private List<Map<String, Object>> ledger(String tab) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : walletLedger) {
            if (tab == null || tab.equals("ALL") || tab.equals(m.get("transactionTabType"))) list.add(m);
        }
        return list;
    }

    private Map<String, Object> coin(String header, int amount, boolean debit) {
        coins += debit ? -amount : amount;
        coinLedger.add(0, o("header", header, "amount", amount, "isDebited", debit, "transactionId", coinLedger.size() + 1,
                "transactionType", debit ? "REDEEM" : "EARN", "transactionalInfo", day(0)));
        return coinLedger.get(0);
    }

    private void saveAccount(Call c) {
        if (c.s("accountNumber") == null || c.s("ifscCode") == null) throw new Refused(400, "Please enter the account number and IFSC");
        bankAccount = c.body.deepCopy();
        if (!bankAccount.has("accountId")) bankAccount.addProperty("accountId", 1);
        for (Order order : orders) {
            for (Line line : order.lines) line.refundFailed = false;
        }
    }

    private Object transfer() {
        if (bankAccount == null) throw new Refused(400, "Please add a bank account");
        if (wallet <= 0) return o("isSuccessful", false, "respMessage", "Your wallet is empty");
        double amount = wallet;
        money("Transferred to bank", amount, true);
        return o("isSuccessful", true, "respMessage", "Rs " + (int) amount + " sent to your bank account");
    }

    // ------------------------------------------------------------------ JSON helpers

    static Map<String, Object> o(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) map.put((String) keysAndValues[k], keysAndValues[k + 1]);
        return map;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Number num(JsonObject o, String key, Number otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsNumber();
    }

    /** The strings of the array under key (none when there is no array). */
    static Set<String> strings(JsonObject o, String key) {
        Set<String> set = new HashSet<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement k : e.getAsJsonArray()) set.add(k.getAsString());
        return set;
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String day(int fromToday) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ROOT).format(new Date(System.currentTimeMillis() + fromToday * 86_400_000L));
    }
}
