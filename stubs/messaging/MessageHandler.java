package messaging;

import replies.Reply;

/** Stand-in for the UI engine's handler of a channel's messages. */
public interface MessageHandler {
    void onMessage(Object message, Reply reply);
}
