package com.milavan.wireless.dagger.module;

import dagger.Module;

/**
 * The app component's module for the push (agoo) side; it binds nothing yet.
 */
@Module
public class AgooModule {
}
