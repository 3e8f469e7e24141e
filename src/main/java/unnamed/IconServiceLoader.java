package unnamed;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import android.text.TextUtils;

import com.milavan.wireless.components.dao.db.GuoguoIconService;
import com.taobao.login4android.Login;

import java.util.List;

public class IconServiceLoader {

    /**
     * Returns the first row stored for the logged-in user with this bizId. It returns null for an
     * empty bizId or when nothing matches. Which row comes first depends on the store.
     */
    public static GuoguoIconService findIconService(String bizId){
        if(!TextUtils.isEmpty(bizId)) {
            final QueryBuilder2 queryBuilder = QueryBuilder2.forClass(GuoguoIconService.class)
                    .whereEquals("DORADO_USER_ID", Login.getUserId())
                    .whereEquals("biz_id", bizId);
            List iconServices = CDSSOrm.getInstance().query(queryBuilder);
            if (null != iconServices && iconServices.size() != 0) {
                return (GuoguoIconService) iconServices.get(0);
            }
        }
        return null;
    }
}
