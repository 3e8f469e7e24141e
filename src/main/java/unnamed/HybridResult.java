package unnamed;

import java.util.List;

/**
 * What a picker hands back to the page: which picker, the values chosen so far, and whether the
 * user pressed done or cancel.
 */
public class HybridResult {
    public String pickerKey;
    public List<String> selectionChange;
    public boolean didDone;
    public boolean didCancel;
}
