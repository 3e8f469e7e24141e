package com.milavan.wireless.im.contact;

/**
 * The engine's contact service.
 */
public class ContactServiceImpl implements ContactService {
}
