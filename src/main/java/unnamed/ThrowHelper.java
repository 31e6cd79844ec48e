/*
 * Throws a RuntimeOperatorException whose message is the given text followed by arg, keeping cause
 * as its cause.
 */
package unnamed;

import org.bouncycastle.operator.RuntimeOperatorException;

public final class ThrowHelper {

    public static void throwWithMessage(String message, Object arg, Throwable cause) {
        StringBuilder sb = new StringBuilder(message);
        // append(Object) writes a null arg as the text null.
        sb.append(arg);
        throw new RuntimeOperatorException(sb.toString(), cause);
    }
}
