// Stand-in for the maker's network SDK (anetwork): one request or answer header, a name and a value.
package anetwork.channel;

public class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
