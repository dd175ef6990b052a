package com.a.a.a.a;

/*
 * Stand-in for IabResult of the Google Play in-app billing v3 helper (obfuscated name kept): the
 * response code of a billing operation and its message.
 */
public class e {

    private final int response;

    private final String message;

    e(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** isSuccess: the response is BILLING_RESPONSE_RESULT_OK (0). */
    public boolean a() {
        return response == 0;
    }

    /** isFailure. */
    public boolean b() {
        return !a();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
