package com.milavan.wireless.homepage.data.api;

/**
 * The query whether the user belongs to a school, as the start's container hands it out.
 */
public interface ICheckIfSchoolUserApi {
}
