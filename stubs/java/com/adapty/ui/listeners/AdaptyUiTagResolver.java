// Stand-in for Adapty UI's AdaptyUiTagResolver (Adapty Android SDK 3.x, not served by any registry): gives the
// text for a custom tag in the paywall, or null.
package com.adapty.ui.listeners;

public interface AdaptyUiTagResolver {
    String replacement(String tag);
}
