/*
 * Event with no fields or setup; its type alone carries the message.
 */
package unnamed;

public class PrefetchEvent {
    
    
    public PrefetchEvent() {
        
    }
    
}
