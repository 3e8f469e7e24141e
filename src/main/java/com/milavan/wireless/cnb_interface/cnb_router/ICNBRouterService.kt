package com.milavan.wireless.cnb_interface.cnb_router

import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The router service, as ServiceLocator hands it out.
 */
interface ICNBRouterService : ICNBService
