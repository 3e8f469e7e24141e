package unnamed;

import android.content.Context;

import com.milavan.wireless.custom.adapter.QueryDeliveryAdapter;

/**
 * The list of couriers and their delivery times that a delivery time lookup found.
 */
public class QueryDeliveryCpAdapter extends QueryDeliveryAdapter {

    public QueryDeliveryCpAdapter(Context context) {
        super(context);
    }
}
