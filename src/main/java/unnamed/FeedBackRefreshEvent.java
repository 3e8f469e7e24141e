package unnamed;

import com.alibaba.fastjson.JSONArray;

/**
 * New render data for the survey card of one scene (posted on the event bus); one empty object
 * in it means the card can be removed.
 */
public class FeedBackRefreshEvent {
    public String id;
    public JSONArray data;
}
