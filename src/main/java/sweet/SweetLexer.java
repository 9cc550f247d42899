package sweet;

import compiler.Handler;
import compiler.JavaSource;
import compiler.Phase;

import java.util.ArrayList;

/**
 * Turns a definition file into tokens. In normal mode nextToken gives the tokens of the
 * definition language; in text mode nextText gives the raw text of a body as SPLICE and TAG
 * tokens, then the closing character.
 */
public class SweetLexer extends Phase implements SweetTokens {

    private static final String[] keywords = {
        "abstract", "boolean", "byte", "char", "class", "double", "extends", "final", "float",
        "getter", "implements", "import", "int", "interface", "long", "native", "package",
        "private", "protected", "public", "setter", "short", "static", "strictfp",
        "synchronized", "transient", "void", "volatile"
    };
    private static final int[] codes = {
        ABSTRACT, BOOLEAN, BYTE, CHAR, CLASS, DOUBLE, EXTENDS, FINAL, FLOAT,
        GETTER, IMPLEMENTS, IMPORT, INT, INTERFACE, LONG, NATIVE, PACKAGE,
        PRIVATE, PROTECTED, PUBLIC, SETTER, SHORT, STATIC, STRICTFP,
        SYNCHRONIZED, TRANSIENT, VOID, VOLATILE
    };

    private JavaSource source;
    private String     line;       // the current line, null at the end of input
    private int        pos;        // index of the character after c in line
    private int        lineNo;
    private int        c;          // the current character, -1 at the end of input

    private int        tokLine;    // line where the last token starts
    private String     lexeme;     // text of the last IDENT, DOC, TAG, MACRO or SPLICE
    private String[]   args;       // arguments of the last MACRO
    private int        depth = 0;  // brace depth in text mode

    public SweetLexer(Handler handler, JavaSource source) {
        super(handler);
        this.source = source;
        this.line   = source.readLine();
        this.lineNo = source.getLineNo();
        nextChar();
    }

    public String   getLexeme() { return lexeme; }
    public String[] getArgs()   { return args; }

    // File and line of the last token, for messages:
    public String where() {
        return source.getName() + ":" + tokLine;
    }

    // Each line ends in '\n', whether or not the file does.
    private void nextChar() {
        if (line == null) {
            c = -1;
        } else if (pos < line.length()) {
            c = line.charAt(pos++);
        } else if (pos == line.length()) {
            pos++;
            c = '\n';
        } else {
            line   = source.readLine();
            lineNo = source.getLineNo();
            pos    = 0;
            nextChar();
        }
    }

    // The character after c:
    private int peek() {
        return line == null ? -1 : pos < line.length() ? line.charAt(pos) : '\n';
    }

    // Reads the identifier that starts at c:
    private String identifier() {
        StringBuilder b = new StringBuilder();
        while (c >= 0 && Character.isJavaIdentifierPart(c)) {
            b.append((char) c);
            nextChar();
        }
        return b.toString();
    }

    // Appends a comment that starts at c, up to and including end, to b; false if the input
    // ends first.
    private boolean copyTo(StringBuilder b, String end) {
        int start = b.length() + 2;
        while (c >= 0) {
            b.append((char) c);
            nextChar();
            if (b.length() >= start + end.length()
                && b.indexOf(end, b.length() - end.length()) >= 0) {
                return true;
            }
        }
        return false;
    }

    public int nextToken() {
        while (true) {
            while (c >= 0 && Character.isWhitespace(c)) {
                nextChar();
            }
            tokLine = lineNo;
            if (c == '/' && peek() == '/') {
                while (c >= 0 && c != '\n') {
                    nextChar();
                }
            } else if (c == '/' && peek() == '*') {
                StringBuilder b = new StringBuilder();
                if (!copyTo(b, "*/")) {
                    return error;
                }
                // "/**/" is a plain comment, a longer one starting "/**" is a DOC.
                if (b.length() > 4 && b.charAt(2) == '*') {
                    lexeme = b.toString();
                    return DOC;
                }
            } else {
                break;
            }
        }
        if (c < 0) {
            return ENDINPUT;
        } else if (Character.isJavaIdentifierStart(c)) {
            lexeme = identifier();
            for (int i = 0; i < keywords.length; i++) {
                if (keywords[i].equals(lexeme)) {
                    return codes[i];
                }
            }
            return IDENT;
        } else if (c == '@') {
            nextChar();
            if (c < 0 || !Character.isJavaIdentifierStart(c)) {
                return error;
            }
            lexeme = "@" + identifier();
            return c == '(' ? macroArgs() : TAG;
        } else if ("(){};,.*=[]".indexOf(c) >= 0) {
            int t = c;
            nextChar();
            return t;
        }
        nextChar();
        return error;
    }

    // Reads the balanced parentheses after a macro name and splits their text at top-level
    // commas.
    private int macroArgs() {
        ArrayList<String> list = new ArrayList<String>();
        StringBuilder b = new StringBuilder();
        int level = 0;
        nextChar();
        while (c >= 0 && !(level == 0 && c == ')')) {
            if (level == 0 && c == ',') {
                list.add(b.toString().trim());
                b.setLength(0);
            } else {
                level += c == '(' ? 1 : c == ')' ? -1 : 0;
                b.append((char) c);
            }
            nextChar();
        }
        if (c < 0) {
            return error;
        }
        nextChar();
        if (list.size() > 0 || b.toString().trim().length() > 0) {
            list.add(b.toString().trim());
        }
        args = list.toArray(new String[list.size()]);
        return MACRO;
    }

    /**
     * Text mode: gives the raw text up to the character end at brace depth 0, as SPLICE tokens
     * and a TAG for each @name outside literals and comments, then end itself (ENDINPUT if the
     * input ends first).
     */
    public int nextText(char end) {
        StringBuilder b = new StringBuilder();
        tokLine = lineNo;
        while (true) {
            if (c < 0 || (depth == 0 && c == end)
                || (c == '@' && Character.isJavaIdentifierStart(peek()))) {
                if (b.length() > 0) {
                    lexeme = b.toString();
                    return SPLICE;
                } else if (c < 0) {
                    return ENDINPUT;
                } else if (c == end) {
                    nextChar();
                    return end;
                }
                nextChar();
                lexeme = "@" + identifier();
                return TAG;
            } else if (c == '"' || c == '\'') {
                int q = c;
                do {
                    if (c == '\\') {
                        b.append((char) c);
                        nextChar();
                    }
                    b.append((char) c);
                    nextChar();
                } while (c >= 0 && c != q && c != '\n');
                if (c == q) {
                    b.append((char) c);
                    nextChar();
                }
            } else if (c == '/' && peek() == '/') {
                copyTo(b, "\n");
            } else if (c == '/' && peek() == '*') {
                copyTo(b, "*/");
            } else {
                depth += c == '{' ? 1 : c == '}' ? -1 : 0;
                b.append((char) c);
                nextChar();
            }
        }
    }
}
