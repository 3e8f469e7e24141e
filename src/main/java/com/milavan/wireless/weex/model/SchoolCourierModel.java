/*
 * Wraps one SchoolCourierData instance as inputData.
 */
package com.milavan.wireless.weex.model;

public class SchoolCourierModel {
    public SchoolCourierData inputData;
}
