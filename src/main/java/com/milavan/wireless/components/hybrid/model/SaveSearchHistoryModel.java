/*
 * Search history entry: cpCode, mailNo, cpName and cpLogUrl, all strings.
 */
package com.milavan.wireless.components.hybrid.model;

public class SaveSearchHistoryModel {
    public String cpCode;
    public String mailNo;
    public String cpName;
    public String cpLogUrl;
}
