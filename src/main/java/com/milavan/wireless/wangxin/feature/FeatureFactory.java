/*
 * Builds the feature items offered on a screen from an ordered list of creators held by one shared
 * instance. The constructor registers an image creator and then a camera creator, addCreator
 * appends more, and listFeatures asks each creator in turn for a new item for the given activity.
 * When $ipChange is set, each method hands its arguments to ipc$dispatch under a fixed key and
 * returns that result instead of running its body.
 */
package com.milavan.wireless.wangxin.feature;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature工厂类
 */
public class FeatureFactory {
    public static transient volatile IpChange $ipChange;

    public static FeatureFactory getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (FeatureFactory) ipChange.ipc$dispatch("96a4c42b", new Object[0]) : InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        public static FeatureFactory instance = new FeatureFactory();
    }

    public interface FeatureCreator {
        FeatureItem onCreate(Activity activity);
    }

    /**
     * Field initializers run before this body even though they are written below it, so creators
     * already exists when these adds happen.
     */
    private FeatureFactory() {
        this.creators.add(new ImageFeatureCreator());
        this.creators.add(new CameraFeatureCreator());
    }

    public FeatureFactory addCreator(FeatureCreator featureCreator) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeatureFactory) ipChange.ipc$dispatch("6e88962e", new Object[]{this, featureCreator});
        }
        this.creators.add(featureCreator);
        return this;
    }

    private List<FeatureItem> list = new ArrayList();
    private List<FeatureCreator> creators = new ArrayList();

    public List<FeatureItem> listFeatures(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("f374fbf3", new Object[]{this, activity});
        }
        // The same list object is cleared and refilled on every call, so a list returned earlier
        // changes on the next call.
        this.list.clear();
        for (FeatureCreator creator : this.creators) {
            this.list.add(creator.onCreate(activity));
        }
        return this.list;
    }
}
