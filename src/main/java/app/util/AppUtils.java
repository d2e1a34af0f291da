/*
 * Static helpers used across the app's screens: bottom-navigation badges, JSON-to-collection
 * conversion, share intents with fallbacks, image loading with placeholders, URL and query-string
 * parsing, and form-field validation. The methods share no state. Every share path that cannot
 * reach its target app ends in shareText, which opens the system chooser with a plain-text intent.
 * The JSON helpers call each other recursively to flatten nested arrays and objects.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorrotia.R;
import com.dorrotia.pojo.SharingData;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Undoes showBadge, which adds the badge as the item view's last child. When the item has
     * exactly three children, the one at index 2 is removed; any other count is left alone.
     */
    public static void removeBadge(BottomNavigationView bottomNavigationView, @IdRes int itemId) {

        if (bottomNavigationView != null) {

            // The itemId must belong to an item of this navigation view, because the result is
            // used without a null check.
            BottomNavigationItemView bottomNavigationItemView = bottomNavigationView.findViewById(itemId);

            if (bottomNavigationItemView.getChildCount() == 3) {
                bottomNavigationItemView.removeViewAt(2);
            }

        }
    }


    /**
     * Keeps only the first occurrence of each character, in original order, because LinkedHashSet
     * keeps insertion order. For example, "aabca" becomes "abc". A null str throws.
     */
    public static String removeDuplicateChars(String str) {

        char[] chars = str.toCharArray();
        Set<Character> charSet = new LinkedHashSet<Character>();
        for (char c : chars) {
            charSet.add(c);
        }

        StringBuilder sb = new StringBuilder();
        for (Character character : charSet) {
            sb.append(character);
        }

        return sb.toString();
    }

    public static void setTextOrHide(TextView textView, String text) {
        if(textView != null) {

            // A literal "null" string, in any letter case, also hides the view, so values that
            // went through String.valueOf(null) are treated as missing.
            if(text == null || text.equalsIgnoreCase("null")) {
                textView.setVisibility(View.GONE);
            }
            else{
                textView.setText(text);
                // The view is made visible again explicitly, because a recycled view may have been
                // hidden by an earlier call.
                textView.setVisibility(View.VISIBLE);
            }

        }
    }

    public static void showBadge(Context context, BottomNavigationView bottomNavigationView, @IdRes int itemId, String value) {
        // Any existing badge is removed first, so repeated calls replace the badge instead of
        // stacking them.
        removeBadge(bottomNavigationView, itemId);
        if (bottomNavigationView != null) {

            BottomNavigationItemView bottomNavigationItemView = bottomNavigationView.findViewById(itemId);
            // The layout is inflated with the navigation view as parent but not attached, so it
            // gets that parent's layout params. It is then added to the item view on the next
            // lines.
            View badge = LayoutInflater.from(context).inflate(R.layout.custom_badge, bottomNavigationView, false);
            TextView text = badge.findViewById(R.id.notification_badge);
            text.setText(value);
            bottomNavigationItemView.addView(badge);
        }
    }

    /**
     * Recursively converts array elements. Nested arrays become Lists, and nested objects become
     * Map<String, String> through jsonObjectToMap. Scalars are kept as the objects org.json
     * returns.
     */
    public static List<Object> jsonArrayToList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = AppUtils.jsonObjectToMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Every value is flattened to a String. A nested array is first turned into a List, so
     * {"a":[1,2]} maps "a" to "[1, 2]". A nested object becomes its JSON text, and JSONObject.NULL
     * becomes "null".
     */
    public static Map<String, String> jsonObjectToMap(JSONObject object) throws JSONException {
        Map<String, String> map = new HashMap<>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = AppUtils.jsonArrayToList((JSONArray) value);
            }
            map.put(key, String.valueOf(value));
        }
        return map;
    }

    public static void shareToInstagram(Activity activity, SharingData sharingData) {

        final String shareText = sharingData.getSharingText();

        Intent instagramIntent = new Intent(android.content.Intent.ACTION_SEND);
        instagramIntent.setType("text/plain");
        // Pinning the package sends the intent only to the Instagram app. If it is not installed,
        // startActivity throws ActivityNotFoundException, which is caught below.
        instagramIntent.setPackage("com.instagram.android");

        instagramIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        instagramIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

        // NEW_TASK lets the launch work even when the caller's context is not an activity.
        // MULTIPLE_TASK allows a separate task for each share.
        instagramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(instagramIntent);
        } catch (ActivityNotFoundException ex) {
            // Falls back to the generic chooser with an empty promo code, so the text ends with
            // "\n".
            shareText(activity, sharingData.getSharingText(), "");
        }
    }

    /**
     * Shares text only when imageURL is null. Otherwise it first loads the image asynchronously
     * and shares from the loader callback. Every failure (load failure, null bitmap, failed
     * MediaStore insert, missing app, or an exception while starting the load) falls back to
     * shareText(context, message, "").
     */
    public static void shareToWhatsApp(Context context, String message, String imageURL) {

        final Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.setType("text/plain");
        whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

        if(imageURL != null) {
            try {
                // The loader runs in the background, so this method returns before anything is
                // shared. The intent is finished and started only inside the callbacks.
                ImageLoader.getInstance().loadImage(imageURL, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        shareText(context, message, "");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        if (loadedImage != null) {
                            // The bitmap is saved into the shared image collection, because the
                            // receiving app needs a content URI it can read. The title includes
                            // the current time. insertImage returns null on failure, which is
                            // handled below.
                            String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), loadedImage,
                                    "Dorrotia" +" - " + Calendar.getInstance().getTime(), null);
                            if (bitmapPath != null) {
                                Uri imageUri_ = Uri.parse(bitmapPath);
                                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri_);
                                whatsappIntent.setType("image/*");

                                whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                try {
                                    context.startActivity(whatsappIntent);
                                } catch (ActivityNotFoundException ex) {
                                    shareText(context, message, "");
                                }

                            } else {
                                shareText(context, message, "");
                            }
                        } else {
                            shareText(context, message, "");
                        }
                    }
                });
            }catch (Exception e){
                shareText(context, message, "");
            }
        } else {
            shareText(context, message, "");
        }
    }

    public static String formatRupeeWithSpace(String value) {

        // Empty or null input gives "", so callers never show a currency sign alone. For example,
        // "250" becomes "₹ 250".
        return TextUtils.isEmpty(value) ? "" : "₹" + " " + value;
    }

    public static String formatRupee(String value) {

        // Same as formatRupeeWithSpace but with no space, for example "250" becomes "₹250".
        return TextUtils.isEmpty(value) ? "" : "₹" + value;
    }

    /**
     * Returns true only if the first entry in the running-process list is this package and has
     * foreground importance. Any null or empty step along the way returns false.
     */
    public static boolean isAppInForeground(Context context) {


        boolean isAppInForeground = false;

        if (context == null) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() <= 0) {
            return false;
        }

        // Only index 0 is inspected; other processes in the list are ignored.
        ActivityManager.RunningAppProcessInfo appProcess = appProcesses.get(0);

        if (appProcess == null) {
            return false;
        }

        String packageName = appProcess.processName;
        int importance = appProcess.importance;
        if (packageName != null && packageName.equalsIgnoreCase(context.getPackageName())) {
            if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isAppInForeground = true;
            }
        }
        return isAppInForeground;
    }

    public static void copyToClipboard(Activity context, String text) {

        if (context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label is a fixed internal description of the clip; only text is what gets
            // pasted.
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);

            // The toast always names an invite code, whatever text was copied.
            DialogUtils.showToastMessage(context, "Invite code Copied to Clipboard");
        }
    }

    /**
     * Returns null for null input. If decoding throws (for example on a malformed % sequence), the
     * input is returned unchanged.
     */
    public static String urlDecode(String message) {
        String result = message;
        if (message != null) {
            try {
                result = URLDecoder.decode(message, "UTF-8");
            } catch (Exception e) {

            }
            return result;
        }
        return null;
    }

    public static void loadImage2(Context context, String imageURL, ImageView imageView) {

        if (imageView == null) {
            return;
        } else if (TextUtils.isEmpty(imageURL)) {
            // Empty or null URLs show the placeholder directly, without going through the loader.
            imageView.setImageResource(R.drawable.img_placeholder_square);
        } else {
            DisplayImageOptions options;

            try {
                ImageLoader instance = ImageLoader.getInstance();

                // The same placeholder is used for an empty URI, a failed load and a load in
                // progress. resetViewBeforeLoading clears the image a recycled view last showed,
                // so a stale image never flashes before the new one.
                options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).
                        showImageForEmptyUri(R.drawable.img_placeholder_square)
                        .showImageOnFail(R.drawable.img_placeholder_square)
                        .showImageOnLoading(R.drawable.img_placeholder_square).build();

                instance.displayImage(imageURL, imageView, options);

            } catch (Exception e) {
                // If starting the load throws (for example because the loader is not configured),
                // the placeholder is shown.
                imageView.setImageResource(R.drawable.img_placeholder_square);
            }
        }
    }
    /**
     * Same flow as loadImage2, but with the product-list placeholder drawable.
     */
    public static void loadProductImage(Context context, String imageURL, ImageView imageView) {

        if (imageView == null) {
            return;
        } else if (TextUtils.isEmpty(imageURL)) {
            imageView.setImageResource(R.drawable.img_placeholder_square_productlist);
        } else
        {
            DisplayImageOptions options;

            try {
                ImageLoader instance = ImageLoader.getInstance();

                options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).
                        showImageForEmptyUri(R.drawable.img_placeholder_square_productlist)
                        .showImageOnFail(R.drawable.img_placeholder_square_productlist)
                        .showImageOnLoading(R.drawable.img_placeholder_square_productlist).build();

                instance.displayImage(imageURL, imageView, options);

            } catch (Exception e) {
                imageView.setImageResource(R.drawable.img_placeholder_square_productlist);
            }
        }
    }

    /**
     * Encodes as form data in UTF-8, so spaces become "+". On any exception the original message
     * is returned as is.
     */
    public static String urlEncode(String message) {
        String result = message;

        try {
            result = URLEncoder.encode(message, "UTF-8");
        } catch (Exception e) {

        }

        return result;
    }

    public static void shareFacebook(Activity activity, SharingData sharingData) {

        if (sharingData != null) {
            ShareDialog shareDialogHelper = new ShareDialog(activity);
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(sharingData.getSharingURL()))
                    .setQuote(sharingData.getSharingText())
                    .build();

            // AUTOMATIC lets the SDK choose between the native app and the web dialog. The URL
            // comes from getSharingURL and the quote from getSharingText.
            shareDialogHelper.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);
        }
    }

    /**
     * Returns the default display's size in pixels as reported by Display.getSize. The activity
     * must already have a window manager.
     */
    public static Point getScreenSize(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        return point;
    }

    /**
     * Builds an iframe with the video ID placed directly into the embed URL, to be loaded in a
     * WebView or similar HTML view.
     */
    public static String buildYoutubeEmbed(String videoId) {
        return  "<iframe width=\"100%\" height=\"100%\""+" border=\"0%\" padding=\"0%\" margin=\"0%\" src=\"https://www.youtube.com/embed/"
                +videoId
                +"\""
                +"frameborder=\"0%\" allow=\"accelerometer; autoplay; encrypted-media; gyroscope; picture-in-picture; allowfullscreen;\"></iframe>";
    }


    /**
     * Finds the value of queryParam after the first "?". For example, "x?pref=1&ref=2" with "ref"
     * first hits "ref" inside "pref", which isParamAt rejects. The next hit, after "&", gives "2".
     * dataString must not be null.
     */
    public static String getQueryParam(String dataString, String queryParam) {

        String param = null;

        // If there is no "?", indexOf returns -1 and the search starts from 0, so the whole string
        // is scanned.
        int index = dataString.indexOf(queryParam, dataString.indexOf("?"));
        // Skips hits where the name is only a substring of another parameter name or value.
        while (index != -1 && !isParamAt(dataString, queryParam, index)) {
            index = dataString.indexOf(queryParam, index + 1);
        }

        if (index != -1) {
            // There might be more than one query params
            index = dataString.indexOf("=", index);
            if (index != -1) {
                // Steps past "=" so the value starts at the next character.
                index++;
                // The value ends at the next "&", or at the end of the string for the last
                // parameter.
                int end = dataString.indexOf("&", index);
                if (end == -1) {
                    end = dataString.length();

                }

                // An empty value such as "ref=&x=1" yields null rather than "".
                if (index != end) {
                    param = dataString.substring(index, end);
                }
            }
        }

        return param;

    }

    /**
     * True when the name starts at a parameter boundary and is followed by "=". A match at index 0
     * counts as a boundary, and a name that already ends in "=" skips the check after it.
     */
    private static boolean isParamAt(String s, String name, int index) {
        int end = index + name.length();
        char before = index == 0 ? '&' : s.charAt(index - 1);
        return (before == '?' || before == '&')
                && (name.endsWith("=") || (end < s.length() && s.charAt(end) == '='));
    }

    public static String getLastPathSegment(String dataString) {

        String lastPathSegment = null;

        if (dataString != null) {
            // The query is not stripped, so "a/b?x=1" gives "b?x=1".
            int index = dataString.lastIndexOf("/");

            // A trailing slash ("a/b/") or no slash at all gives null, never an empty string.
            if (index != -1 && index < (dataString.length() - 1)) {
                lastPathSegment = dataString.substring(index + 1);
            }

        }

        return lastPathSegment;

    }

    /**
     * Returns the current wall-clock time as a boxed Long.
     */
    public static Long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static boolean isNetworkConnected(Context context) {

        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;

        // A network that is still connecting also counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Requires exactly 11 characters: four uppercase letters, then the digit 0, then six uppercase
     * letters or digits. For example, "ABCD0123456" passes. Empty gives false and null throws.
     */
    public static boolean isValidIfsc(final String ifscCode) {
        if (ifscCode.length() > 0) {
            Pattern p = Pattern.compile("^[A-Z]{4}[0][A-Z0-9]{6}$");
            Matcher m = p.matcher(ifscCode);
            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * Returns "VALID" when the text is empty or every character is allowed. Otherwise it returns
     * the rejected characters, each once. For example, "12 Main St ~~ ^" gives "~^".
     */
    public static String validateAddress(final String address) {


        String VALIDATED_NAME = "";
        Pattern pattern;
        Matcher matcher;

        final String ADDRESS_PATTERN = "[A-Za-z0-9-% .,'/:;()&@!?+=_\\-°*#\"]+";

        if (address.length() > 0) {
            pattern = Pattern.compile(ADDRESS_PATTERN);
            matcher = pattern.matcher(address);
            if (!matcher.matches()) {

                // The matcher is rerun from the start, and every run of allowed characters is
                // deleted, so only disallowed characters remain.
                VALIDATED_NAME = matcher.replaceAll("");
                // Deduplicates so each offending character is reported once.
                VALIDATED_NAME = AppUtils.removeDuplicateChars(VALIDATED_NAME);
            } else {
                VALIDATED_NAME = "VALID";
            }
        } else {
            VALIDATED_NAME = "VALID";
        }

        return VALIDATED_NAME;
    }

    public static boolean isValidPhone(final String target) {
        // Requires exactly 10 characters and a match against the platform's phone pattern, so
        // formatted numbers of other lengths fail.
        return (target.length() == 10 && Patterns.PHONE.matcher(target).matches());
    }

    /**
     * Checks length and prefix only, not whether the characters are digits. Length 10 passes,
     * length 12 passes only when it starts with "91", and every other length or null fails.
     */
    public static boolean isValidIndianPhone(String phone) {
        if (phone != null) {
            if (phone.length() > 12) {
                return false;
            } else if (phone.length() == 12) {
                // +91
                if (phone.startsWith("91")) {
                    return true;
                } else {
                    return false;
                }
            } else if (phone.length() == 11) {
                return false;
            } else if (phone.length() < 10) {
                return false;
            } else if (phone.length() == 10) {
                // 10-digits
                return true;

            }
        }

        return false;
    }

    /**
     * Uses the same scheme as validateAddress with only letters, spaces and dots allowed. For
     * example, "Ann-Marie 2" gives "-2".
     */
    public static String validateName(final String fullName) {

        String VALIDATED_NAME = "";
        Pattern pattern;
        Matcher matcher;

        final String FULL_NAME_PATTERN = "[A-Za-z .]+";

        if (fullName.length() > 0) {
            pattern = Pattern.compile(FULL_NAME_PATTERN);
            matcher = pattern.matcher(fullName);
            if (!matcher.matches()) {

                VALIDATED_NAME = matcher.replaceAll("");
                VALIDATED_NAME = AppUtils.removeDuplicateChars(VALIDATED_NAME);
            } else {
                VALIDATED_NAME = "VALID";
            }
        } else {
            VALIDATED_NAME = "VALID";
        }

        return VALIDATED_NAME;
    }

    /**
     * A JSONObject.NULL sentinel yields an empty map instead of being converted.
     */
    public static Map<String, String> jsonToMap(JSONObject json) throws JSONException {
        Map<String, String> retMap = new HashMap<String, String>();

        if (json != JSONObject.NULL) {
            retMap = AppUtils.jsonObjectToMap(json);
        }
        return retMap;

    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes. It returns
     * "" only if the platform has no MD5 provider.
     */
    public static String md5(final String string) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte byteData[] = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aByteData : byteData) {
                // Masking with 0xff turns a negative byte into 0–255 before hex conversion. For
                // example, byte -1 becomes "ff" instead of "ffffffff".
                String hex = Integer.toHexString(0xff & aByteData);
                while (hex.length() < 2) hex = "0" + hex;
                // Short values are padded with a leading zero, so byte 10 is appended as "0a" and
                // each byte gives exactly two characters.
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }
        return "";
    }

    public static void openPlayStoreListing(Activity activity) {
        String appPackageName = activity.getPackageName();

        try {
            // Opens the web store URL for this app's own package. Any installed store app or
            // browser can handle it; if none can, nothing happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e2) {

        }
    }

    public static void shareText(Context context, String productShareText, String promoCode) {

        // The promo code always goes on its own line. For example, text "Buy now" and code "X1"
        // give "Buy now\nX1"; an empty code leaves a trailing newline.
        String shareString = "\n" + promoCode;
        String shareText = productShareText + shareString;
        android.content.Intent shareIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            // Shown when no app on the device accepts a plain-text share.
            DialogUtils.showToastMessage(context, context.getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
        }
    }

}
