package streams;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

// Buffering and the blackhole sink; okio does the work.
public final class PlatformStreams {

    /**
     * Everything written is dropped. For a sink that must exist when the output is not wanted.
     */
    public static Sink blackhole() {
        return Okio.blackhole();
    }

    /**
     * Each call wraps again. Buffer a source once and read through that one wrapper.
     */
    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    public static BufferedSink buffer(Sink sink) {
        return Okio.buffer(sink);
    }
}
