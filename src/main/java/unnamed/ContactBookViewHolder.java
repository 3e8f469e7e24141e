/*
 * Holds the views of one contact-book row, kept as the row's tag so a recycled row needs no view
 * lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class ContactBookViewHolder {
    public TextView name;
    public TextView phoneView;
    public TextView addressView;
    public View lineView;
}
