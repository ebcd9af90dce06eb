/*
 * Shows meetings in meeting_list_item rows with the meetinguser text, a time range parsed from one
 * date string, and an avatar chosen by meetinguser_role. The context used to load the vector
 * avatars is captured weakly in onCreateViewHolder and read during binding. Because of this, a
 * holder must be created before any row is bound.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.List;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import studio.zaldafen.madresino.Entities.MeetingTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.MeetingViewHolder;

public class MeetingsRecyclerAdapter extends RecyclerView.Adapter<MeetingViewHolder> {
    public List<MeetingTable> items;
    public WeakReference<Context> contextRef;

    public MeetingsRecyclerAdapter(List<MeetingTable> items){
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingViewHolder holder, int position) {
        holder.title.setText(items.get(position).meetinguser);
        if(!items.get(position).date.equals("")){
            String start_date;
            // The date holds a start and an end in "yyyy/MM/dd HH:mm" form, joined by " - ". If
            // the string is empty or the split does not give exactly two parts, the date view is
            // not set here.
            String[] date_splits = items.get(position).date.split(" - ");
            if(date_splits.length == 2){
                PersianDate pdate = new PersianDate();
                PersianDateFormat pdformater1 = new PersianDateFormat("yyyy/MM/dd HH:mm");
                try {

                     PersianDate pdate_start = pdformater1.parse(date_splits[0]);
                     PersianDate pdate_end = pdformater1.parse(date_splits[1]);
                    // The start is reformatted with the "l j F" pattern for the first line of
                    // text; the end contributes only its hour and minute.
                    PersianDateFormat pdformater2 = new PersianDateFormat("l j F");
                    // For a 14:00 start and a 15:30 end, the second line reads " ساعت 14:00 الی
                    // 15:30", where the zero minute is padded to "00". The whole text then goes
                    // through func.FarsiNum.
                    start_date = pdformater2.format(pdate_start);
                    // Hour and minute are ints joined as text; minutes are padded to two digits, so 09:05 shows as "9:05".
                    holder.date.setText(
                            func.FarsiNum(start_date + "\n" + " ساعت " + pdate_start.getHour() + ":" + (pdate_start.getMinute() < 10 ? "0" : "") + pdate_start.getMinute() + " الی " + pdate_end.getHour() + ":" + (pdate_end.getMinute() < 10 ? "0" : "") + pdate_end.getMinute()));
                } catch (ParseException e) {
                    // A parse failure is logged, and the date view is cleared.
                    e.printStackTrace();
                    holder.date.setText("");
                }
            }
        }
        //Set avatar by role
        switch (items.get(position).meetinguser_role){
            // Roles are matched by exact string. A role outside these four leaves the avatar as
            // the holder last showed it.
            case "teacher":
                holder.avatar.setImageDrawable(VectorDrawableCompat.create(contextRef.get().getResources(), R.drawable.ic_teacher_avatar,null));
                break;
            case "student":
                holder.avatar.setImageDrawable(VectorDrawableCompat.create(contextRef.get().getResources(), R.drawable.ic_student_avatar,null));
                break;
            case "parent":
                holder.avatar.setImageDrawable(VectorDrawableCompat.create(contextRef.get().getResources(),  R.drawable.ic_parents_avatar,null));
                break;
            case "advisor":
                holder.avatar.setImageDrawable(VectorDrawableCompat.create(contextRef.get().getResources(),  R.drawable.ic_consultant_avatar,null));
                break;
        }
    }

    @NonNull
    @Override
    public MeetingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaced on each holder creation, so binding uses the context of the parent that most
        // recently created a holder.
        contextRef = new WeakReference<>(parent.getContext());
        View view  = LayoutInflater.from(contextRef.get())
                .inflate(R.layout.meeting_list_item, parent, false);
        return new MeetingViewHolder(view);
    }
}
