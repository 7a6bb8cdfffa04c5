/*
 * Calendar reply with an integer status; CalendarFragment treats status 0 as no entries.
 */
package com.jallarix.rdth.entity;

import java.io.Serializable;
import java.util.List;

public class CalendarList implements Serializable {
    public String msg;
    public int status;
    public List<CalendarItem> data;
}
