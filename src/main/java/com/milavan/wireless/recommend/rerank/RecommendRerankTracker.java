package com.milavan.wireless.recommend.rerank;

import android.support.v7.widget.RecyclerView;

import com.milavan.wireless.recommend.entity.RecommendContent;

import java.util.HashMap;
import java.util.Map;

/**
 * The feeds cards on screen, by adapter position: a card is added when its view is attached and
 * dropped when it is detached.
 */
public class RecommendRerankTracker {

    private static final Map<Integer, RecommendContent> attachedItems = new HashMap<Integer, RecommendContent>();

    public static synchronized void onItemAttached(int position, RecommendContent item) {
        if (position != RecyclerView.NO_POSITION && item != null) {
            attachedItems.put(position, item);
        }
    }

    public static synchronized void onItemDetached(int position) {
        attachedItems.remove(position);
    }
}
