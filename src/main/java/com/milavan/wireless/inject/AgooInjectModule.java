/*
 * Binds the six Agoo handler interfaces to objects returned by each handler class's own
 * getInstance factory, all fetched while Guice configures the module and shared by every injection
 * point.
 */
package com.milavan.wireless.inject;

import android.content.Context;

import com.milavan.wireless.agoo.IAgooHandler;
import com.milavan.wireless.agoo.IAgooLdHandler;
import com.milavan.wireless.agoo.IAgooLinedUpHandler;
import com.milavan.wireless.agoo.IAgooMarketingHandler;
import com.milavan.wireless.agoo.IAgooSenderHandler;
import com.milavan.wireless.agoo.IAgooStationHandler;
import com.milavan.wireless.agoo.impl.AgooHandler;
import com.milavan.wireless.agoo.impl.AgooLdHandler;
import com.milavan.wireless.agoo.impl.AgooLinedUpHandler;
import com.milavan.wireless.agoo.impl.AgooMarketingHandler;
import com.milavan.wireless.agoo.impl.AgooSenderHandler;
import com.milavan.wireless.agoo.impl.AgooStationHandler;
import com.google.inject.AbstractModule;

public class AgooInjectModule extends AbstractModule {
    /**
     * Context passed to the factories in configure(); only AgooHandler's factory is called without
     * it.
     */
    private Context mContext;

    public AgooInjectModule(Context context) {
        this.mContext = context;
    }

    @Override
    protected void configure() {
        // These factories run inside configure(), so an exception from any of them surfaces as a
        // failure to create the injector.
        bind(IAgooHandler.class).toInstance(AgooHandler.getInstance());
        bind(IAgooLdHandler.class).toInstance(AgooLdHandler.getInstance(mContext));
        bind(IAgooMarketingHandler.class).toInstance(AgooMarketingHandler.getInstance(mContext));
        bind(IAgooStationHandler.class).toInstance(AgooStationHandler.getInstance(mContext));
        bind(IAgooSenderHandler.class).toInstance(AgooSenderHandler.getInstance(mContext));
        bind(IAgooLinedUpHandler.class).toInstance(AgooLinedUpHandler.getInstance(mContext));
    }
}
