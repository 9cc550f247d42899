/*
 * Sends each string, character and line end straight to a PrintWriter; close closes that writer,
 * which also flushes what was written.
 */
package sweet;

import java.io.PrintWriter;

/**
 * Output to a PrintWriter.
 */
public class PrintWriterOut extends Out {

    private PrintWriter w;

    public PrintWriterOut(String id, PrintWriter w) {
        super(id);
        this.w = w;
    }

    public void print(String s) { w.print(s); }
    public void print(char c)   { w.print(c); }
    public void println()       { w.println(); }

    @Override
    public void close() {
        w.close();
    }
}
