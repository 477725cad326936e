/*
 * Writes gzip-compressed copies of input streams to files. writeEntries places each entry's file
 * under the destination directory and calls gzipStream, which copies the bytes in 8 KB chunks.
 * gzipStream closes only its output stream, and writeEntries closes each input.
 */
package app.storage;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static void gzipStream(InputStream in, File file) throws IOException {
        // A null stream returns before any file is created.
        if (in == null) {
            return;
        }

        byte[] buffer = new byte[8192];
        GZIPOutputStream out = null;

        try {
            out = new GZIPOutputStream(new FileOutputStream(file));
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            // finish() writes the gzip trailer before closeQuietly closes the file.
            out.finish();
        } finally {
            CommonUtils.closeQuietly(out);
        }
    }

    public static void writeEntries(File destination, List<FileEntry> entries) {
        for (FileEntry entry : entries) {
            InputStream in = null;
            try {
                in = entry.getStream();
                // An entry with a null stream is skipped. An IOException on one entry is
                // swallowed, so the remaining entries still get written.
                if (in != null) {
                    File destinationFile = new File(destination, entry.getFileName());
                    gzipStream(in, destinationFile);
                }
            } catch (IOException e) {
            } finally {
                CommonUtils.closeQuietly(in);
            }
        }
    }
}
