/*
 * Wraps a JSON string in a public field; nothing here parses it.
 */
package unnamed;

public class JsonRequest {

    public String json;

    public JsonRequest(String json){
        this.json = json;
    }

}
