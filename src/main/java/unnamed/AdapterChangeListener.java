/*
 * Notified with a list adapter when one is set and when it is cleared.
 */
package unnamed;

import android.widget.ListAdapter;

public interface AdapterChangeListener {
    void onAdapterSet(ListAdapter adapter);
    void onAdapterCleared(ListAdapter adapter);
}
