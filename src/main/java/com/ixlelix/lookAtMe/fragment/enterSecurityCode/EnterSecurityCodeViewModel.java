/*
 * Backs a login challenge screen. It builds a challenge request from the UUID, the device id and a
 * CSRF token, signs the request's JSON with the stored API key, and sends it through LoginService
 * on an IO thread. requestVCLiveData asks the server to issue a code, and sendVerificationCode
 * submits the code the user typed. Each of these returns a fresh LiveData that receives a success
 * or error wrapper on the main thread. saveUserData stores the fields of a successful login, and
 * getStatusEntity turns an HTTP error body into a StatusEntity.
 */
package com.ixlelix.lookAtMe.fragment.enterSecurityCode;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.ixlelix.lookAtMe.base.BaseViewModel;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.InstagramCookieManager;
import com.ixlelix.lookAtMe.common.LoginUtility;
import com.ixlelix.lookAtMe.entity.ResponseWrapperEntity;
import com.ixlelix.lookAtMe.entity.requestEntity.ChallengeRequestEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.StatusEntity;
import com.ixlelix.lookAtMe.service.LoginService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpCookie;

import retrofit2.HttpException;

public class EnterSecurityCodeViewModel extends BaseViewModel {

    /**
     * Each field holds the LiveData from the latest call of its request method; every call
     * replaces it.
     */
    private MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> sendVCLiveData;
    private MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> requestVCLiveData;
    private LoginService loginService;

    /**
     * The login preference store is read for the device id and the cached CSRF token, and is
     * written by getToken and saveUserData.
     */
    private SharedPreferences preferences;
    private String apiKeyVersion;
    private String apiKey;


    public EnterSecurityCodeViewModel(Application application) {
        super(application);

        loginService = HttpUtility.getInstance(application).create(LoginService.class);
        preferences = application.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        // Both values are read only once, here, so later changes to PREFERENCES_SETTINGS do not
        // reach requests made by this instance.
        apiKeyVersion = application.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE).getString("PREF_API_VERSION", "4");
        apiKey = application.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE).getString("PREF_API_KEY", "YOUR_API_KEY");
    }

    public MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> sendVerificationCode(String challengePath, String code) {

        // A new LiveData is made on every call, so an observer never receives a result left over
        // from an earlier attempt.
        // The answer goes to this call's own LiveData, even when another call follows.
        MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> result = sendVCLiveData = new MutableLiveData<>();

        ChallengeRequestEntity request;
        request = new ChallengeRequestEntity();
        request.setGuid(LoginUtility.getInstance().getUuid());
        request.setDeviceId(LoginUtility.getInstance().getDeviceId(preferences));
        request.setSecurityCode(code);
        // getToken returns an empty string when neither the preferences nor the cookies hold a
        // token, and the request is still sent with it.
        request.setCsrfToken(getToken());

        Gson gson = new Gson();

        // The request JSON is signed with apiKey and sent along with apiKeyVersion. Observing on
        // the main thread lets the callbacks use setValue. The Disposable is handed to
        // BaseViewModel.subscribe.
        subscribe(loginService.sendVerificationCode(
                challengePath,
                LoginUtility.getInstance().generateSignature(apiKey, gson.toJson(request)),
                apiKeyVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    result.setValue(ResponseWrapperEntity.success(response));
                }, throwable -> {
                    // Failures are wrapped, not rethrown, so an observer reads the throwable from
                    // the wrapper, for example with getStatusEntity.
                    result.setValue(ResponseWrapperEntity.error(throwable));
                }));


        return sendVCLiveData;
    }

    public MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> requestVCLiveData(String challengePath) {

        // The answer goes to this call's own LiveData, even when another call follows.
        MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> result = requestVCLiveData = new MutableLiveData<>();

        ChallengeRequestEntity request;
        request = new ChallengeRequestEntity();
        request.setGuid(LoginUtility.getInstance().getUuid());
        request.setDeviceId(LoginUtility.getInstance().getDeviceId(preferences));
        // The choice is fixed at "1", whereas sendVerificationCode sets a security code instead.
        request.setChoice("1");
        request.setCsrfToken(getToken());

        Gson gson = new Gson();

        subscribe(loginService.sendChallengeCode(
                challengePath,
                LoginUtility.getInstance().generateSignature(apiKey, gson.toJson(request)),
                apiKeyVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    result.setValue(ResponseWrapperEntity.success(response));
                }, throwable -> {
                    result.setValue(ResponseWrapperEntity.error(throwable));
                }));


        return requestVCLiveData;
    }

    // Uses the stored CSRF token, otherwise takes it from the "csrftoken" cookie and caches it
    private String getToken() {
        // The empty default stands for no cached token, and in that case the search moves on to
        // the cookie store.
        String token = preferences.getString("PREF_CSRF_TOKEN", "");
        if (!TextUtils.isEmpty(token))
            return token;
        else {
            for (HttpCookie cookie : InstagramCookieManager.getInstance().getCookies()) {
                if (cookie.getName().equals("csrftoken")) {
                    // An empty cookie value is returned but not cached, so the next call searches
                    // the cookies again.
                    if (!TextUtils.isEmpty(cookie.getValue()))
                        preferences.edit().putString("PREF_CSRF_TOKEN", cookie.getValue()).apply();
                    return cookie.getValue();
                }
            }
        }

        // This is reached only when no cookie is named "csrftoken".
        return "";
    }

    public void saveUserData(LoginResponseEntity loginResponseEntity) {
        // Each put uses its own editor and apply(), so each write is committed separately and
        // asynchronously. getLoggedInUser() is dereferenced without a check.
        preferences.edit().putString("PREF_LOGIN_USERNAME", loginResponseEntity.getLoggedInUser().getUsername()).apply();
        preferences.edit().putString("PREF_LOGIN_UUID", LoginUtility.getInstance().getUuid()).apply();
        preferences.edit().putString("PREF_LOGIN_DEVICE_ID", LoginUtility.getInstance().getDeviceId(preferences)).apply();
        preferences.edit().putString("PREF_LOGIN_FULLNAME", loginResponseEntity.getLoggedInUser().getFullName()).apply();
        preferences.edit().putString("PREF_LOGIN_PROFILE_PICTURE", loginResponseEntity.getLoggedInUser().getProfilePicture()).apply();
        preferences.edit().putString("PREF_LOGIN_PHONE_NUMBER", loginResponseEntity.getLoggedInUser().getPhoneNumber()).apply();
        preferences.edit().putString("PREF_LOGIN_PK", String.valueOf(loginResponseEntity.getLoggedInUser().getPk())).apply();
        preferences.edit().putBoolean("PREF_ANDROID_LOGIN_CHOISE", true).apply();
        // The two stored flags are removed so that they do not outlast this login.
        preferences.edit().remove("PREF_INSTA_CONTROL").apply();
        preferences.edit().remove("PREF_CHALLENGE_REQUIRED").apply();
    }

    /**
     * Returns null for any non-HttpException, a missing body, or a body that fails to read or
     * parse. It also returns null when Gson yields null, as it does for an empty body.
     */
    public StatusEntity getStatusEntity(Throwable throwable) {
        if (throwable instanceof HttpException) {

            Gson gson = new Gson();

            HttpException ex = ((HttpException) throwable);
            if (ex.response().errorBody() != null) {
                try {
                    // string() consumes the OkHttp response body, so the body can be parsed only
                    // once.
                    StatusEntity errorMessage = gson.fromJson(ex.response().errorBody().string(), StatusEntity.class);
                    if (errorMessage != null)
                        return errorMessage;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

}
