/*
 * Checks GzipUtils by reading its output back with the JDK's GZIPInputStream. One test round-trips
 * a single stream into a file. The other writes several named entries into a directory, where a
 * null stream or a failing read must not stop the entries after it.
 */
package app.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GzipUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Decompresses the whole file into memory, which suits the small fixtures used here.
     */
    private static byte[] gunzip(File file) throws IOException {
        try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds a FileEntry from a fixed name and stream; the stream may be null, as the
     * null-skipping test needs.
     */
    private static FileEntry entry(String name, InputStream stream) {
        return new FileEntry() {
            @Override
            public String getFileName() {
                return name;
            }

            @Override
            public InputStream getStream() {
                return stream;
            }
        };
    }

    @Test
    public void gzipStreamWritesAnArchiveThatReadsBack() throws IOException {
        // Fills 20000 bytes with the repeating values 0 to 96 (index 100 holds 3), so any dropped
        // or reordered chunk shows up in the byte-for-byte comparison.
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 97);
        }
        File file = folder.newFile("data.gz");

        GzipUtils.gzipStream(new ByteArrayInputStream(data), file);

        assertArrayEquals(data, gunzip(file));
    }

    @Test
    public void writeEntriesSkipsNullStreamsAndGoesOnAfterAFailure() throws IOException {
        File dir = folder.newFolder();
        // Every read throws, so writing the "broken" entry fails; the test only needs the entry
        // after it to still be written.
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk gone");
            }
        };

        GzipUtils.writeEntries(dir, Arrays.asList(
                entry("none", null),
                entry("broken", failing),
                entry("ok", new ByteArrayInputStream("hola".getBytes(StandardCharsets.UTF_8)))));

        // The null entry leaves no file, and "ok" comes after the failing entry, so its readable
        // content proves the loop kept going.
        assertFalse(new File(dir, "none").exists());
        assertEquals("hola", new String(gunzip(new File(dir, "ok")), StandardCharsets.UTF_8));
    }
}
