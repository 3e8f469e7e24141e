/*
 * Contract for upward senders, with the separators used to build message keys.
 */
package unnamed;

public interface UpwardSender {
    String KEY_SEPARATOR = String.valueOf((char) 2);
    String ITEM_SEPARATOR = String.valueOf((char) 1);

    void send(String content, String scene, String... topics);
}
