/*
 * Static helpers used across the screens, with no state of their own. The JSON readers turn
 * missing keys, JSON nulls and null objects into empty or zero defaults, and the answer checks
 * build on them to read the network's status and message fields. Every dialog goes through
 * createAlert, which refuses a null or finishing activity and picks the colour and icon by type.
 * logout works across the preferences, the database and the cookie store. The date helpers share
 * DATE_FORMAT so stored text parses back, and the last helpers open the network's app or site and
 * pace page requests with one fixed pause.
 */
package com.ixlelix.lookAtMe.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.databinding.DialogInfoBinding;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.service.APIConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Shared helpers of the screens: JSON readers, dialogs, session end, dates, the network's URLs.
 */
public class ProjectUtility {

    /**
     * Format of the stored "last seen" dates (PREF_LAST_DATE_SEEN_*), e.g. "1970-01-01 00:00:00".
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Pause between two page requests to the network's API (runAfterDelayWithMillis, sleep).
     */
    private static final long REQUEST_DELAY_MILLIS = 500;

    /**
     * Base of the web fallbacks in both openInstagram methods; the profile paths are appended to
     * it as plain text.
     */
    private static final String PROFILE_WEB_URL = APIConstant.WEB_BASE;
    /**
     * Used both to look up the app's launch intent and to restrict the profile intent to that app.
     */
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    // ---- JSON readers: a missing key or a JSON null gives the default ----

    /**
     * The value as text ("" when missing or null); numbers come back as their text, e.g. "1".
     */
    public static String getJsonValue(JSONObject object, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so both give ""
        // here, as does a null object.
        if (object == null || object.isNull(key)) {
            return "";
        }
        // optString turns a non-string value into its text, so a boolean gives "true" and a nested
        // object or array gives its JSON text.
        return object.optString(key, "");
    }

    public static String getJsonString(JSONObject object, String key) {
        return getJsonValue(object, key);
    }

    public static int getJsonInt(JSONObject object, String key) {
        // optInt also reads a numeric string, so "12" gives 12 and "1.9" gives 1; a non-numeric
        // value, a missing key or a null object gives 0.
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static long getJsonLong(JSONObject object, String key) {
        return object == null ? 0L : object.optLong(key, 0L);
    }

    public static double getJsonDouble(JSONObject object, String key) {
        return object == null ? 0d : object.optDouble(key, 0d);
    }

    public static boolean getJsonBoolean(JSONObject object, String key) {
        // The null check comes first, so a null object never reaches optBoolean; optBoolean also
        // accepts the strings "true" and "false" in any case.
        return object != null && object.optBoolean(key, false);
    }

    /** The key's value in a JSON body: false when it is missing or false, or the body no object. */
    public static boolean getJsonBoolean(String body, String key) {
        try {
            return getJsonBoolean(new JSONObject(body), key);
        } catch (JSONException e) {
            return false;
        }
    }

    // ---- the network's answers ----

    /** Typed search text as it is sent and compared: lowercased by Turkish rules (dotted and dotless I). */
    public static String searchQuery(CharSequence text) {
        // Under tr-TR the capital "I" becomes the dotless "ı" and "İ" becomes "i", so "INSTA"
        // gives "ınsta", not "insta"; callers that compare must lowercase both sides this way.
        return text.toString().toLowerCase(Locale.forLanguageTag("tr-TR"));
    }

    public static String getInstagramUrl(Context context, String path) {
        // The path is appended to API_BASE exactly as given, with nothing inserted between them;
        // the context plays no part in the result.
        return APIConstant.API_BASE + path;
    }

    /**
     * A JSON object whose "status" is not "fail" (the network's error answers carry
     * {"status":"fail","message":...}).
     */
    public static boolean isValidResponse(String body) {
        // A null or blank body is rejected without being parsed.
        if (body == null || body.trim().isEmpty()) {
            return false;
        }
        try {
            // A body that is a JSON array or plain text makes the constructor throw and counts as
            // invalid.
            JSONObject json = new JSONObject(body);
            // A missing status reads as "" and passes. Only the exact lowercase "fail" rejects: {}
            // and {"status":"ok"} pass, and so does {"status":"Fail"}.
            return !"fail".equals(json.optString("status"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The "message" of an error answer, or "" when there is none.
     */
    public static String getErrorMessage(String body) {
        try {
            // A body that is not a JSON object gives "", and so does a missing or null message.
            return getJsonValue(new JSONObject(body), "message");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only when username equals one of the array's entries exactly, case included. Entries
     * are read as text, so a numeric entry matches its digits. A null array or a null name gives
     * false.
     */
    public static boolean isExcludePromoteList(String username, JSONArray excludedIds) {
        if (excludedIds == null || username == null) {
            return false;
        }
        for (int i = 0; i < excludedIds.length(); i++) {
            if (username.equals(excludedIds.optString(i))) {
                return true;
            }
        }
        return false;
    }

    // ---- dialogs (SCAlert; the callbacks dismiss the dialog themselves, a null one just dismisses) ----

    /**
     * type is SCAlert.TYPE_ERROR (1), TYPE_SUCCESS (2), TYPE_WARNING (3) or TYPE_NORMAL (4); a null
     * or empty button text hides the button.
     */
    public static void showDialog(Activity activity, String title, String message, String positiveText, String negativeText,
                                  SCAlert.SCButtonCallback positiveCallback, SCAlert.SCButtonCallback negativeCallback, int type) {
        // Delegates to the full overload with no neutral button and no neutral callback.
        showDialog(activity, title, message, positiveText, null, negativeText, positiveCallback, null, negativeCallback, type);
    }

    public static void showDialog(Activity activity, String title, String message, String positiveText, String neutralText,
                                  String negativeText, SCAlert.SCButtonCallback positiveCallback,
                                  SCAlert.SCButtonCallback neutralCallback, SCAlert.SCButtonCallback negativeCallback, int type) {
        // When the activity is null or finishing, nothing is shown and no callback ever runs.
        SCAlert alert = createAlert(activity, type);
        if (alert == null) {
            return;
        }
        alert.addTitle(title);
        alert.addDescription(message);
        alert.addPositive(positiveText);
        alert.addNeutral(neutralText);
        alert.addNegative(negativeText);
        // Each action is set only when given, so a missing callback leaves SCAlert's own default
        // on that button.
        if (positiveCallback != null) {
            alert.positiveAction(positiveCallback);
        }
        if (neutralCallback != null) {
            alert.neutralAction(neutralCallback);
        }
        if (negativeCallback != null) {
            alert.negativeAction(negativeCallback);
        }
        alert.show();
    }

    /**
     * The story screen's notice on the dialog_info layout: the message in its web view, the
     * positive text on its OK button and, only when given, the negative text on its second button.
     * A button without a callback dismisses the dialog.
     */
    public static void showStoryDialog(Activity activity, String title, String message, String positiveText, String negativeText,
                                       SCAlert.SCButtonCallback positiveCallback, SCAlert.SCButtonCallback negativeCallback, int type) {
        SCAlert alert = createAlert(activity, type);
        if (alert == null) {
            return;
        }
        // Inflating with the activity's inflater gives the layout the activity's theme; the
        // message goes into this layout instead of through addDescription.
        DialogInfoBinding info = DialogInfoBinding.inflate(activity.getLayoutInflater());
        // The message is loaded as HTML text, not as a URL, with no base URL, so it may carry
        // markup; utf-8 names the encoding of that text.
        info.dialogInfoWv.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
        info.dialogInfoBtnOk.setText(positiveText);
        // The listeners capture the same alert they hand to the callback, so a callback can
        // dismiss the very dialog that called it.
        info.dialogInfoBtnOk.setOnClickListener(v -> {
            if (positiveCallback != null) positiveCallback.onClick(alert);
            else alert.dismiss();
        });
        // Only null hides the second button. An empty text still shows it, unlike showDialog,
        // where an empty text also hides the button.
        info.dialogInfoBtnNewapp.setVisibility(negativeText != null ? View.VISIBLE : View.GONE);
        info.dialogInfoBtnNewapp.setText(negativeText);
        info.dialogInfoBtnNewapp.setOnClickListener(v -> {
            if (negativeCallback != null) negativeCallback.onClick(alert);
            else alert.dismiss();
        });
        alert.addTitle(title);
        alert.setCustomView(info.getRoot());
        alert.show();
    }

    /**
     * Tells a user who is not premium what premium unlocks.
     */
    public static void showPremiumBackAlertDialog(Context context) {
        // A non-activity context, such as the application context, shows nothing, because a dialog
        // needs an activity window.
        if (context instanceof Activity) {
            showDialog((Activity) context, context.getString(R.string.message_info),
                    context.getString(R.string.app_description_elevate_experience),
                    context.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_NORMAL);
        }
    }

    /**
     * Null when the activity is gone (a dialog can't be shown on it).
     */
    private static SCAlert createAlert(Activity activity, int type) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        int color;
        int icon;
        // Error and warning share the alert icon, while success and normal share the info icon.
        // Any type value not listed, TYPE_NORMAL included, takes the default branch's colour.
        switch (type) {
            case SCAlert.TYPE_ERROR:
                color = Color.parseColor("#f44336");
                icon = android.R.drawable.ic_dialog_alert;
                break;
            case SCAlert.TYPE_SUCCESS:
                color = Color.parseColor("#4caf50");
                icon = android.R.drawable.ic_dialog_info;
                break;
            case SCAlert.TYPE_WARNING:
                color = Color.parseColor("#ff9800");
                icon = android.R.drawable.ic_dialog_alert;
                break;
            default:
                color = Color.parseColor("#2196f3");
                icon = android.R.drawable.ic_dialog_info;
                break;
        }
        return new SCAlert(activity, color, icon);
    }

    // ---- session ----

    /**
     * Ends the session: forgets the signed-in user (the PREF_LOGIN_* values, the CSRF token), the
     * data stored for them and the session cookies. The device ids stay, so the next sign-in is
     * the same device.
     */
    public static void logout(Context context) {
        // The pk is read before the removals below because deleteOwnerData needs it, and after
        // apply() it is gone.
        SharedPreferences preferences = context.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String ownerPk = preferences.getString("PREF_LOGIN_PK", "");
        // An empty pk means no one is signed in, so the database is left untouched.
        if (!ownerPk.isEmpty()) {
            DaoOperations.getInstance(context).deleteOwnerData(ownerPk);
        }
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so reads made right after logout already see the removals.
        preferences.edit()
                .remove("PREF_LOGIN_USERNAME")
                .remove("PREF_LOGIN_PK")
                .remove("PREF_LOGIN_FULLNAME")
                .remove("PREF_LOGIN_PROFILE_PICTURE")
                .remove("PREF_LOGIN_PHONE_NUMBER")
                .remove("PREF_LOGIN_UUID")
                .remove("PREF_CSRF_TOKEN")
                .remove("PREF_ANDROID_LOGIN_CHOISE")
                .apply();
        InstagramCookieManager.getInstance().attach(context);
        InstagramCookieManager.getInstance().clear();
    }

    // ---- dates ----

    public static String transformCalendarToString(Calendar calendar) {
        // Locale.US keeps the digits ASCII, so countUnseenFollowers can parse the text back with
        // the same pattern. The calendar's own time zone is not used; the formatter's default zone
        // is.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * How many users entered the list after lastSeen (yyyy-MM-dd HH:mm:ss). An unreadable date
     * counts as never seen; users without a date are not counted.
     */
    public static int countUnseenFollowers(List<GeneralUserEntity> users, String lastSeen) {
        if (users == null) {
            return 0;
        }
        Date seen;
        try {
            // A new formatter is made on each call because SimpleDateFormat keeps parse state and
            // must not be shared between threads.
            seen = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(lastSeen);
        } catch (ParseException | NullPointerException e) {
            // A null or unreadable lastSeen falls back to the epoch, so every user with a date
            // counts as unseen.
            seen = new Date(0);
        }
        int count = 0;
        for (GeneralUserEntity user : users) {
            // after() is strict, so a user dated exactly at lastSeen is not counted. lastSeen
            // holds whole seconds, so a user dated 500 ms into that same second does count.
            if (user.getCreatedDate() != null && user.getCreatedDate().after(seen)) {
                count++;
            }
        }
        return count;
    }

    // ---- text ----

    /**
     * Short count text: 999 -> "999", 1234 -> "1.2K", 56000 -> "56K", 1500000 -> "1.5M".
     */
    public static String format(long value) {
        // Every negative value is below 1000 and comes back unshortened, so -5000 gives "-5000".
        if (value < 1000) {
            return String.valueOf(value);
        }
        String[] units = {"K", "M", "B"};
        double shown = value;
        int unit = -1;
        // Division stops at the last unit, so from a trillion up only the B figure grows:
        // 2,000,000,000,000 gives "2000B".
        while (shown >= 1000 && unit < units.length - 1) {
            shown /= 1000;
            unit++;
        }
        // Math.floor drops anything past the tenth instead of rounding. So 1999 gives "1.9K", not
        // "2K", and 999,999 gives "999.9K", not "1M".
        String text = String.format(Locale.US, "%.1f", Math.floor(shown * 10) / 10);
        // A whole result loses its ".0", so 56.0 with K becomes "56K".
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    /**
     * Rounded to two decimals.
     */
    public static float formatFloatValue(float value) {
        // The value is scaled by 100, rounded to an int and scaled back, so 3.14159 becomes
        // 314.159, then 314, then 3.14. Math.round(float) returns an int, so inputs above about
        // 21,474,836 are capped there.
        return Math.round(value * 100f) / 100f;
    }

    public static void setHtmlData(TextView textView, String html) {
        // Legacy mode puts two newlines between block elements such as paragraphs.
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public static String generateUuid(boolean withDashes) {
        // randomUUID gives a random 36-character UUID in the 8-4-4-4-12 hex layout; without dashes
        // it is 32 hex digits.
        String uuid = UUID.randomUUID().toString();
        return withDashes ? uuid : uuid.replace("-", "");
    }

    // ---- screen ----

    public static Point getScreenSizes(Activity activity) {
        Point point = new Point();
        // x receives the width and y the height, both in pixels.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static void hideSoftKeyboard(Activity activity) {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---- the network's app ----

    /**
     * Opens the network's app, or its web site when the app is not installed.
     */
    public static void openInstagram(Activity activity) {
        // The launch intent is null when the app is not installed or has no launcher entry; the
        // site then opens in whatever handles the URL.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(INSTAGRAM_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PROFILE_WEB_URL));
        }
        startActivity(activity, intent);
    }

    /**
     * Opens the user's profile in the network's app, or on its web site.
     */
    public static void openInstagram(Activity activity, String username) {
        // setPackage makes the app the only possible target. When it is not installed,
        // startActivity throws ActivityNotFoundException and the catch opens the profile URL on
        // the site instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PROFILE_WEB_URL + "_u/" + username));
        intent.setPackage(INSTAGRAM_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback goes through the guarded helper, so a device that can't open the URL at
            // all just does nothing.
            startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(PROFILE_WEB_URL + username + "/")));
        }
    }

    private static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing on the device can open it
        }
    }

    // ---- pacing of page requests ----

    /**
     * Runs the task on the main thread after the pause between page requests.
     */
    public static void runAfterDelayWithMillis(Runnable runnable) {
        // A new main-thread Handler is made on each call and no handle is returned, so a posted
        // task can't be removed and still runs after its screen has gone.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, REQUEST_DELAY_MILLIS);
    }

    /**
     * Blocks the calling (network) thread for the pause between page requests.
     */
    public static void sleep() {
        try {
            // This must be called off the main thread, because it blocks the calling thread for
            // the full pause.
            Thread.sleep(REQUEST_DELAY_MILLIS);
        } catch (InterruptedException e) {
            // The catch clears the interrupt flag, so it is set again; the method then returns
            // early and callers can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
