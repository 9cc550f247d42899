// A small replacement for the outside compiler package: only what Sweet calls.
package compiler;

/**
 * A failure to report. It is also an exception, so that the parser can give up on a file by
 * throwing one.
 */
public class Failure extends RuntimeException {

    public Failure(String message) {
        super(message);
    }
}
