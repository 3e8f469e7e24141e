// Stand-in for the maker's network SDK (anet.channel.entity.ConnType): the protocol of a
// connection, compared by identity and printed by name.
package anet.channel.entity;

public final class ConnType {
    private static final java.util.Map<String, ConnType> TYPES = new java.util.HashMap<>();
    public static final ConnType HTTP = valueOf("http");

    private final String name;

    private ConnType(String name) {
        this.name = name;
    }

    /** The one ConnType of a protocol name (lower case); null for none. */
    public static synchronized ConnType valueOf(String protocol) {
        if (protocol == null || protocol.length() == 0) {
            return null;
        }
        String key = protocol.toLowerCase(java.util.Locale.US);
        ConnType type = TYPES.get(key);
        if (type == null) {
            type = new ConnType(key);
            TYPES.put(key, type);
        }
        return type;
    }

    /** The ConnType of an HTTP-DNS aisle's protocol. */
    public static ConnType valueOf(anet.channel.strategy.StrategyResultParser.Aisles aisles) {
        return aisles == null ? null : valueOf(aisles.protocol);
    }

    @Override
    public String toString() {
        return name;
    }
}
