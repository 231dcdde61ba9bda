/*
 * Checks, with SHA1withRSA, that a purchase's signed data matches its signature under the RSA key
 * in base64PublicKey. The application's start fills that static key in, so verifyPurchase returns
 * false for any call made before then.
 */
package com.ixlelix.lookAtMe;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature against the app's Play public key (R.string.billing_hash, set when the
 * app starts). Without a key every check fails.
 */
public class BillingValidation {

    /**
     * Base64 text of an X.509-encoded RSA public key. It is read afresh on every call, so a new
     * value applies to the next check.
     */
    static String base64PublicKey = "";

    public static boolean verifyPurchase(String sku, String signedData, String signature) throws GeneralSecurityException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // If the key text is not valid Base64, the decode throws IllegalArgumentException; if it
        // is not a valid RSA key, KeyFactory throws a GeneralSecurityException. Neither case
        // returns false.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        // The data is verified as its UTF-8 bytes, so the signature must have been made over that
        // same encoding.
        verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
