package streams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.Okio;
import okio.Sink;
import okio.Source;

// Raw sinks and sources over streams, files and sockets; okio does the work.
public final class FileStreams {

    public static Sink sink(OutputStream out) {
        return Okio.sink(out);
    }

    /**
     * Truncates an existing file; use appendingSink to keep its contents.
     */
    public static Sink sink(File file) throws FileNotFoundException {
        return Okio.sink(file);
    }

    /**
     * Default-argument form: bit 0 of mask set means append was not given and is false.
     */
    public static Sink appendingSink$default(File file, boolean append, int mask, Object obj) throws FileNotFoundException {
        // Only bit 0 is read; the other mask bits and obj are ignored.
        if ((mask & 1) != 0) {
            append = false;
        }
        return appendingSink(file, append);
    }

    public static Sink appendingSink(File file, boolean append) throws FileNotFoundException {
        // With append false this truncates too, the same as sink(File).
        return Okio.sink(new FileOutputStream(file, append));
    }

    /**
     * okio's socket streams time out by closing the socket, so a timeout ends both directions.
     */
    public static Sink sink(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    public static Source source(InputStream in) {
        return Okio.source(in);
    }

    public static Source source(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    public static Source source(Socket socket) throws IOException {
        return Okio.source(socket);
    }

    /**
     * True for the AssertionError some Android versions throw from Socket.getsockname, which
     * okio's socket streams treat as an IOException.
     */
    public static boolean isAndroidGetsocknameError(AssertionError e) {
        // Needs both a cause and the message text; an AssertionError with only the message returns
        // false.
        return e.getCause() != null && e.getMessage() != null
                && e.getMessage().contains("getsockname failed");
    }
}
