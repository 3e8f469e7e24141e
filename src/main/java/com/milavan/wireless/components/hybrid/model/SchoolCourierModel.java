/*
 * Serializable wrapper placing one SchoolCourierData under inputData.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class SchoolCourierModel implements Serializable {

    public SchoolCourierData inputData;
}
