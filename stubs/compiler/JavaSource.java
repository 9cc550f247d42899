// A small replacement for the outside compiler package: only what Sweet calls.
package compiler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A named source text, handed out line by line with line numbers.
 */
public class JavaSource {

    private Handler        handler;
    private String         name;
    private BufferedReader reader;
    private int            lineNo = 0;

    public JavaSource(Handler handler, String name, Reader reader) {
        this.handler = handler;
        this.name    = name;
        this.reader  = new BufferedReader(reader);
    }

    public String getName() {
        return name;
    }

    // The number of the line that readLine returned last:
    public int getLineNo() {
        return lineNo;
    }

    // Returns the next line without its line break, or null at the end of the text.
    public String readLine() {
        try {
            String line = reader.readLine();
            if (line == null) {
                reader.close();
            } else {
                lineNo++;
            }
            return line;
        } catch (IOException e) {
            handler.report(new Failure("Error reading input file " + name));
            return null;
        }
    }
}
