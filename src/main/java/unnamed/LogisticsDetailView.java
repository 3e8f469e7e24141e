/*
 * Screen contract the logistics-detail presenter drives: bind a phone again, reload the package,
 * or show goods.
 */
package unnamed;

import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.List;

public interface LogisticsDetailView extends BaseView {

    void bindPhone();

    void queryPackageInfo();

    void showGoodInfo(List<LogisticsDetailGoodsDO> goods);

}
