// Stand-in for Adapty's AdaptyError (Adapty Android SDK 3.x, not served by any registry; the real SDK needs
// Adapty's servers): an exception with a message.
package com.adapty.errors;

public class AdaptyError extends Exception {
    public AdaptyError(String message) {
        super(message);
    }
}
