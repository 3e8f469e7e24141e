package com.milavan.wireless.homepage.data.apiImpl;

import com.milavan.wireless.homepage.data.api.ICheckIfSchoolUserApi;

/**
 * The one school user query of the app.
 */
public class CheckIfSchoolUserApi implements ICheckIfSchoolUserApi {

    private static final CheckIfSchoolUserApi instance = new CheckIfSchoolUserApi();

    public static CheckIfSchoolUserApi getInstance() {
        return instance;
    }
}
