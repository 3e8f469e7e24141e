package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;
import java.util.List;

/**
 * What the presenter shows on the QueryDeliveryTime screen.
 */
public interface IQueryDeliveryTimeView {

    void queryDeliveryTimeFailure();

    void queryDeliveryTimeSuccess(List<QueryDeliveryCpDTO> result);
}
