package replies;

/** Stand-in for the UI engine's reply to a message. */
public interface Reply {
    void reply(Object reply);
}
