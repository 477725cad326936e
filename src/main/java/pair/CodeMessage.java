/*
 * Immutable pair of an integer code and a message marked as non-null.
 */
package pair;

import androidx.annotation.RecentlyNonNull;

public class CodeMessage {
    public final int code;
    public final String message;

    public CodeMessage(int code, @RecentlyNonNull String message){
        this.code = code;
        this.message = message;
    }
}
