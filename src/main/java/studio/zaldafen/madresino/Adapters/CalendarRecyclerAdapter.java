/*
 * Binds calendar entries to items that show an info line, one date line and an optional rotate
 * label. The date line is chosen from the first usable source: a full date string, which is parsed
 * and reformatted as a Persian date; then a day name with an optional time; then a time alone;
 * otherwise it is blank. An empty string and the literal text "false" both count as absent. Every
 * branch sets the views it controls, because recycled holders still carry text and visibility from
 * earlier rows.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.List;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import studio.zaldafen.madresino.Entities.CalendarTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.CalendarViewHolder;

public class CalendarRecyclerAdapter extends RecyclerView.Adapter<CalendarViewHolder> {

    public List<CalendarTable> calendars;

    public CalendarRecyclerAdapter(List<CalendarTable> calendarArrayList) {

        this.calendars = calendarArrayList;
    }

    @Override
    public int getItemCount() {
        return calendars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {

        holder.title.setText(calendars.get(position).info);

        // A date field that is neither empty nor "false" takes priority over dayname and time,
        // even when those are also filled in.
        if (!(calendars.get(position).date.equals("") || calendars.get(position).date.equals("false"))) {

            String rawDate = calendars.get(position).date;

            // The stored date must match this input pattern of year/month/day followed by a
            // 24-hour time; any other shape throws ParseException.
            PersianDateFormat gFormat = new PersianDateFormat("yyyy/MM/dd HH:mm");

            PersianDate pDate = null;
            try {
                pDate = gFormat.parse(rawDate);

                // The parsed date is written out again with a separate output pattern that mixes
                // day name, day number, month name and hour.
                PersianDateFormat pFormat = new PersianDateFormat("l j F ساعت H:i");
                holder.date.setText(func.FarsiNum(pFormat.format(pDate)));

            } catch (ParseException e) {
                // If parsing fails, the date view is cleared for this bind.
                holder.date.setText("");
                e.printStackTrace();
            }

        } else if (!(calendars.get(position).dayname.equals("") || calendars.get(position).dayname.equals("false"))) {

            String date = calendars.get(position).dayname;

            // Time is appended whenever it is present.
            if (!(calendars.get(position).time.equals("") || calendars.get(position).time.equals("false")))
                date += " ساعت " + calendars.get(position).time;

            holder.date.setText(func.FarsiNum(date));

        } else if (!(calendars.get(position).time.equals("") || calendars.get(position).time.equals("false"))) {
            holder.date.setText(func.FarsiNum(calendars.get(position).time));

        } else {
            // Clearing the text here keeps a recycled holder from showing an earlier row's date.
            holder.date.setText("");
        }

        // Only an empty rotatename hides the layout; unlike the date fields, the text "false" is
        // shown as a label.
        if (calendars.get(position).rotatename.equals("")) {
            holder.rotateLayout.setVisibility(View.GONE);

        } else {
            holder.rotateLayout.setVisibility(View.VISIBLE);
            holder.rotate.setText(calendars.get(position).rotatename);
        }
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_list_item, viewGroup, false);

        return new CalendarViewHolder(view);
    }
}
