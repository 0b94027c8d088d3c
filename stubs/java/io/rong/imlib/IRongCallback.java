/*
 * Stand-in for RongCloud's callback interfaces (io.rong.imlib.IRongCallback): an in-process
 * replacement; the send-message callback RongIM.sendMessage answers on the main thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message has been stored in its conversation and is about to be sent. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
