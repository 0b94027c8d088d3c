/*
 * Stand-in for RongCloud's IM client types (io.rong.imlib.RongIMClient): an in-process
 * replacement; the callbacks, listeners and codes the app uses with RongIM. The work itself is
 * done by io.rong.imkit.RongIM against io.rong.imlib.InProcessServer, and every callback is
 * answered on the main thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        /** No user is connected (connect has not succeeded, or the user logged out). */
        NOT_CONNECTED("Not connected."),
        /** The receiver of a private message has the sender on their blacklist. */
        REJECTED_BY_BLACKLIST("Rejected by the receiver's blacklist.");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST,
        NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the connected user's id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token is empty, so no user can be told from it. */
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many more received messages follow this one in the same batch. */
        boolean onReceived(Message message, int left);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }
}
