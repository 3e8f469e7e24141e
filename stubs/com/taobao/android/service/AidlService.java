// Stand-in for the maker's service framework (com.taobao.android.service.AidlService): a service
// whose binder is its subclass's binder class B (an inner class of the service or a plain one),
// built when the service is created and handed to whoever binds.
package com.taobao.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AidlService<I extends IInterface, B extends Binder> extends Service {
    private B binder;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = createBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = createBinder();
        }
        return binder;
    }

    @SuppressWarnings("unchecked")
    private B createBinder() {
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type binderType = ((ParameterizedType) type).getActualTypeArguments()[1];
        if (!(binderType instanceof Class)) {
            return null;
        }
        Class<B> binderClass = (Class<B>) binderType;
        try {
            for (Constructor<?> c : binderClass.getDeclaredConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                c.setAccessible(true);
                if (params.length == 1 && params[0].isInstance(this)) {
                    return (B) c.newInstance(this);
                }
                if (params.length == 0) {
                    return (B) c.newInstance();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
