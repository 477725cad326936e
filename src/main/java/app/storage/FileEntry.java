package app.storage;

import java.io.InputStream;

/**
 * One file for GzipUtils.writeEntries: its name in the destination folder and its contents.
 */
public interface FileEntry {
    String getFileName();

    /**
     * Null when there is nothing to write; GzipUtils closes the stream.
     */
    InputStream getStream();
}
