package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of the sender service's obtainCPAgingList answer.
 */
public class MtopCnwirelessCNSenderServiceObtainCPAgingListResponseData implements IMTOPDataObject {

    /** The delivery times of each courier company, as the answer's data list. */
    private ArrayList<QueryDeliveryCpDTO> data;

    public ArrayList<QueryDeliveryCpDTO> getData() {
        return data;
    }

    public void setData(ArrayList<QueryDeliveryCpDTO> data) {
        this.data = data;
    }
}
