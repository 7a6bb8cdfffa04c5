/*
 * Fills CalendarFragment's six view fields from an inflated layout and later clears them. The
 * constructor looks up each id under source and casts it to the field's type; unbind nulls every
 * field and refuses to run twice.
 */
package com.jallarix.rdth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jallarix.rdth.R;

public class CalendarFragment_ViewBinding implements Unbinder {
    /**
     * This is non-null only while the views are bound; unbind sets it to null, which is how a
     * repeated call is detected.
     */
    private CalendarFragment target;

    @UiThread
    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or has the wrong view type, and the
        // quoted text names the field in that error.
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CalendarFragment target = this.target;
        // A second unbind finds target already null and throws here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYear = null;
        target.tvDay = null;
        target.ivSelect = null;
        target.calendarView = null;
        target.recyclerView = null;
        target.calendarLayout = null;
    }
}
