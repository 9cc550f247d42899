// A small replacement for the outside compiler package: only what Sweet calls.
package compiler;

/**
 * A handler that prints each failure on standard error.
 */
public class SimpleHandler extends Handler {

    @Override
    public void report(Failure f) {
        super.report(f);
        System.err.println(f.getMessage());
    }
}
