/*
 * Drives the security-code step of login, in which the fragment calls sendChallengeRequired to
 * query a challenge path and requestVCLiveData to ask for a code to be sent. Each call returns a
 * new LiveData that later holds a success or error wrapper. Each network call runs on the io
 * scheduler, posts its result on the main thread and is handed to the base class's subscribe.
 * Device id and uuid come from the LoginUtility singleton, backed by the login preferences. The
 * API key and version are read once from a second preferences file in the constructor, and
 * getToken supplies the CSRF token and may cache it.
 */
package com.ixlelix.lookAtMe.fragment.sendSecurityCode;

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
import com.ixlelix.lookAtMe.entity.requestEntity.ChallengeRequestEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.ChallengeEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;
import com.ixlelix.lookAtMe.service.LoginService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpCookie;

public class SendSecurityCodeViewModel extends BaseViewModel {

    private LoginService loginService;
    /**
     * Login preferences, used to derive the device id and to cache the CSRF token.
     */
    private SharedPreferences preferences;
    /**
     * Read only once at construction, so a later change to the stored settings reaches only a
     * newly created ViewModel.
     */
    private String apiKeyVersion, apiKey;
    /**
     * Holds the most recent LiveData handed out by each request method; it is replaced on every
     * call, so a caller must observe the instance it got back.
     */
    private MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> liveData;
    private MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> requestVCLiveData;

    public SendSecurityCodeViewModel(@NonNull Application application) {
        super(application);

        loginService = HttpUtility.getInstance(application).create(LoginService.class);
        preferences = application.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        // These values come from a different preferences file than the login one, and each
        // getString default applies only when its key is missing.
        apiKeyVersion = application.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE)
                .getString("PREF_API_VERSION", "4");

        apiKey = application.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE)
                .getString("PREF_API_KEY", "YOUR_API_KEY");
    }

    /**
     * Calls challengeRequired with the given path plus the uuid and device id as separate
     * arguments, then wraps the response or the error into the returned LiveData on the main
     * thread.
     */
    public MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> sendChallengeRequired(String challengePath, ChallengeEntity challenge) {
        // The answer goes to this call's own LiveData, even when another call follows.
        MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> result = liveData = new MutableLiveData<>();
        ChallengeRequestEntity entity = new ChallengeRequestEntity();
        entity.setGuid(LoginUtility.getInstance().getUuid());
        entity.setDeviceId(LoginUtility.getInstance().getDeviceId(preferences));
        entity.setChoice("1");
        // Calling getToken here can copy the csrftoken cookie into the preferences, so later calls
        // read the stored value and skip the cookie scan.
        entity.setCsrfToken(getToken());

        subscribe(loginService.challengeRequired(challengePath, LoginUtility.getInstance().getUuid(), LoginUtility.getInstance().getDeviceId(preferences))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            result.setValue(ResponseWrapperEntity.success(response));
                        }
                        , error -> {
                            result.setValue(ResponseWrapperEntity.error(error));

                        }
                ));

        return liveData;
    }

    /**
     * Asks for a verification code on the given challenge path. The entity is serialized with Gson
     * and signed with apiKey through generateSignature, and the signed string and apiKeyVersion go
     * to sendChallengeCode. Any field added to or changed on the entity therefore changes the
     * signed payload.
     */
    public MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> requestVCLiveData(String challengePath) {
        // The answer goes to this call's own LiveData, even when another call follows.
        MutableLiveData<ResponseWrapperEntity<LoginResponseEntity>> result = requestVCLiveData = new MutableLiveData<>();
        ChallengeRequestEntity entity = new ChallengeRequestEntity();
        entity.setGuid(LoginUtility.getInstance().getUuid());
        entity.setDeviceId(LoginUtility.getInstance().getDeviceId(preferences));
        entity.setChoice("1");
        entity.setCsrfToken(getToken());
        Gson gson = new Gson();

        subscribe(loginService.sendChallengeCode(challengePath, LoginUtility.getInstance().generateSignature(apiKey, gson.toJson(entity)), apiKeyVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            result.setValue(ResponseWrapperEntity.success(response));
                        }
                        , error -> {
                            result.setValue(ResponseWrapperEntity.error(error));

                        }
                ));

        return requestVCLiveData;
    }

    // Uses the stored token, otherwise takes it from the csrftoken cookie and stores it
    private String getToken() {
        String token = preferences.getString("PREF_CSRF_TOKEN", "");
        if (!TextUtils.isEmpty(token))
            return token;

        for (HttpCookie cookie : InstagramCookieManager.getInstance().getCookies()) {
            // Only the first cookie named csrftoken is used. If its value is empty, it is returned
            // but not stored, so the next call scans the cookies again.
            if (cookie.getName().equals("csrftoken")) {
                if (!TextUtils.isEmpty(cookie.getValue())) {
                    preferences.edit().putString("PREF_CSRF_TOKEN", cookie.getValue()).apply();
                }
                return cookie.getValue();
            }
        }
        // When no matching cookie exists the token is an empty string rather than null, and
        // nothing is stored.
        return "";
    }
}
