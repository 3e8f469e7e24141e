/*
 * Result event carrying one string payload, fixed at construction next to the success flag.
 */
package unnamed;

public class DataEvent extends ApiResultEvent {
    
    private String data;
    
    public DataEvent(boolean isSuccess, String data) {
        super(isSuccess);
        this.data = data;
    }
    
    public String getData() {
        return this.data;
    }
    
}
