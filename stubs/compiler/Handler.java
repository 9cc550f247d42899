// A small replacement for the outside compiler package: only what Sweet calls.
package compiler;

/**
 * Receives the failures of a run and counts them.
 */
public class Handler {

    private int numFailures = 0;

    public void report(Failure f) {
        numFailures++;
    }

    public int getNumFailures() {
        return numFailures;
    }
}
