package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the data of the exposed selected-CPC cards by item id, for the card's feedback, and tells
 * which cards the user's feedback has filtered out.
 */
public class AdFeedbackManager {
    public static final AdFeedbackManager INSTANCE = new AdFeedbackManager();

    private final Map<String, JSONObject> feedbackData = new ConcurrentHashMap<>();
    private final Set<String> filteredItemIds = new HashSet<>();

    private AdFeedbackManager() {
    }

    /**
     * The card's item id: adItemDetail.itemId, else its nid.
     */
    private static String itemIdOf(JSONObject card) {
        JSONObject detail = card.getJSONObject("adItemDetail");
        if (detail != null && detail.getString("itemId") != null) {
            return detail.getString("itemId");
        }
        return card.getString("nid");
    }

    public void saveFeedbackData(JSONObject card) {
        if (card == null) {
            return;
        }
        String itemId = itemIdOf(card);
        if (itemId != null) {
            feedbackData.put(itemId, card);
        }
    }

    public boolean isFilteredByFeedback(JSONObject card) {
        if (card == null) {
            return false;
        }
        String itemId = itemIdOf(card);
        synchronized (filteredItemIds) {
            return itemId != null && filteredItemIds.contains(itemId);
        }
    }
}
