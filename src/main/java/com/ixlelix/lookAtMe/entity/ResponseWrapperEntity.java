/*
 * Carries a request's outcome: either data or a Throwable, tagged by a success flag.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * The result of a request as the view models hand it to their observers: either the data, or the
 * error that ended the request.
 */
public class ResponseWrapperEntity<T> {
    private final boolean success;
    private final T data;
    private final Throwable error;

    /**
     * Private, so instances come only from success or error; those two factories fix which field
     * is meaningful.
     */
    private ResponseWrapperEntity(boolean success, T data, Throwable error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    /**
     * success(null) is allowed and reports success with null data, so observers should check
     * isSuccess rather than testing data for null.
     */
    public static <T> ResponseWrapperEntity<T> success(T data) {
        return new ResponseWrapperEntity<>(true, data, null);
    }

    /**
     * error(null) gives a failure with no cause, so getError may be null even when isSuccess is
     * false.
     */
    public static <T> ResponseWrapperEntity<T> error(Throwable error) {
        return new ResponseWrapperEntity<>(false, null, error);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
