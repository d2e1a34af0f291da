/*
 * Static read-only accessors that let the tests check what the server's Shop recorded for its
 * single user after each step: profile fields, login flag, inviter, stored password, coin balance,
 * saved addresses, call-back requests and the app-experience record.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** For the account job tests: what the stand-in's shop holds for the one user (read only). */
public final class AccountState {

    /**
     * Only static accessors, so no instance is ever needed.
     */
    private AccountState() {
    }

    public static String name(Shop shop) {
        return shop.user.name;
    }

    public static String mobile(Shop shop) {
        return shop.user.mobileNumber;
    }

    public static boolean loggedIn(Shop shop) {
        return shop.user.isLoggedIn;
    }

    public static String invitedBy(Shop shop) {
        return shop.user.invitedBy;
    }

    public static String email(Shop shop) {
        return shop.user.email;
    }

    public static String password(Shop shop) {
        return shop.user.password;
    }

    public static int coins(Shop shop) {
        return shop.coins;
    }

    public static List<JsonObject> addresses(Shop shop) {
        // Builds a new list from the map's values, so the order follows the map's iteration order
        // and changes to the list leave the shop untouched.
        return new ArrayList<>(shop.addresses.values());
    }

    public static List<JsonObject> callRequests(Shop shop) {
        // Hands back the shop's own list, so a test polling it sees requests the app adds later.
        return shop.callRequests;
    }

    public static JsonObject appExperience(Shop shop) {
        return shop.appExperience;
    }
}
