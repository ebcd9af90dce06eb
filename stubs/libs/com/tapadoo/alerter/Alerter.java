// Stand-in for Tapadoo Alerter: a banner (tag "alerter") laid over the activity's content, hidden after 3 s or on tap.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class Alerter {

    private static final long DURATION_MILLIS = 3000;

    private final Activity activity;
    private String title;
    private String text;
    private int contentGravity = Gravity.START;
    private int backgroundColorRes;
    private boolean showIcon = true;
    private Typeface buttonTypeface;
    private final List<Object[]> buttons = new ArrayList<>();

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public Alerter hideIcon() {
        showIcon = false;
        return this;
    }

    public Alerter setContentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public Alerter setButtonTypeface(Typeface typeface) {
        buttonTypeface = typeface;
        return this;
    }

    public Alerter addButton(String text, int style, View.OnClickListener onClick) {
        buttons.add(new Object[]{text, style, onClick});
        return this;
    }

    /** Replaces any alert already shown on this activity. */
    public void show() {
        // The banner goes into the content view, whereas the library adds it to the window's decor
        // view.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        View previous = content.findViewWithTag("alerter");
        if (previous != null) content.removeView(previous);

        final LinearLayout root = new LinearLayout(activity);
        root.setTag("alerter");
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(contentGravity);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        root.setElevation(dp(24));
        root.setBackgroundColor(backgroundColorRes != 0 ? activity.getColor(backgroundColorRes) : Color.DKGRAY);
        if (showIcon) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(android.R.drawable.ic_dialog_alert);
            root.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        }
        if (title != null) root.addView(textView(title, true));
        if (text != null) root.addView(textView(text, false));
        for (Object[] b : buttons) {
            final View.OnClickListener onClick = (View.OnClickListener) b[2];
            Button button = new Button(activity, null, 0, (Integer) b[1]);
            button.setText((String) b[0]);
            if (buttonTypeface != null) button.setTypeface(buttonTypeface);
            button.setOnClickListener(v -> {
                content.removeView(root);
                if (onClick != null) onClick.onClick(v);
            });
            root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.setOnClickListener(v -> content.removeView(root));
        // The banner is removed after a fixed 3 s with no exit animation, whereas the library
        // slides it out and lets the caller change the duration.
        root.postDelayed(() -> content.removeView(root), DURATION_MILLIS);
        // The banner appears at once at the top, without the library's slide-in animation.
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private TextView textView(String value, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, bold ? 16 : 14);
        if (bold) view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setGravity(contentGravity);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
