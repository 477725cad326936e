/*
 * Static entry points for okio sources, sinks and buffers. Each method only forwards its arguments
 * to `FileStreams` or `PlatformStreams` and returns their result or lets their exception
 * propagate. Callers can use this one class without knowing which helper handles which case.
 */
package streams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;

// Entry points that delegate to the file and platform stream helpers.
public final class StreamUtils {
    
    /**
     * Delegates to `PlatformStreams`, unlike the file and socket methods, which go to
     * `FileStreams`.
     */
    public static final Sink blackhole() {
        return PlatformStreams.blackhole();
    }
    
    public static final Sink sink(OutputStream out) {
        return FileStreams.sink(out);
    }
    
    public static final Sink sink(File file) throws FileNotFoundException {
        return FileStreams.sink(file);
    }
    
    /**
     * Forwards all four arguments unchanged; what `mask` and `obj` mean is decided by
     * `FileStreams`.
     */
    public static Sink appendingSink$default(File file, boolean append, int mask, Object obj) throws FileNotFoundException {
        return FileStreams.appendingSink$default(file, append, mask, obj);
    }
    /**
     * The `append` flag is passed through, so whether existing content is kept depends entirely on
     * the caller.
     */
    public static final Sink appendingSink(File file, boolean append) throws FileNotFoundException {
        return FileStreams.appendingSink(file, append);
    }
    
    public static final Sink sink(Socket socket) throws IOException {
        return FileStreams.sink(socket);
    }
    
    public static final Source source(InputStream in) {
        return FileStreams.source(in);
    }
    
    public static final Source source(File file) throws FileNotFoundException {
        return FileStreams.source(file);
    }
    
    public static final Source source(Socket socket) throws IOException {
        return FileStreams.source(socket);
    }
    
    /**
     * The buffered overloads both delegate to `PlatformStreams`, like `blackhole`.
     */
    public static final BufferedSource buffer(Source source) {
        return PlatformStreams.buffer(source);
    }
    
    public static final BufferedSink buffer(Sink sink) {
        return PlatformStreams.buffer(sink);
    }

	/**
	 * Only delegates, so the test used to classify the `AssertionError` lives in `FileStreams`.
	 */
	public static final boolean isAndroidGetsocknameError(AssertionError error) {
		return FileStreams.isAndroidGetsocknameError(error);
	}
}
