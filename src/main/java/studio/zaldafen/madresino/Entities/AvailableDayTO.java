/*
 * Pairs a display title with a PersianDate as a Serializable value; toString returns the title,
 * and both fields are public and mutable.
 */
package studio.zaldafen.madresino.Entities;

import java.io.Serializable;

import saman.zamani.persiandate.PersianDate;

public class AvailableDayTO implements Serializable {
    public String title;
    public PersianDate date;

    public AvailableDayTO(String title, PersianDate date) {
        this.title = title;
        this.date = date;
    }

    @Override
    public String toString() {
        return this.title;
    }
}
