// Stand-in for SunDatePicker's DateSetListener.
package com.alirezaafkar.sundatepicker.interfaces;

import java.util.Calendar;

public interface DateSetListener {
    /** calendar: the chosen day (Gregorian); day, month (1-12), year: the same day in the Jalali calendar. */
    void onDateSet(int id, Calendar calendar, int day, int month, int year);
}
