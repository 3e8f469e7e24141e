/*
 * Event that carries one text string in a public mutable field.
 */
package unnamed;

public class TextEvent {
    
    public String text;
    
    public TextEvent(String text) {
        this.text = text;
    }
}
