/* Stand-in for the mini-app kernel (a host program): where a mini app's information comes from. */
package com.alibaba.ariver.resource.api.models;

public enum AppInfoScene {
    ONLINE, TRIAL, DEBUG, REVIEW
}
