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
    
    public static final Sink blackhole() {
        return PlatformStreams.blackhole();
    }
    
    /**
     * Delegates to FileStreams; nothing is wrapped or checked here.
     */
    public static final Sink sink(OutputStream $this$sink) {
        return FileStreams.sink($this$sink);
    }
    
    /**
     * Callers must handle FileNotFoundException, which this method declares.
     */
    public static final Sink sink(File $this$sink) throws FileNotFoundException {
        return FileStreams.sink($this$sink);
    }
    
    /**
     * Passes all four arguments to FileStreams unchanged.
     */
    public static Sink appendingSink$default(File file, boolean append, int mask, Object obj) throws FileNotFoundException {
        return FileStreams.appendingSink$default(file, append, mask, obj);
    }
    /**
     * The append flag is passed through to FileStreams as given.
     */
    public static final Sink appendingSink(File $this$appendingSink, boolean append) throws FileNotFoundException {
        return FileStreams.appendingSink($this$appendingSink, append);
    }
    
    /**
     * Socket variants declare IOException rather than FileNotFoundException.
     */
    public static final Sink sink(Socket $this$sink) throws IOException {
        return FileStreams.sink($this$sink);
    }
    
    public static final Source source(InputStream $this$source) {
        return FileStreams.source($this$source);
    }
    
    public static final Source source(File $this$source) throws FileNotFoundException {
        return FileStreams.source($this$source);
    }
    
    public static final Source source(Socket $this$source) throws IOException {
        return FileStreams.source($this$source);
    }
    
    /**
     * Buffering comes from PlatformStreams, while the raw sources and sinks come from FileStreams.
     */
    public static final BufferedSource buffer(Source $this$buffer) {
        return PlatformStreams.buffer($this$buffer);
    }
    
    public static final BufferedSink buffer(Sink $this$buffer) {
        return PlatformStreams.buffer($this$buffer);
    }

	/**
	 * Only inspects the given AssertionError; it neither throws nor rethrows it.
	 */
	public static final boolean isAndroidGetsocknameError(AssertionError $this$isAndroidGetsocknameError) {
		return FileStreams.isAndroidGetsocknameError($this$isAndroidGetsocknameError);
	}
}
