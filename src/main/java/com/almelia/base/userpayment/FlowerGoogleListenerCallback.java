package com.almelia.base.userpayment;

// Receives every response code of the Google purchase flow
public interface FlowerGoogleListenerCallback {
    void callbackCode(int code);
}
