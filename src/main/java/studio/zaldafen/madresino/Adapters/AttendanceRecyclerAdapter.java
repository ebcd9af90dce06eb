/*
 * Renders one attendance row per student, with absence, presence and late toggles and a reason
 * box. A numeric absence value decides which toggle is highlighted and whether the reason box
 * shows. Clicks are not handled here; each one is forwarded with the row position to the
 * AttendanceActionListener given by the owner. The owner is then expected to update the student's
 * absence value and notify the adapter so the row redraws.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.ViewHolders.AttendanceViewHolder;

import unnamed.RequestHelper;

public class AttendanceRecyclerAdapter extends RecyclerView.Adapter<AttendanceViewHolder> {

    public List<StudentsTable> students;

    /**
     * Weak reference to the screen. Every tinted branch calls contextRef.get() for colors, so
     * binding expects the context to still be alive.
     */
    public WeakReference<Context> contextRef;

    /**
     * May be null; each click handler checks it and does nothing when it is absent.
     */
    public AttendanceActionListener actionListener;

    public AttendanceRecyclerAdapter(WeakReference<Context> context, List<StudentsTable> students, AttendanceActionListener listener) {

        this.students = students;
        actionListener = listener;
        contextRef = context;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = RequestHelper.inflate(parent, R.layout.attendance_list_item, parent, false);

        return new AttendanceViewHolder(view);
    }

    /**
     * Callbacks receive the adapter position captured at bind time, not the student object, so the
     * owner indexes into the same list this adapter holds.
     */
    public interface AttendanceActionListener {

        void onAbsenceClicked(int position);

        void onPresenceClicked(int position);

        void onReasonSubmitBtnClicked(int position, String reason);

        void onLateClicked(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, int position) {

        holder.title.setText(students.get(position).name);

        // -1 leaves all three toggles in the outline style. 0 highlights absence in red, and 1
        // highlights presence with the correct-answer background. 4 also highlights absence in red
        // but additionally shows the reason box. 2 highlights late in the filled dark style. Each
        // branch resets the other two toggles, which recycled rows need. Any other value changes
        // nothing.
        switch (students.get(position).absence) {

            case -1: {
                holder.absence_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.absence_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.presence_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.presence_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.late_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.late_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.reason_layout.setVisibility(View.GONE);
            }
            break;

            case 0: {
                holder.presence_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.presence_check.setBackgroundResource(R.drawable.round_rect_background);

                // This overload uses the default PorterDuff mode rather than the explicit SRC_ATOP
                // used by the other toggles.
                holder.absence_check.setColorFilter(Color.WHITE);
                holder.absence_check.setBackgroundResource(R.drawable.btn_red);

                holder.late_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.late_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.reason_layout.setVisibility(View.GONE);
            }
            break;

            case 1: {
                holder.presence_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder.presence_check.setBackgroundResource(R.drawable.correct_answer_bg);

                holder.absence_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.absence_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.late_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.late_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.reason_layout.setVisibility(View.GONE);
            }
            break;

            case 4: {
                holder.presence_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.presence_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.absence_check.setColorFilter(Color.WHITE);
                holder.absence_check.setBackgroundResource(R.drawable.btn_red);

                holder.late_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.late_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.reason_layout.setVisibility(View.VISIBLE);
            }
            break;

            case 2: {
                holder.absence_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.absence_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.presence_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                holder.presence_check.setBackgroundResource(R.drawable.round_rect_background);

                holder.late_check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder.late_check.setBackgroundResource(R.drawable.round_rect_primary_dark);

                holder.reason_layout.setVisibility(View.GONE);
            }
            break;
        }

        // Listeners are replaced on every bind, so each one carries the position of its latest
        // bind. If the list changes without a rebind, they report an outdated index.
        holder.absence_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (actionListener != null)
                    actionListener.onAbsenceClicked(position);
            }
        });

        holder.presence_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (actionListener != null)
                    actionListener.onPresenceClicked(position);
            }
        });

        holder.late_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (actionListener != null)
                    actionListener.onLateClicked(position);
            }
        });

        // The reason text is read from the EditText at click time and trimmed, so the listener may
        // receive an empty string.
        holder.reason_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (actionListener != null)
                    actionListener.onReasonSubmitBtnClicked(position, holder.reason_edittext.getText().toString().trim());
            }
        });
    }
}
