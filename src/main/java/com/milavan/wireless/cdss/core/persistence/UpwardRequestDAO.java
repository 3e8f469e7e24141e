/*
 * Declares persistence operations on upward requests: saving a list at once, plus querying, status
 * updating and deleting, each picked out by UpwardRequestOption criteria, with deletion taking one
 * option or a list.
 */
package com.milavan.wireless.cdss.core.persistence;

import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.data.UpwardRequestOption;

import java.util.List;
import java.util.Map;

public interface UpwardRequestDAO {

    Map<UpwardRequestDO, String> saveUpwardRequest(List<UpwardRequestDO> upwardRequestDOList);

    List<UpwardRequestDO> queryUpwardRequestList(UpwardRequestOption upwardRequestOption);

    void updateUpwardRequestStatus(UpwardRequestOption upwardRequestOption);

    void deleteUpwardRequest(UpwardRequestOption upwardRequestOption);

    void deleteUpwardRequests(List<UpwardRequestOption> upwardRequestOptions);
}
