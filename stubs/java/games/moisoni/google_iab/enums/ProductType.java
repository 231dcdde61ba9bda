// Stand-in for the google-inapp-billing library's ProductType (games.moisoni, not served by any registry).
package games.moisoni.google_iab.enums;

public enum ProductType {
    INAPP,
    SUBS
}
