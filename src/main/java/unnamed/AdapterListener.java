/*
 * Callbacks reporting when a ListAdapter is set or cleared.
 */
package unnamed;

import android.widget.ListAdapter;

public interface AdapterListener {
    void onAdapterSet(ListAdapter adapter);

    void onAdapterClear(ListAdapter adapter);
}
