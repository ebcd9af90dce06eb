// Stand-in for the Pix image chooser: an activity listing stored images; hands back the chosen paths in IMAGE_RESULTS.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Pix extends Activity {

    public static final String IMAGE_RESULTS = "image_results";
    private static final String OPTIONS = "options";

    private final ArrayList<String> chosen = new ArrayList<>();

    /** Opens the chooser; the result comes back to activity.onActivityResult with options' request code. */
    public static void start(Activity activity, Options options) {
        activity.startActivityForResult(new Intent(activity, Pix.class).putExtra(OPTIONS, options), options.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Options options = (Options) getIntent().getSerializableExtra(OPTIONS);
        if (options == null) options = Options.init();
        final int count = Math.max(1, options.getCount());

        File storage = Environment.getExternalStorageDirectory();
        Set<File> folders = new LinkedHashSet<>();
        folders.add(new File(storage, options.getPath()));
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        final List<String> paths = new ArrayList<>();
        for (File folder : folders) collectImages(folder, paths);

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            if (!chosen.contains(path)) chosen.add(path);
            // The result goes back only once count different images have been tapped, and nothing
            // lets the user finish with fewer, unlike Pix, which lets a partial selection be
            // confirmed.
            if (chosen.size() >= count) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, chosen));
                finish();
            }
        });
        setContentView(list);
    }

    private static void collectImages(File folder, List<String> out) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory() && !name.startsWith(".")) {
                collectImages(file, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                if (!out.contains(file.getAbsolutePath())) out.add(file.getAbsolutePath());
            }
        }
    }
}
