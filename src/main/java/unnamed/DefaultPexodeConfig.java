package unnamed;

/**
 * The decode settings that PhenixManager keeps and ApngLoader hands to DecodeEngine.
 */
public class DefaultPexodeConfig {

    public DefaultPexodeConfig build() {
        return this;
    }
}
