// Stand-in for saman.zamani PersianDate: a moment in time with its Jalali (Iranian) calendar fields.
package saman.zamani.persiandate;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class PersianDate implements Serializable, Comparable<PersianDate> {

    private static final long serialVersionUID = 1L;

    static final String[] DAY_NAMES = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه"};
    static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private long timeInMillis;
    int shYear;
    int shMonth;
    int shDay;
    int hour;
    int minute;
    int second;
    /** 0 for Saturday (the first day of the Iranian week) to 6 for Friday. */
    private int dayOfWeek;

    public PersianDate() {
        setTime(System.currentTimeMillis());
    }

    private PersianDate(long timeInMillis) {
        setTime(timeInMillis);
    }

    /** Today at 00:00. */
    public static PersianDate today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new PersianDate(c.getTimeInMillis());
    }

    /** Moves this date by the given number of calendar days and returns it. */
    public PersianDate addDay(long days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        c.add(Calendar.DAY_OF_MONTH, (int) days);
        setTime(c.getTimeInMillis());
        return this;
    }

    public String dayName() {
        return DAY_NAMES[dayOfWeek];
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public Date toDate() {
        return new Date(timeInMillis);
    }

    @Override
    public int compareTo(PersianDate other) {
        return Long.compare(timeInMillis, other.timeInMillis);
    }

    /** Sets this date from Jalali fields, in the default time zone. */
    void setJalali(int year, int month, int day, int hourOfDay, int min, int sec) {
        int[] g = toGregorian(year, month, day);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(g[0], g[1] - 1, g[2], hourOfDay, min, sec);
        setTime(c.getTimeInMillis());
    }

    private void setTime(long millis) {
        timeInMillis = millis;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int[] j = toJalali(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        shYear = j[0];
        shMonth = j[1];
        shDay = j[2];
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK) % 7;
    }

    /** Gregorian year, month (1-12), day to Jalali {year, month (1-12), day}. */
    public static int[] toJalali(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm;
        int jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }

    /** Jalali year, month (1-12), day to Gregorian {year, month (1-12), day}. */
    public static int[] toGregorian(int jy, int jm, int jd) {
        long y = jy + 1595;
        long days = -355668 + 365 * y + (y / 33) * 8 + ((y % 33) + 3) / 4 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[]{(int) gy, gm + 1, gd};
    }
}
