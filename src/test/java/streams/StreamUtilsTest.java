/*
 * Checks that the okio wrappers in StreamUtils round-trip text through a file. A plain sink
 * writes, an appending sink adds to the end, and a source reads both parts back as one string.
 */
package streams;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sinkAndSourceRoundTripOverAFile() throws IOException {
        File file = folder.newFile();
        // try-with-resources closes the sink, which flushes the buffered text before the appending
        // sink opens the file.
        try (BufferedSink sink = StreamUtils.buffer(StreamUtils.sink(file))) {
            sink.writeUtf8("primera ");
        }
        // The true flag appends, so plana follows primera rather than replacing it.
        try (BufferedSink sink = StreamUtils.buffer(StreamUtils.appendingSink(file, true))) {
            sink.writeUtf8("plana");
        }

        try (BufferedSource source = StreamUtils.buffer(StreamUtils.source(file))) {
            assertEquals("primera plana", source.readUtf8());
        }
    }
}
