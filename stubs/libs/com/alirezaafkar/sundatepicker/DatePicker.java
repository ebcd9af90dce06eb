// Stand-in for SunDatePicker: a dialog with Jalali year / month / day pickers.
package com.alirezaafkar.sundatepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import java.util.Calendar;

import saman.zamani.persiandate.PersianDate;

/**
 * Shows Jalali year, month and day pickers set to the given date or today, with years from the
 * minimum date's year (or 100 back) to ten past; confirming raises a choice below the minimum to
 * it, converts it to a Gregorian Calendar cloned from the start, and passes both forms to the
 * listener with id 0.
 */
public class DatePicker extends DialogFragment {

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private Calendar minDate;
    private Calendar date;
    private DateSetListener listener;

    public DatePicker() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar start = date != null ? date : Calendar.getInstance();
        final int[] initial = jalali(start);
        final int[] min = minDate != null ? jalali(minDate) : null;

        final NumberPicker year = new NumberPicker(requireContext());
        final NumberPicker month = new NumberPicker(requireContext());
        final NumberPicker day = new NumberPicker(requireContext());
        year.setMinValue(min != null ? min[0] : initial[0] - 100);
        year.setMaxValue(Math.max(initial[0], year.getMinValue()) + 10);
        year.setValue(initial[0]);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setDisplayedValues(MONTHS);
        month.setValue(initial[1]);
        day.setMinValue(1);
        day.setMaxValue(monthLength(initial[0], initial[1]));
        day.setValue(initial[2]);
        NumberPicker.OnValueChangeListener resizeDays = (picker, oldValue, newValue) ->
                day.setMaxValue(monthLength(year.getValue(), month.getValue()));
        year.setOnValueChangedListener(resizeDays);
        month.setOnValueChangedListener(resizeDays);

        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        pickers.addView(year, params);
        pickers.addView(month, params);
        pickers.addView(day, params);

        return new AlertDialog.Builder(requireContext())
                .setView(pickers)
                .setPositiveButton("تایید", (dialog, which) -> {
                    int[] chosen = {year.getValue(), month.getValue(), day.getValue()};
                    if (min != null && compare(chosen, min) < 0) chosen = min;
                    int[] g = PersianDate.toGregorian(chosen[0], chosen[1], chosen[2]);
                    Calendar calendar = (Calendar) start.clone();
                    calendar.set(g[0], g[1] - 1, g[2]);
                    if (listener != null) listener.onDateSet(0, calendar, chosen[2], chosen[1], chosen[0]);
                })
                .setNegativeButton("انصراف", null)
                .create();
    }

    private static int[] jalali(Calendar c) {
        return PersianDate.toJalali(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) return Integer.compare(a[i], b[i]);
        }
        return 0;
    }

    private static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        int[] g = PersianDate.toGregorian(year, 12, 30);
        return PersianDate.toJalali(g[0], g[1], g[2])[1] == 12 ? 30 : 29;
    }

    public static class Builder {
        private final DatePicker picker = new DatePicker();

        public Builder minDate(Calendar minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder date(Calendar date) {
            picker.date = date;
            return this;
        }

        public DatePicker build(DateSetListener listener) {
            picker.listener = listener;
            return picker;
        }
    }
}
