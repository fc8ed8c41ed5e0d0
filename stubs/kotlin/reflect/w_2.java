// Stand-in for renamed helpers that the Kotlin standard library lacks: the emoji metadata of a mapped font, and the reply list of a Firebase Auth FlutterError.
package kotlin.reflect;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class w_2 {
    /** The font's bytes, read-only, as the source of its emoji metadata. */
    public static ByteBuffer e(ByteBuffer font) {
        return font.asReadOnlyBuffer();
    }

    /** [code, message, details]. Robolectric loads kotlin.* outside its sandbox, so the error's class is read, not named. */
    public static ArrayList<Object> i(Throwable error) {
        try {
            Object code = error.getClass().getField("code").get(error);
            Object details = error.getClass().getField("details").get(error);
            return new ArrayList<>(Arrays.asList(code, error.getMessage(), details));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a FlutterError: " + error, e);
        }
    }
}
