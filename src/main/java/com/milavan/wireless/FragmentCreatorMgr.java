/*
 * Keeps one process-wide registry that maps a string name to a factory building a Fragment from a
 * url and a Bundle. Callers register factories by name, then look them up by the same name.
 */
package com.milavan.wireless;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;

public class FragmentCreatorMgr {
    private static FragmentCreatorMgr instance = new FragmentCreatorMgr();
    private HashMap<String, IFragmentCreator> creators = new HashMap<>();

    public static FragmentCreatorMgr getInstance() {
        return instance;
    }

    public void registerCreator(String name, IFragmentCreator creator) {
        // Registering a name that is already present replaces its earlier creator. The HashMap is
        // not synchronized.
        creators.put(name, creator);
    }

    public IFragmentCreator getCreator(String name) {
        return this.creators.get(name);
    }

    public interface IFragmentCreator {
        Fragment createFragment(String url, Bundle bundle);
    }

}
