/*
 * Holds a single success flag that is fixed at construction.
 */
package unnamed;

public class BooleanResult {
    public boolean success;
    public BooleanResult(boolean result){
        this.success=result;
    }
}
