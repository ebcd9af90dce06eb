// Stand-in for MaterialFilePicker's builder: starts the file chooser for a result.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

public class MaterialFilePicker {

    private Activity activity;
    private int requestCode;
    private String title;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Kept for the callers: no file filter is set, so there is nothing to apply to folders. */
    public MaterialFilePicker withFilterDirectories(boolean filterDirectories) {
        return this;
    }

    public MaterialFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    /** The chosen file's path comes back in the result extra FilePickerActivity.RESULT_FILE_PATH. */
    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
