package com.milavan.wireless.utils;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

/**
 * The DinamicX manager of the personal center's cards (the header and VIP entry), one for the
 * process.
 */
public class PersonalDxManager extends CNDxManager {

    private static PersonalDxManager instance;

    private PersonalDxManager() {
    }

    public static synchronized PersonalDxManager getInstance() {
        if (instance == null) {
            instance = new PersonalDxManager();
        }
        return instance;
    }

    @Override
    public String getModuleName() {
        return "personal";
    }
}
