// Stand-in for saman.zamani PersianDateFormat: formats Jalali dates and parses Jalali date text.
package saman.zamani.persiandate;

import java.text.ParseException;

public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat() {
        this("l j F Y H:i:s");
    }

    /** The pattern serves both format (l j F Y H i s) and parse (yyyy MM dd HH mm ss). */
    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    /** l day name, j day, F month name, Y year, H hour (2 digits), i minute, s second; other characters stay. */
    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'l': out.append(date.dayName()); break;
                case 'j': out.append(date.shDay); break;
                case 'F': out.append(PersianDate.MONTH_NAMES[date.shMonth - 1]); break;
                case 'Y': out.append(date.shYear); break;
                case 'H': out.append(twoDigits(date.hour)); break;
                case 'i': out.append(twoDigits(date.minute)); break;
                case 's': out.append(twoDigits(date.second)); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    public PersianDate parse(String date) throws ParseException {
        return parse(date, pattern);
    }

    /**
     * Reads a Jalali date: y/Y year, M month, d day, H hour, m minute, s second; each letter run
     * takes up to that many digits, other pattern characters must match the text.
     */
    public PersianDate parse(String date, String pattern) throws ParseException {
        int[] values = {0, 1, 1, 0, 0, 0};
        String fields = "yMdHms";
        int at = 0;
        int p = 0;
        while (p < pattern.length()) {
            char c = pattern.charAt(p);
            int run = 1;
            while (p + run < pattern.length() && pattern.charAt(p + run) == c) run++;
            int field = fields.indexOf(c == 'Y' ? 'y' : c);
            if (field >= 0) {
                int start = at;
                while (at < date.length() && at - start < run && Character.isDigit(date.charAt(at))) at++;
                if (at == start) throw new ParseException("Digits expected for '" + c + "' in " + date, at);
                values[field] = Integer.parseInt(date.substring(start, at));
            } else {
                for (int i = 0; i < run; i++, at++) {
                    if (at >= date.length() || date.charAt(at) != c) {
                        throw new ParseException("'" + c + "' expected in " + date, at);
                    }
                }
            }
            p += run;
        }
        if (values[1] < 1 || values[1] > 12 || values[2] < 1 || values[2] > 31 || values[3] > 23
                || values[4] > 59 || values[5] > 59) {
            throw new ParseException("Date out of range: " + date, 0);
        }
        PersianDate result = new PersianDate();
        result.setJalali(values[0], values[1], values[2], values[3], values[4], values[5]);
        return result;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
