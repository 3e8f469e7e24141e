/*
 * Wraps a map of string request arguments, keeping the reference it is given.
 */
package unnamed;

import java.util.Map;

public class RequestArgs {
    public Map<String, String> args;

    public RequestArgs(Map<String, String> args) {
        this.args = args;
    }
}
