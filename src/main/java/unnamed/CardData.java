/*
 * Shared card fields; type doubles as the adapter's view type.
 */
package unnamed;

public class CardData {

    public int type;

    public String id;

    public long updateTime;

    public String clickJumpUrl;
}
