/*
 * Turns an ad load error code into its constant name. Codes 0 to 3 have their own names, and any
 * other value, negative ones included, gives UNKNOWN_ERROR.
 */
package unnamed;

/**
 * Names of the Google Mobile Ads error codes.
 */
public final class AdErrorCodes {
    private AdErrorCodes() {
    }

    public static String nameOf(int code) {
        switch (code) {
            case 0:
                return "INTERNAL_ERROR";
            case 1:
                return "INVALID_REQUEST";
            case 2:
                return "NETWORK_ERROR";
            case 3:
                return "NO_FILL";
            default:
                return "UNKNOWN_ERROR";
        }
    }
}
