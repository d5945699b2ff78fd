/*
 * Shows a grid of image paths and returns the ticked ones to the caller. initData2 reads the
 * extras, wires the listeners and asks for storage read permission. Only when that permission is
 * granted does loadPhotos fill photos and refresh the grid. Each tap goes through toggle, which
 * edits the shared selected list and the done label, or returns at once in single mode. The
 * adapter reads photos and selected directly, so any change to either list must be followed by
 * notifyDataSetChanged.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.base.BaseActivity;
import conn.com.tool.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device's image store (newest first). Extras, as PhotoPickerMyIntent writes
 * them: "max_select_count" (default 9), "select_count_mode" (MODE_SINGLE returns on the first tap,
 * MODE_MULTI toggles up to the maximum; default multi) and "default_result" (paths ticked at the
 * start). "完成" returns RESULT_OK with the ticked paths in EXTRA_RESULT; back returns
 * RESULT_CANCELED.
 */
public class PhotoPickerMyActivity extends BaseActivity {

    /**
     * Key under which returnSelection puts the selected paths in the result intent.
     */
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.gvPhotos)
    GridView gvPhotos;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Filled only by loadPhotos; a grid position is an index into this list.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Holds the defaults as given, including paths absent from photos, which no tap can untick and
     * which are returned unchanged; they also count toward maxCount.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int mode;
    private PhotoGridAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker_my;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        mode = getIntent().getIntExtra("select_count_mode", MODE_MULTI);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra("default_result");
        if (defaults != null) {
            selected.addAll(defaults);
        }
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        adapter = new PhotoGridAdapter();
        gvPhotos.setAdapter(adapter);
        // The clicked position maps straight to photos, because getView builds cell n from
        // photos.get(n).
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
            }
        });
        // Run before loading so preselected paths show at once, e.g. 2 defaults with the default
        // maximum give "完成(2/9)".
        showDone();
        // If permission is denied, photos stays empty: the grid shows nothing and the empty text
        // is made visible.
        Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        loadPhotos();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtils.showRoundRectToast(permissions.toString() + "权限被拒绝");
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Reads the file paths of all images in the store, skipping entries whose file is gone.
     */
    private void loadPhotos() {
        photos.clear();
        // Only the DATA column is asked for, so getString(0) is the file path; rows come newest
        // first by DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Skips rows with an empty path or whose file is gone from disk, so Glide is
                    // never handed a missing file.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        photos.add(path);
                    }
                }
            } finally {
                // In finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        tvEmpty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        if (mode == MODE_SINGLE) {
            selected.clear();
            selected.add(path);
            returnSelection();
            return;
        }
        // A ticked path is always removable. An unticked one is added only below the limit: with a
        // maximum of 3 and 3 ticked, a fourth tap only shows the toast and leaves both the list
        // and the label unchanged.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            ToastUtils.showRoundRectToast("最多只能选择" + maxCount + "张图片");
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        showDone();
    }

    private void showDone() {
        // Single mode shows no count, since its first tap returns at once.
        tvDone.setText(mode == MODE_SINGLE ? "完成" : "完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * One cell per image path, ticked when the path is selected.
     */
    class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so the image and checkbox are set again on every call
            // rather than only at inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.photo_picker_item, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.ivPickerPhoto);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbPickerPhoto);
            String path = photos.get(position);
            Glide.with(context).load(new File(path)).into(imageView);
            checkBox.setVisibility(mode == MODE_SINGLE ? View.GONE : View.VISIBLE);
            checkBox.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
