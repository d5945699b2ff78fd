/*
 * Turns images into smaller bitmaps, captures views as bitmaps, resolves a picked image's uri to a
 * file path and writes a bitmap as JPEG to external storage. The methods share no state. Path
 * lookup and saving log their failures under TAG instead of throwing.
 */
package conn.com.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap compression, view snapshots, gallery paths and saving photos to external storage.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Re-encodes image as JPEG, lowering the quality (and then the size) until it fits in
     * maxSizeKb kilobytes, and returns the decoded result.
     */
    public static Bitmap compressImage(Bitmap image, int maxSizeKb) {
        // Long multiplication keeps large limits from overflowing int; for example 100 KB gives
        // 102400 bytes.
        long maxBytes = maxSizeKb * 1024L;
        Bitmap current = image;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Baseline encoding at full quality; when it already fits, the loop is skipped and the
        // image is only re-decoded from these JPEG bytes.
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            // Quality steps through 100, 90 and so on down to 10, which is ten encodings before
            // any resize.
            if (quality > 10) {
                quality -= 10;
            } else {
                // Even the lowest quality is too big: halve the area and start over.
                int width = Math.max(1, (int) (current.getWidth() / 1.414f));
                // Each side is divided by 1.414, e.g. 1000x800 becomes 707x565; Math.max keeps
                // each side at least 1.
                int height = Math.max(1, (int) (current.getHeight() / 1.414f));
                // At 1x1 neither side can shrink, so the loop ends and the result may still exceed
                // maxSizeKb.
                if (width == current.getWidth() && height == current.getHeight()) {
                    break;
                }
                current = Bitmap.createScaledBitmap(current, width, height, true);
                quality = 100;
            }
            // Cleared so the next size test measures only the newest encoding.
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // If the bytes cannot be decoded, the last scaled or original bitmap is returned instead.
        return result != null ? result : current;
    }

    /**
     * Draws view, measured at its wrap-content size, into a new bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take whatever size its content asks for, independent of any
        // parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // createBitmap rejects a zero width or height, so each side is at least 1.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Gives the view and its children positions before drawing; an unlaid-out view would draw
        // nothing useful.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The file path behind a picked image's uri (file or content scheme), or null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, yields null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // getColumnIndex returns -1 when the provider has no such column, leaving path
                // null.
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot resolve " + uri, e);
        } finally {
            // Closed in finally so the cursor is released even after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Saves bitmap as JPEG to <external storage>/dirName/fileName.
     */
    public static void saveImageToBenDiAll(Context context, Bitmap bitmap, String fileName, String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        // If the folder cannot be created, nothing is written and the caller is not told.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A file of the same name is overwritten, since FileOutputStream truncates by default.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "cannot save " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w(TAG, "cannot close " + file, e);
                }
            }
        }
    }
}
