package com.milavan.wireless.cnb_interface;

/**
 * Marks a class as a service that ServiceRegistry may hand out; every registered implementation
 * must implement it.
 */
public interface ICNBService {
}
