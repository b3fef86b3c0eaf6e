/*
 * Sizes and deletes files under this app's own directories and reports to listeners keyed by id.
 * getSizes walks each directory recursively and converts bytes to whole MiB. clean deletes from
 * the same directories except the data folder, then pushes fresh sizes to every listener before
 * telling the callback whether any files were left. The .tmp suffix separates temporary files from
 * the rest.
 */
package app.optimizer;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Measures and cleans the junk this app owns, in MiB: its cache (but temporary files), its
 * external cache (residual), its temporary (.tmp) files, its code cache (garbage), and the whole
 * data folder as the busy system size, which cleaning lowers but never deletes.
 */
public class JunkSizeMonitor {
    /**
     * 1,048,576 bytes. Sizes are divided by it and truncated, so anything under 1 MiB shows as 0.
     */
    private static final long MIB = 1024 * 1024;
    private final Context context;
    private final Map<String, JunkListener> listeners = new HashMap<>();

    public JunkSizeMonitor(Context context) {
        this.context = context;
    }

    public JunkSizes getSizes() {
        File cache = context.getCacheDir();
        // Temporary counts .tmp files in the cache and files folders. The cache figure below
        // excludes them, so a .tmp file in the cache is counted only once.
        long temporary = size(cache, true) + size(context.getFilesDir(), true);
        return new JunkSizes(
                size(cache, false) / MIB,
                size(context.getExternalCacheDir(), false) / MIB,
                temporary / MIB,
                size(context.getCodeCacheDir(), false) / MIB,
                size(context.getDataDir(), false) / MIB);
    }

    /**
     * The new listener gets the sizes at once.
     */
    public void addListener(String id, JunkListener listener) {
        listeners.put(id, listener);
        listener.onJunkSizes(getSizes());
    }

    public void removeListener(String id) {
        listeners.remove(id);
    }

    /**
     * Deletes the junk, then tells the listeners the new sizes. A file that stays is a failure.
     */
    public void clean(ResultCallback callback) {
        // The files folder loses only its .tmp files, while the cache, external cache and code
        // cache are emptied. The data folder is not passed, so the rest of it stays.
        int left = delete(context.getCacheDir(), false) + delete(context.getExternalCacheDir(), false)
                + delete(context.getFilesDir(), true) + delete(context.getCodeCacheDir(), false);
        JunkSizes sizes = getSizes();
        for (JunkListener listener : new ArrayList<>(listeners.values())) {
            listener.onJunkSizes(sizes);
        }
        if (left == 0) {
            callback.onSuccess();
        } else {
            // Example: if 3 files stay, onFailure gets code 3 and "3 files could not be deleted".
            callback.onFailure(left, left + " files could not be deleted");
        }
    }

    /**
     * Bytes of the files below dir: only the .tmp ones, or with tmpOnly false all but those.
     */
    private static long size(File dir, boolean tmpOnly) {
        long total = 0;
        // A null directory, such as a missing external cache, or an unreadable one counts as 0.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return 0;
        for (File file : files) {
            // Subfolders are always walked, so the filter applies to files at any depth. Folders
            // add no length of their own.
            if (file.isDirectory()) total += size(file, tmpOnly);
            else if (tmpOnly == isTemporary(file)) total += file.length();
        }
        return total;
    }

    /**
     * Deletes the files below dir (only .tmp ones with tmpOnly) and the folders left empty;
     * returns how many files stayed.
     */
    private static int delete(File dir, boolean tmpOnly) {
        int left = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return 0;
        for (File file : files) {
            if (file.isDirectory()) {
                left += delete(file, tmpOnly);
                // A folder is deleted only in full mode. File.delete fails on a folder that still
                // holds files, so such a folder stays without being counted.
                if (!tmpOnly) file.delete();
            } else if ((!tmpOnly || isTemporary(file)) && !file.delete()) {
                left++;
            }
        }
        return left;
    }

    private static boolean isTemporary(File file) {
        return file.getName().endsWith(".tmp");
    }

    public interface JunkListener {
        void onJunkSizes(JunkSizes sizes);
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailure(int code, String message);
    }

    public static class JunkSizes {
        private final long cacheSize;
        private final long residualSize;
        private final long temporarySize;
        private final long garbageSize;
        private final long busySystemSize;

        JunkSizes(long cacheSize, long residualSize, long temporarySize, long garbageSize, long busySystemSize) {
            this.cacheSize = cacheSize;
            this.residualSize = residualSize;
            this.temporarySize = temporarySize;
            this.garbageSize = garbageSize;
            this.busySystemSize = busySystemSize;
        }

        public long getCacheSize() {
            return cacheSize;
        }

        public long getResidualSize() {
            return residualSize;
        }

        public long getTemporarySize() {
            return temporarySize;
        }

        public long getGarbageSize() {
            return garbageSize;
        }

        public long getBusySystemSize() {
            return busySystemSize;
        }

        /**
         * What cleaning frees: all but the busy system size.
         */
        public long getTotalSize() {
            // Example: 5 + 2 + 1 + 0 MiB gives 8. Each part was truncated on its own, so the total
            // can fall below the true byte total.
            return cacheSize + residualSize + temporarySize + garbageSize;
        }
    }
}
