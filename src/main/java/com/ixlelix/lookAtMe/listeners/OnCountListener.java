/*
 * A one-int callback; an implementation that touches views must switch to the main thread itself.
 */
package com.ixlelix.lookAtMe.listeners;

/**
 * Receives a count computed in the background (it may be called off the main thread).
 */
public interface OnCountListener {
    void countListener(int count);
}
