/*
 * Singleton that forwards each IDataManager call to a delegate set at runtime. Until a delegate is
 * set, puts are dropped, getRootData returns null and isChanged returns false.
 */
package com.ali.telescope.internal.data;

/**
 * Forwards all calls to the delegate data manager, if one is set.
 */
public class DataManagerProxy implements IDataManager{

    private IDataManager delegate = null;

    private DataManagerProxy() {
    }

    public static DataManagerProxy getInstance() {
        return DataManagerProxy.InstanceHolder.INSTANCE;
    }

    public IDataManager getDelegate() {
        return delegate;
    }

    /**
     * Returns this so the call can be chained; passing null turns forwarding off again.
     */
    public DataManagerProxy setDelegate(IDataManager delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public void putData(String path, String mapKey, String mapValue, Object data) {
        if (null != delegate) {
            delegate.putData(path, mapKey, mapValue, data);
        }
    }

    @Override
    public void putData(String path, String mapKey, Object data) {
        if (null != delegate) {
            delegate.putData(path, mapKey, data);
        }
    }

    @Override
    public void putData(String path, Object data) {
        if (null != delegate) {
            delegate.putData(path, data);
        }
    }

    @Override
    public Data getRootData() {

        return null != delegate ? delegate.getRootData() : null;
    }

    @Override
    public boolean isChanged() {
        return null != delegate ? delegate.isChanged() : false;
    }

    /**
     * The holder defers creating the instance until getInstance is first called, and class
     * initialisation runs that creation once even with concurrent callers.
     */
    private static class InstanceHolder {
        static DataManagerProxy INSTANCE = new DataManagerProxy();
    }
}
