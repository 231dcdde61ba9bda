/*
 * Retrofit interface for the sign-in steps: plain login, the two-factor login, the challenge round
 * trip and the app config. The abstract methods are the real endpoints. The default methods let
 * callers pass an api_path straight from a login answer and strip its leading slash before the
 * @Url call.
 */
package com.ixlelix.lookAtMe.service;

import com.google.gson.JsonObject;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Sign-in calls on the network's API (HttpUtility.getInstance: base APIConstant.API_BASE).
 * Signed calls send the form fields signed_body (LoginUtility.generateSignature) and
 * ig_sig_key_version. A challenge path is the api_path the login answer gives
 * ("/challenge/<id>/<code>/"); it is taken relative to the API base.
 */
public interface LoginService {

    /**
     * Both fields come prebuilt from the caller; nothing here signs.
     */
    @FormUrlEncoded
    @POST(APIConstant.URL_LOGIN)
    Observable<LoginResponseEntity> login(@Field("signed_body") String signedBody,
                                          @Field("ig_sig_key_version") String sigKeyVersion);

    @FormUrlEncoded
    @POST(APIConstant.URL_TWO_FACTOR)
    Observable<LoginResponseEntity> loginWithTwoFactor(@Field("signed_body") String signedBody,
                                                       @Field("ig_sig_key_version") String sigKeyVersion);

    /**
     * Asks which verification methods the challenge offers.
     */
    default Observable<LoginResponseEntity> challengeRequired(String challengePath, String guid, String deviceId) {
        // guid and device_id go as query parameters of a GET on the challenge path.
        return getChallenge(relative(challengePath), guid, deviceId);
    }

    /**
     * Asks for a code to be sent (choice "1": e-mail).
     */
    default Observable<LoginResponseEntity> sendChallengeCode(String challengePath, String signedBody, String sigKeyVersion) {
        return postChallenge(relative(challengePath), signedBody, sigKeyVersion);
    }

    /**
     * Sends the security code the user received.
     */
    default Observable<LoginResponseEntity> sendVerificationCode(String challengePath, String signedBody, String sigKeyVersion) {
        // This is the same request as sendChallengeCode; only the signed body the caller builds
        // tells the two apart.
        return postChallenge(relative(challengePath), signedBody, sigKeyVersion);
    }

    /**
     * The app's remote parameters (APIConstant.APP_CONFIG), e.g. {"skipReg":"false"}.
     */
    default Observable<JsonObject> getAppConfig() {
        return getAppConfig(APIConstant.APP_CONFIG);
    }

    @GET
    Observable<LoginResponseEntity> getChallenge(@Url String challengePath, @Query("guid") String guid,
                                                 @Query("device_id") String deviceId);

    @FormUrlEncoded
    @POST
    Observable<LoginResponseEntity> postChallenge(@Url String challengePath, @Field("signed_body") String signedBody,
                                                  @Field("ig_sig_key_version") String sigKeyVersion);

    @GET
    Observable<JsonObject> getAppConfig(@Url String url);

    /**
     * "/challenge/1/a/" becomes "challenge/1/a/", which Retrofit resolves under the API base
     * (a leading "/" would resolve against the host root).
     */
    static String relative(String path) {
        // Only one slash is removed, so "//x" becomes "/x". Null and paths without a leading slash
        // pass through unchanged.
        return path != null && path.startsWith("/") ? path.substring(1) : path;
    }
}
