/*
 * Stand-in for the multiple images selector: a screen, built in code, listing the image files
 * (.jpg .jpeg .png .gif .bmp .webp, sorted by path) found in the device's pictures folder,
 * Environment.getExternalStoragePublicDirectory(DIRECTORY_PICTURES), and its subfolders, skipping
 * files under the minimum size, as rows with a check box. The initially selected paths start
 * checked (listed too when outside that folder). At most the maximum number can be checked. OK
 * returns RESULT_OK with the checked absolute paths under SelectorSettings.SELECTOR_RESULTS; back
 * cancels. Extras: see SelectorSettings (the camera option is ignored: there is no camera here).
 */
package com.zfdang.multiple_images_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagesSelectorActivity extends Activity {
    private final List<String> paths = new ArrayList<>();
    private ListView list;
    private Button ok;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        max = intent.getIntExtra(SelectorSettings.SELECTOR_MAX_IMAGE_NUMBER, Integer.MAX_VALUE);
        long minSize = intent.getIntExtra(SelectorSettings.SELECTOR_MIN_IMAGE_SIZE, 0);
        List<String> initial = intent.getStringArrayListExtra(SelectorSettings.SELECTOR_INITIAL_SELECTED_LIST);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        collect(folder, minSize);
        Collections.sort(paths);
        if (initial != null) {
            for (String path : initial) {
                if (path != null && new File(path).isFile() && !paths.contains(path)) {
                    paths.add(path);
                }
            }
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(paths.isEmpty() ? "No images in " + folder
                : max == Integer.MAX_VALUE ? "Choose images" : "Choose up to " + max + " images");
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names(folder)));
        for (int i = 0; i < paths.size(); i++) {
            if (initial != null && initial.contains(paths.get(i)) && list.getCheckedItemCount() < max) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(ImagesSelectorActivity.this, "At most " + max + " images", Toast.LENGTH_SHORT).show();
                }
                updateOk();
            }
        });
        ok = new Button(this);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(SelectorSettings.SELECTOR_RESULTS, checked()));
                finish();
            }
        });
        updateOk();
        layout.addView(title);
        layout.addView(ok);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void collect(File dir, long minSize) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, minSize);
            } else if (f.length() >= minSize && name.matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                paths.add(f.getAbsolutePath());
            }
        }
    }

    /** Row texts: the path inside the pictures folder, or the absolute path for files outside it. */
    private List<String> names(File folder) {
        String prefix = folder.getAbsolutePath() + File.separator;
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(path.startsWith(prefix) ? path.substring(prefix.length()) : path);
        }
        return names;
    }

    private ArrayList<String> checked() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray states = list.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (states.get(i)) {
                result.add(paths.get(i));
            }
        }
        return result;
    }

    private void updateOk() {
        int n = list.getCheckedItemCount();
        ok.setText(max == Integer.MAX_VALUE ? "OK (" + n + ")" : "OK (" + n + "/" + max + ")");
    }
}
