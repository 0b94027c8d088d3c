package com.ixnotia.app.network;

/**
 * What a request reports back to the screen that made it (see ResultCallback).
 */
public interface LoadingView {

    /**
     * The request failed because the network is not reachable.
     */
    void isActive();

    /**
     * The server or the request failed: objects[0] is the code (Integer), objects[1] the message
     * (String).
     */
    void showMessage(Object... objects);

    /**
     * The login is no longer valid: the user has to sign in again.
     */
    void detach();
}
