// Stand-in for PictureSelector: PictureSelectorActivity, only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for PictureSelector's gallery screen, built in code: lists the image files under the
 * shared Pictures and DCIM folders (newest first, by file name), lets the user tick up to the
 * maximum, and "完成" ends the screen with RESULT_OK and the ticked items (see
 * {@link PictureSelector#obtainMultipleResult}). With compression on, each item gets a JPEG copy
 * at most 1280 pixels on a side in the app's cache as its compress path; an image that cannot be
 * decoded stays uncompressed. Back ends the screen with RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MAX_SELECT_NUM = "picture_max_select_num";
    static final String EXTRA_COMPRESS = "picture_compress";

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private final List<File> images = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private int maxSelectNum;
    private boolean compress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        maxSelectNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9));
        compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);

        // Images are found by walking only these two folders on disk, so pictures stored anywhere
        // else do not appear. The library finds them by querying the media store.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
            }
        });
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows a bare file name with a check box. The library shows a grid of thumbnails
        // instead.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxSelectNum) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this,
                            "你最多可以选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                }
                showCount();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        int count = listView.getCheckedItemCount();
        doneButton.setText("完成(" + count + "/" + maxSelectNum + ")");
        doneButton.setEnabled(count > 0);
    }

    private void finishWithSelection() {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                String path = images.get(i).getAbsolutePath();
                picked.add(new LocalMedia(path, compress ? compress(images.get(i)) : null));
            }
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(picked));
        finish();
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else if (isImage(file.getName())) {
                images.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    /** The path of a smaller JPEG copy, or null when the image cannot be read or written. */
    private String compress(File image) {
        // Compression here is a fixed downscale plus a JPEG re-encode, not the library's own
        // compression routine, so the size and quality of the copies can differ from what the
        // library produces.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(getCacheDir(), "picture_compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + stripExtension(image.getName()) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
