/*
 * Handles the two-factor step of login and the work that follows a successful login.
 * loginWithTwoFactor and reSendLoginRequest each serialize a request entity with Gson and sign it
 * with the stored API key. Each then sends it on the io scheduler and posts a success or error
 * wrapper into a new LiveData on the main thread. Device id, phone id and uuid come from the
 * LoginUtility singleton backed by the login preferences, which saveUserData later fills with the
 * logged-in user's profile. getStatusEntity turns an HTTP error body into a StatusEntity for
 * callers to inspect.
 */
package com.ixlelix.lookAtMe.fragment.twoFactor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.ixlelix.lookAtMe.base.BaseViewModel;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.InstagramCookieManager;
import com.ixlelix.lookAtMe.common.LoginUtility;
import com.ixlelix.lookAtMe.entity.ResponseWrapperEntity;
import com.ixlelix.lookAtMe.entity.requestEntity.LoginRequestEntity;
import com.ixlelix.lookAtMe.entity.requestEntity.TwoFactorRequestEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.StatusEntity;
import com.ixlelix.lookAtMe.service.LoginService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpCookie;

import retrofit2.HttpException;

public class TwoFactorViewModel extends BaseViewModel {

    private LoginService loginService;
    private SharedPreferences preferences;
    private MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> liveData;
    /**
     * Read once in the constructor, like the preference file below, so a changed key or version is
     * picked up only by a new ViewModel.
     */
    private String apiKeyVersion, apiKey;
    private MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> loginLiveData;

    public TwoFactorViewModel(@NonNull Application application) {
        super(application);
        loginService = HttpUtility.getInstance(application).create(LoginService.class);
        preferences = application.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        apiKeyVersion = application.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE)
                .getString("PREF_API_VERSION", "4");

        apiKey = application.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE)
                .getString("PREF_API_KEY", "YOUR_API_KEY");
    }

    /**
     * Builds the request from the credentials, the identifier and the verification code, plus the
     * device and phone ids. It then signs the entity's JSON with apiKey and sends it with
     * apiKeyVersion to loginWithTwoFactor.
     */
    public MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> loginWithTwoFactor(String username, String password
                                                                               , String identifier, String verificationCode) {
        // A fresh LiveData is made per call. Observers must use the returned instance.
        // The answer goes to this call's own LiveData, even when another call follows.
        MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> result = liveData = new MutableLiveData<>();
        TwoFactorRequestEntity entity = new TwoFactorRequestEntity(username,
                password,
        identifier,
        verificationCode,
        LoginUtility.getInstance().getDeviceId(preferences),
        LoginUtility.getInstance().getPhoneId(preferences));

        Gson gson = new Gson();
        subscribe(loginService.loginWithTwoFactor(LoginUtility.getInstance().generateSignature(apiKey, gson.toJson(entity)), apiKeyVersion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loggedin -> {
                        result.setValue(ResponseWrapperEntity.success(loggedin));

                    }
                    , error -> {
                                result.setValue(ResponseWrapperEntity.error(error));

                            }
                    ));

        return liveData;
    }

    /**
     * Sends a signed plain login for the given credentials through loginService.login, using the
     * same Gson and generateSignature path as loginWithTwoFactor. The fields are filled from
     * LoginUtility and the preferences first, so getToken may cache the CSRF token before the
     * request goes out.
     */
    public MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> reSendLoginRequest(String username, String password) {
        LoginRequestEntity entity = new LoginRequestEntity();
        entity.setJazoest(LoginUtility.getInstance().getJazoest(preferences));
        entity.setDeviceId(LoginUtility.getInstance().getDeviceId(preferences));
        entity.setUsername(username);
        entity.setPassword(password);
        entity.setCsrfToken(getToken());
        entity.setPhoneId(LoginUtility.getInstance().getPhoneId(preferences));
        entity.setAdid(LoginUtility.getInstance().getAdvertisingId());
        // The attempt count is always "0", and the country codes and token list are fixed JSON
        // strings, so every resend carries the same values for them.
        entity.setLoginAttemptCount("0");
        entity.setCountryCodes("[{\"country_code\":\"1\",\"source\":[\"default\"]}]");
        entity.setGuid(LoginUtility.getInstance().getUuid());
        entity.setGoogleTokens("[]");
        // Replaced before subscribing, so the result only reaches the LiveData returned by this
        // call.
        // The answer goes to this call's own LiveData, even when another call follows.
        MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> result = loginLiveData = new MutableLiveData<>();

        Gson gson = new Gson();
        subscribe(loginService.login(LoginUtility.getInstance().generateSignature(apiKey, gson.toJson(entity)), apiKeyVersion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(login -> {
                            result.setValue(ResponseWrapperEntity.success(login));
                        }
                    , error -> {
                            result.setValue(ResponseWrapperEntity.error(error));

                            }
                    ));

        return loginLiveData;

    }

    // Uses the stored token, otherwise takes it from the csrftoken cookie and stores it
    private String getToken() {
        String token = preferences.getString("PREF_CSRF_TOKEN", "");
        if (!TextUtils.isEmpty(token))
            return token;

        for (HttpCookie cookie : InstagramCookieManager.getInstance().getCookies()) {
            // Only the first cookie named csrftoken decides the result. An empty value is returned
            // without being stored, and having no such cookie yields an empty string.
            if (cookie.getName().equals("csrftoken")) {
                if (!TextUtils.isEmpty(cookie.getValue())) {
                    preferences.edit().putString("PREF_CSRF_TOKEN", cookie.getValue()).apply();
                }
                return cookie.getValue();
            }
        }
        return "";
    }

    /**
     * Stores the username, full name, picture, phone and pk from the response, along with the
     * current uuid and device id. It then sets the login-choice flag and removes the two
     * challenge-related keys. Each write uses its own edit and apply rather than one batched
     * commit.
     */
    public void saveUserData(LoginResponseEntity loginEntity) {

        preferences.edit().putString("PREF_LOGIN_USERNAME", loginEntity.getLoggedInUser().getUsername()).apply();
        preferences.edit().putString("PREF_LOGIN_UUID", LoginUtility.getInstance().getUuid()).apply();
        preferences.edit().putString("PREF_LOGIN_DEVICE_ID", LoginUtility.getInstance().getDeviceId(preferences)).apply();
        preferences.edit().putString("PREF_LOGIN_FULLNAME", loginEntity.getLoggedInUser().getFullName()).apply();
        preferences.edit().putString("PREF_LOGIN_PROFILE_PICTURE", loginEntity.getLoggedInUser().getProfilePicture()).apply();
        preferences.edit().putString("PREF_LOGIN_PHONE_NUMBER", loginEntity.getLoggedInUser().getPhoneNumber()).apply();
        // The numeric pk is stored as a string, so readers have to parse it back.
        preferences.edit().putString("PREF_LOGIN_PK", String.valueOf(loginEntity.getLoggedInUser().getPk())).apply();
        preferences.edit().putBoolean("PREF_ANDROID_LOGIN_CHOISE", true).apply();
        // These keys are removed rather than set to a value, so later reads see them as absent.
        preferences.edit().remove("PREF_INSTA_CONTROL").apply();
        preferences.edit().remove("PREF_CHALLENGE_REQUIRED").apply();
    }

    /**
     * Returns the parsed error body only for an HttpException whose response has a non-null error
     * body that Gson can read. Every other error type, and any read or parse failure, yields null,
     * so callers must handle null.
     */
    public StatusEntity getStatusEntity(Throwable error) {
        if (error instanceof HttpException) {

            Gson gson = new Gson();
            HttpException httpException = (HttpException) error;

            if (httpException.response().errorBody() != null) {
                try {
                    StatusEntity errorBody = gson.fromJson(httpException.response().errorBody().string(), StatusEntity.class);
                    // Gson returns null for an empty body, which also falls through to the final
                    // null.
                    if (errorBody != null)
                        return errorBody;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
