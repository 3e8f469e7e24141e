/*
 * Builds the chat feature-board items from a fixed list of creators held by one lazily created
 * instance. listFeatures runs every creator again on each call, so each caller gets new items made
 * for the activity it passes.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the items of the chat's feature board, one per creator in registration order: image,
 * camera, red packet.
 */
public class FeatureFactory {

    public interface FeatureCreator {
        FeatureItem onCreate(Activity activity);
    }

    /**
     * The holder class is only loaded on the first getInstance call, and the JVM then creates the
     * instance once without explicit locking.
     */
    private static class InstanceHolder {
        private static final FeatureFactory instance = new FeatureFactory();
    }

    public static FeatureFactory getInstance() {
        return InstanceHolder.instance;
    }

    private final List<FeatureCreator> creators = new ArrayList<>();

    private FeatureFactory() {
        creators.add(new ImageFeatureCreator());
        creators.add(new CameraFeatureCreator());
        creators.add(new RedPacketFeatureCreator());
    }

    public List<FeatureItem> listFeatures(Activity activity) {
        List<FeatureItem> list = new ArrayList<>();
        for (FeatureCreator creator : creators) {
            list.add(creator.onCreate(activity));
        }
        return list;
    }
}
