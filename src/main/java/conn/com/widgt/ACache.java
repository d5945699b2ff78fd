package conn.com.widgt;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small disk cache of serialized objects in the app's cache directory (cacheDir/ACache), one file
 * per key. Entries stay until overwritten or the cache directory is cleared.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Writes the value under the key, replacing an earlier one. A failed write leaves no entry.
     */
    public void put(String key, Serializable value) {
        // The directory is made again here in case the cache was cleared since get().
        cacheDir.mkdirs();
        File file = fileOf(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * Returns the value stored under the key, or null when there is none or it cannot be read.
     */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    private File fileOf(String key) {
        // The hash keeps any key usable as a file name.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
