package com.milavan.wireless.components.hybrid.model;

/**
 * A calendar event a page adds: times are millisecond strings.
 */
public class CalendarEventModel extends HybridBaseModel {
    public String title;
    public String note;
    public String startDate;
    public String endDate;
    public String[] alarmDates;
}
