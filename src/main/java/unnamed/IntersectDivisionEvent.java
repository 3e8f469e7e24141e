/*
 * Result event for the intersect-division request, carrying the division entity on success.
 */
package unnamed;

import com.milavan.wireless.postman.data.api.entity.IntersectDivisionEntity;

public class IntersectDivisionEvent extends ApiResultEvent{

    public IntersectDivisionEvent(boolean success) {
        super(success);
    }

    public IntersectDivisionEntity division;
}
