package unnamed;

import java.util.ArrayList;

/**
 * A page's picker as the CNComponent plug-in receives it: the option list of each column
 * (components), besides the title, default indexes and key of the hybrid picker.
 */
public class PickerModel extends com.milavan.wireless.components.hybrid.model.PickerModel {
    public ArrayList<ArrayList<String>> components;
}
