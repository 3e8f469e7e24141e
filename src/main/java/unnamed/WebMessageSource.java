package unnamed;

/**
 * A web message's source: gives the message data each time it is read.
 */
public interface WebMessageSource {
    String getData();
}
