package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.acds.buniness.api.impl.PackageCenterApi;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.tql.TFilter;
import com.taobao.tql.TQLListener;
import com.taobao.tql.TQueryArray;
import com.taobao.tql.TResult;
import com.taobao.tql.base.BaseTQL;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs, off the main thread, the current user's query of the "guoguo"/"package" data, newest
 * first by the given sort; CATEGORY_TAOBAO keeps the Taobao packages. The rows are posted back
 * through PackageCenterApi.postPackage, null when the query fails.
 */
public class QueryPackageTask extends Coordinator.TaggedRunnable {
    private final PackageCenterApi api;
    private final int category;
    private final int sort;

    public QueryPackageTask(PackageCenterApi api, String tag, int category, int sort) {
        super(tag);
        this.api = api;
        this.category = category;
        this.sort = sort;
    }

    @Override
    public void run() {
        TQueryArray array = new TQueryArray("guoguoPackage").putAll();

        TFilter f = new TFilter("userID");
        f.equal(RuntimeUtils.getInstance().getUserId());
        if (category == PackageCenterApi.CATEGORY_TAOBAO) {
            f.and(new TFilter("tbPackage").equal(true));
        }
        array.filter(f);
        array.orderByDesc(sort == PackageCenterApi.SORT_LOGISTICTIME ? "lastLogisticDetailTime" : "logisticsOrderGmtCreate");

        array.onSuccessListener(new TQLListener() {
            @Override
            public void onResult(BaseTQL tql, TResult result) {
                List<ExpressItemInfo> list = new ArrayList<ExpressItemInfo>();
                JSON json = result == null ? null : result.getJson();
                if (json instanceof JSONArray) {
                    JSONArray rows = (JSONArray) json;
                    for (int i = 0; i < rows.size(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        if (row != null) {
                            list.add(row.toJavaObject(ExpressItemInfo.class));
                        }
                    }
                }
                api.postPackage(list);
            }
        });
        array.onFailListener(new TQLListener() {
            @Override
            public void onResult(BaseTQL tql, TResult result) {
                api.postPackage(null);
            }
        });
        array.execute();
    }
}
