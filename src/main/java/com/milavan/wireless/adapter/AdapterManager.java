/*
 * Keeps one process-wide registry that maps a string key to an adapter object, so callers can find
 * an implementation by interface or by tag. Interface registrations use the interface's canonical
 * name as the key and tag registrations use the tag itself, so both share one key space. The first
 * object stored under a key wins, and later attempts return false. The Context-based registration
 * creates the instance by reflection, runs its init method, then passes it to the interface
 * registration.
 */
package com.milavan.wireless.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterManager {

    private final String TAG = AdapterManager.class.getSimpleName();

    /**
     * Reads in findAdapter take no lock. Writes go through the synchronized register methods, so
     * the containsKey check and the put happen as one step.
     */
    private final Map<String, Object> mAdapterCache;

    /**
     * volatile lets the unlocked first check in getInstance see an instance that another thread
     * has fully constructed.
     */
    private static volatile AdapterManager adapterManager = null;

    private AdapterManager() {
        mAdapterCache = new ConcurrentHashMap<String, Object>();
    }

    public static AdapterManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (adapterManager == null) {
            synchronized (AdapterManager.class) {
                if (adapterManager == null) {
                    adapterManager = new AdapterManager();
                }
            }
        }
        return adapterManager;
    }

    /**
     * Find adapter instance by interfaces class.
     *
     * @return Adapter instance, null if not found.
     */
    public <I> I findAdapter(final Class<I> adapterInterface) {
        Object adapter = null;

        if (null != adapterInterface) {
            // Looks up by canonical name, so this returns whatever was stored under that string,
            // including an object registered by tag.
            adapter = findAdapter(adapterInterface.getCanonicalName());
            if ((null != adapter) && !adapterInterface.isAssignableFrom(adapter.getClass())) {
                adapter = null;
            }
        }

        // Unchecked cast. An object of another type stored under the same key is returned as
        // null.
        return (I) adapter;
    }

    /**
     * Find adapter instance by tag.
     */
    public Object findAdapter(final String adapterTag) {
        return mAdapterCache.get(adapterTag);
    }

    public <I, C extends I> boolean registerAdapter(final Context context, final Class<I> adapterInterface,
                                                    final Class<C> adapterClass, final HashMap<String, Object> config) {

        boolean result = false;

        if ((null != adapterInterface) && (null != adapterClass)) {
            C instance = null;
            try {
                // newInstance needs an accessible no-argument constructor; if it throws, instance
                // stays null and the registration below returns false.
                instance = adapterClass.newInstance();
            } catch (Exception exception) {
                Log.e(TAG, "Not able to create instance.");
                exception.printStackTrace();
            }

            if (null != instance) {
                try {
                    // getDeclaredMethod only finds an init declared on adapterClass itself, not an
                    // inherited one, and it must take exactly (Context, HashMap).
                    Method method = adapterClass.getDeclaredMethod("init", Context.class, HashMap.class);

                    if (null != method) {
                        try {
                            // If init fails it is only logged, and the instance is still
                            // registered below.
                            method.invoke(instance, context, config);
                        } catch (Exception exception) {
                            Log.e(TAG, "Not able to invoke method.");
                            exception.printStackTrace();
                        }
                    }

                } catch (NoSuchMethodException exception) {
                    Log.e(TAG, "Not able to find method.");
                    exception.printStackTrace();
                }
            }

            // Runs even when init was missing or failed; it returns false if instance is null or
            // the key is already taken.
            result = registerAdapter(adapterInterface, instance);
        }

        return result;
    }

    /**
     * Register adapter by interface.
     *
     * @return true if register successful, false otherwise.
     */
    public synchronized <I> boolean registerAdapter(final Class<I> adapterInterface, final I adapterInstance) {
        boolean result = false;
        if ((null != adapterInterface) && (null != adapterInstance)) {
            // Determine if adapter has already registered
            final String classTag = adapterInterface.getCanonicalName();
            // On a duplicate, the existing adapter is kept, the new instance is dropped and false
            // is returned.
            if (this.mAdapterCache.containsKey(classTag)) {
                Log.d(TAG, "Already exist.");

            } else {
                this.mAdapterCache.put(classTag, adapterInstance);
                result = true;
            }
        }
        return result;
    }

    /**
     * Register adapter by tag.
     *
     * @return true if register successful, false otherwise.
     */
    public synchronized <I> boolean registerAdapter(final String adapterTag, final I adapterInstance) {

        boolean result = false;

        // An empty or null tag, or a null instance, is refused with false.
        if (!TextUtils.isEmpty(adapterTag) && (null != adapterInstance)) {
            // Determine if adapter has already registered

            if (this.mAdapterCache.containsKey(adapterTag)) {
                Log.d(TAG, "Already exist.");
            } else {
                this.mAdapterCache.put(adapterTag, adapterInstance);
                result = true;
            }
        }

        return result;
    }

}
