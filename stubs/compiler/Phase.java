// A small replacement for the outside compiler package: only what Sweet calls.
package compiler;

/**
 * A step of the work that reports its failures to a handler.
 */
public abstract class Phase {

    private Handler handler;

    protected Phase(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public void report(Failure f) {
        handler.report(f);
    }
}
