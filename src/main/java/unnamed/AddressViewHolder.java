/*
 * Groups the name, phone and address text views of one address row plus a divider view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class AddressViewHolder {
    public TextView name;
    public TextView phone;
    public TextView detailAddress;
    public View divider;
}
