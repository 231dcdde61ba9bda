// Stand-in for the google-inapp-billing library's BillingResponse (games.moisoni, not served by any registry):
// what onBillingError reports.
package games.moisoni.google_iab.models;

import games.moisoni.google_iab.enums.ErrorType;

public class BillingResponse {
    private final ErrorType errorType;
    private final String debugMessage;
    private final int responseCode;

    public BillingResponse(ErrorType errorType, String debugMessage, int responseCode) {
        this.errorType = errorType;
        this.debugMessage = debugMessage;
        this.responseCode = responseCode;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResponse{" + errorType + ", " + responseCode + ", " + debugMessage + "}";
    }
}
