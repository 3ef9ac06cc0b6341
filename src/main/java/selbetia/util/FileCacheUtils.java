package selbetia.util;

import java.io.File;
import java.io.RandomAccessFile;

public abstract class FileCacheUtils {
    /**
     * The complete cache file takes precedence over the temp file; 0 means neither exists. This
     * call may create the data directory.
     */
    public static long getCachedLength(String mDataDir, String md5) {
        File cachedFile = getCacheFile(mDataDir, md5);
        if (cachedFile.exists()) {
            return cachedFile.length();
        }
        File tmpFile = getTempFile(mDataDir, md5);
        if (tmpFile.exists()) {
            return tmpFile.length();
        }
        return 0;
    }

    public static void writeChunk(RandomAccessFile randomAccessCacheFile, byte[] byteBuffer, int offset, int numBytes, String md5) {
        try {
            // offset is an absolute file position, while byteBuffer is always read from index 0. A
            // failed write is reported to the caller as an unchecked exception.
            long byteOffset = offset;
            randomAccessCacheFile.seek(byteOffset);
            randomAccessCacheFile.write(byteBuffer, 0, numBytes);
        } catch (Throwable t) {
            // Write errors are passed on to the caller
            throw new RuntimeException(t);
        }
    }

    /**
     * md5中不能包含目录名称
     */
    public static File getTempFile(String mDataDir, String md5) {
        File file = new File(mDataDir);
        // A regular file sitting at the directory path is deleted so the directory can be created.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, md5 + ".temp");
    }

    /**
     * md5中不能包含目录名称
     */
    public static File getCacheFile(String mDataDir, String md5) {
        File file = new File(mDataDir);
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, md5);
    }
}
