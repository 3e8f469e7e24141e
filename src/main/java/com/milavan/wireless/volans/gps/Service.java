/*
 * Lifecycle contract for services: start, stop, and a status enum.
 */
package com.milavan.wireless.volans.gps;

public interface Service {

	void start();
	
	void stop();
	
	enum ServiceStatus{
		INITIALIZED, STOPPED, STARTED, UNAVAILABLE
	}
}
