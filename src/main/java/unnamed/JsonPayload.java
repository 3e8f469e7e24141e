/*
 * Wraps a JSON string in a public field; nothing here parses it.
 */
package unnamed;

public class JsonPayload {

    public String json;

    public JsonPayload(String json){
        this.json = json;
    }

}
