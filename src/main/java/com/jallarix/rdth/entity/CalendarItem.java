/*
 * One economic-calendar entry as filled from the calendar reply. Most values stay strings; only
 * economicCalId and importance are ints.
 */
package com.jallarix.rdth.entity;

import java.io.Serializable;

public class CalendarItem implements Serializable {

    public String country;
    public String predicttime;
    public String forecast;
    public String reality;
    public String economicDate;
    public String createDt;
    public String unit;
    public String previous;
    public String publishDt;
    public String effect;
    public int economicCalId;
    public int importance;
    public String outId;
    public String title;
    public String kuaixunOutId;
}
