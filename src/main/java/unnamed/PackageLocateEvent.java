package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the home package list to find and show these parcels (mail number / company code pairs);
 * fromTag says which entry asked (2: the package assistant dialog).
 */
public class PackageLocateEvent {

    public List<Pair<String, String>> packages = new ArrayList<>();
    public int fromTag;

    public PackageLocateEvent(List<Pair<String, String>> packages) {
        if (packages != null) {
            this.packages.addAll(packages);
        }
    }
}
