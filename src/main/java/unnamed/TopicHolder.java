/*
 * Mutable holder with a single public topic string field.
 */
package unnamed;

public class TopicHolder {

    public String topic;

}
