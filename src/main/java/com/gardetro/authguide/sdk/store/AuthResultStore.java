package com.gardetro.authguide.sdk.store;

/**
 * Keeps the result of a permission request (1 granted, 2 denied) as the code's known status.
 */
public class AuthResultStore {
    public static void saveResult(int authCode, int result) {
        AuthGuideStats.setStatus(authCode, result);
    }
}
