package com.ixlelix.lookAtMe.common;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device identity the sign-in requests carry, and the request signature.
 * The device id, phone id and advertising id are made once and kept in the login preferences
 * (the file the callers pass), so every request and later session uses the same ones. The uuid
 * (guid) is made once per process; saveUserData stores it as PREF_LOGIN_UUID.
 */
public class LoginUtility {

    public static final String PREF_LOGIN_DEVICE_ID = "PREF_LOGIN_DEVICE_ID";
    public static final String PREF_LOGIN_PHONE_ID = "PREF_LOGIN_PHONE_ID";
    public static final String PREF_LOGIN_ADVERTISING_ID = "PREF_LOGIN_ADVERTISING_ID";

    private static LoginUtility instance;

    private final String uuid = UUID.randomUUID().toString();
    /**
     * The last preferences a caller passed; the advertising id is kept there too.
     */
    private SharedPreferences preferences;
    private String advertisingId;

    private LoginUtility() {
    }

    public static synchronized LoginUtility getInstance() {
        if (instance == null) {
            instance = new LoginUtility();
        }
        return instance;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * "android-" and 16 hex digits, the network's device id form.
     */
    public synchronized String getDeviceId(SharedPreferences preferences) {
        this.preferences = preferences;
        String deviceId = preferences.getString(PREF_LOGIN_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            deviceId = "android-" + hex(bytes);
            preferences.edit().putString(PREF_LOGIN_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public synchronized String getPhoneId(SharedPreferences preferences) {
        this.preferences = preferences;
        String phoneId = preferences.getString(PREF_LOGIN_PHONE_ID, "");
        if (TextUtils.isEmpty(phoneId)) {
            phoneId = UUID.randomUUID().toString();
            preferences.edit().putString(PREF_LOGIN_PHONE_ID, phoneId).apply();
        }
        return phoneId;
    }

    /**
     * "2" followed by the sum of the phone id's character codes.
     */
    public String getJazoest(SharedPreferences preferences) {
        String phoneId = getPhoneId(preferences);
        int sum = 0;
        for (int i = 0; i < phoneId.length(); i++) {
            sum += phoneId.charAt(i);
        }
        return "2" + sum;
    }

    /**
     * A random UUID made once, kept with the other ids when preferences are known.
     */
    public synchronized String getAdvertisingId() {
        if (advertisingId == null && preferences != null) {
            advertisingId = preferences.getString(PREF_LOGIN_ADVERTISING_ID, null);
        }
        if (advertisingId == null) {
            advertisingId = UUID.randomUUID().toString();
            if (preferences != null) {
                preferences.edit().putString(PREF_LOGIN_ADVERTISING_ID, advertisingId).apply();
            }
        }
        return advertisingId;
    }

    /**
     * The signed body: hex HMAC-SHA256 of the JSON with the key, a dot, then the JSON itself.
     */
    public String generateSignature(String key, String json) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(json.getBytes(StandardCharsets.UTF_8))) + "." + json;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
