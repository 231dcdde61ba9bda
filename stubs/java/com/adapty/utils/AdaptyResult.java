// Stand-in for Adapty's AdaptyResult (Adapty Android SDK 3.x, not served by any registry; the real SDK needs
// Adapty's servers): either Success with a value or Error with an AdaptyError.
package com.adapty.utils;

import com.adapty.errors.AdaptyError;

public abstract class AdaptyResult<T> {
    private AdaptyResult() {
    }

    public static final class Success<T> extends AdaptyResult<T> {
        private final T value;

        public Success(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static final class Error<T> extends AdaptyResult<T> {
        private final AdaptyError error;

        public Error(AdaptyError error) {
            this.error = error;
        }

        public AdaptyError getError() {
            return error;
        }
    }
}
