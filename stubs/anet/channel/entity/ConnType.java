// Stand-in for the maker's network SDK (anet.channel.entity.ConnType): the protocol of a
// connection, compared by identity and printed by name.
package anet.channel.entity;

public final class ConnType {
    public static final ConnType HTTP = new ConnType("http");

    private final String name;

    private ConnType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
