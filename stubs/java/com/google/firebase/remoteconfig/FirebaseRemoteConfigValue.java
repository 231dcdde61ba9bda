// Stand-in for Firebase Remote Config's value type (com.google.firebase:firebase-config, not served by any
// registry; the service needs Firebase's servers): one value of FirebaseRemoteConfig.getAll().
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    /**
     * Lacks the library's asByteArray and getSource.
     */
    String asString();

    boolean asBoolean();

    long asLong();

    double asDouble();
}
