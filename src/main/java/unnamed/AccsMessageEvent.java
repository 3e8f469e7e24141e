package unnamed;

/**
 * A message that came in over the ACCS channel, as JSON text.
 */
public class AccsMessageEvent {

    public String json;
}
