/*
 * Wraps a JSON string in a public field; nothing here parses it.
 */
package unnamed;

public class JsonMessage {

    public String json;

    public JsonMessage(String json){
        this.json = json;
    }

}
