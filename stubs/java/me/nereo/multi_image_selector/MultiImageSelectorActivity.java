// Stand-in for the multi-image-selector library's MultiImageSelectorActivity: lists the image
// files under the device's Pictures and DCIM folders (newest first) in a list built in code. In
// single mode a tap returns that picture; in multi mode up to the given count can be checked and
// the done button returns them. The result is RESULT_OK with the absolute paths as an
// ArrayList<String> under EXTRA_RESULT.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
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
import java.util.Comparator;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

    /** Most pictures that may be chosen (int). */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** MODE_SINGLE or MODE_MULTI (int). */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /** The chosen absolute paths (ArrayList<String>). */
    public static final String EXTRA_RESULT = "select_result";

    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private final ArrayList<File> mImages = new ArrayList<>();
    private ListView mListView;
    private Button mDoneButton;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        boolean multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;

        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(mImages, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        for (File image : mImages) {
            names.add(image.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mDoneButton = new Button(this);
        bar.addView(mDoneButton);
        root.addView(bar);
        mListView = new ListView(this);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mListView.setEmptyView(empty);

        if (multi) {
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mListView.getCheckedItemCount() > mMaxCount) {
                        mListView.setItemChecked(position, false);
                        Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
                    }
                    updateDoneButton();
                }
            });
            mDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> paths = new ArrayList<>();
                    SparseBooleanArray checked = mListView.getCheckedItemPositions();
                    for (int i = 0; i < mImages.size(); i++) {
                        if (checked.get(i)) {
                            paths.add(mImages.get(i).getAbsolutePath());
                        }
                    }
                    finishWith(paths);
                }
            });
            updateDoneButton();
        } else {
            mDoneButton.setVisibility(View.GONE);
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(mImages.get(position).getAbsolutePath());
                    finishWith(paths);
                }
            });
        }
        setContentView(root);
    }

    private void updateDoneButton() {
        int count = mListView.getCheckedItemCount();
        mDoneButton.setText("完成(" + count + "/" + mMaxCount + ")");
        mDoneButton.setEnabled(count > 0);
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Adds the image files under dir, skipping hidden entries such as thumbnail caches. */
    private void collectImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collectImages(file);
            } else {
                String name = file.getName().toLowerCase(Locale.US);
                for (String extension : EXTENSIONS) {
                    if (name.endsWith(extension)) {
                        mImages.add(file);
                        break;
                    }
                }
            }
        }
    }
}
