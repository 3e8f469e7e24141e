package com.velrinix.wrieless.advertisenment.api.service.impl;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;

/**
 * Lets the app add its own parameters to each ad request before it is sent.
 */
public interface IExtensionHook {
    void extensionRequestParams(AdRequest adRequest);
}
