package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one page of the favourite mini-app list: the paging cursor, the page length and
 * the business type.
 */
public class FavListParams extends RequestParams {

    private final String nextIndex;
    private final int pageSize;
    private final int bizTypeCode;

    public FavListParams(String nextIndex, int pageSize, int bizTypeCode) {
        this.nextIndex = nextIndex;
        this.pageSize = pageSize;
        this.bizTypeCode = bizTypeCode;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        if (nextIndex != null) {
            map.put("nextIndex", nextIndex);
        }
        map.put("pageSize", String.valueOf(pageSize));
        map.put("bizTypeCode", String.valueOf(bizTypeCode));
        return map;
    }
}
