package sweet;

/**
 * Subclasses supply only print(String), print(char) and println; indentation and declaration
 * printing are built on these.
 */
public abstract class Out {

    // Indentation: (avoid using tabs!)
    private static final int TABWIDTH = 4;

    // Debugging purposes:
    private String id; // optional identifier for this output object

    // Constructor:
    protected Out(String id) {
        this.id = id;
    }

    // Printing primitives:
    // abstract method
    public abstract void print(String s);
    public abstract void print(char c);
    public abstract void println();
    public         void close(){}

    // Local definitions:
    public void println(String s) { print(s); println(); }
    public void println(char c)   { print(c); println(); }

    // Indentation: Additional space (>0) or backspace (<0) before print
    public void indent(int n, int spc) {
        // print spaces to accomplish desired indentation
        for (int c=TABWIDTH*n+spc; c>0; c--) {
            // Prints TABWIDTH*n+spc spaces, so indent(2,-1) prints 7. A total of zero or less
            // prints nothing.
            print(' ');
        }
    }

    public void indent(int n) {
        // indent by n block indentations;
        // left margin is at indentation level 0
        indent(n,0);
    }

    // Handling soft line breaks:
    public void print(int n, String s) {
        // s contains newline characters;
        // We must emit a newline followed by <TABWIDTH*n> blanks
        // each time a newline character is encountered;
        // extra blanks after a newline imply additional shift
        int p = 0, l = s.length(), prev = -1;

        // Text before the first newline is printed without indentation.
        while (p<l) {
            char c = s.charAt(p++);
            if (c=='\n') {
                println();
                // compute offsets:
                if (prev<0) {         // this is the first soft break
                    // The spaces after the first newline set the baseline. That line gets only n
                    // levels, and later lines are shifted by their spaces minus that baseline.
                    prev = 0;         // reset indentation level
                    while ((p<l) && (s.charAt(p)==' ')) {
                        ++p; ++prev;  // skip spaces, increase offset
                    }
                    indent(n);        // indent this line without offset
                } else {              // this is a subsequent soft break
                    int sp = 0;       // count spaces
                    // increment sp and p to skip spaces:
                    while ((p<l) && (s.charAt(p)==' ')) {
                        ++p; ++sp;
                    }
                    // For n=1 and "a\n  b\n    c", the baseline is 2, b gets 4 spaces and c gets
                    // 4+2=6. Fewer spaces than the baseline shift the line left.
                    indent(n, sp-prev); // indent this line with additional offset
                }
            } else {
                print(c);
            }
        }
    }



    // Declaration prelude: doc comment, indentation and modifiers

    public void printPrelude(int n, String d, int mods) {
        // A declaration always starts after a line break.
        println();
        if (d!=null) {
            printDoc(n, d);
        }
        indent(n);
        printModifiers(mods);
    }
    /**
     * Prints a documentation comment at indentation level n,
     * stripping leading blanks and asterisks from each line.
    */
    public void printDoc(int n, String d) {
        if (d!=null) {
            int p=2,l=0,j=d.length()-2;
            char c=0;
            while (true) {
                // Leading spaces and tabs on each source line are dropped.
                while (p<j && ((c=d.charAt(p))==' ' || c=='\t')) {
                    ++p;
                }
                // One '*' is dropped after the blanks, so " * text" lines are not printed with
                // doubled asterisks.
                if (p<j && c=='*') {
                    c=d.charAt(++p);
                }
                // Stops once at most one character is left before the closing, so a last line of
                // only blanks or "*" adds no content line.
                if (p + 1>=j) {
                    break;
                }
                if (l==0) {
                    indent(n);
                    print("/**");
                } else {
                    indent(n);
                    print(" *");
                }
                ++l;
                while (p<j && (c=d.charAt(p++))!='\n') {
                    print(c);
                }
                println();
            }
            // The closing is printed only if some line was printed.
            if (l>0) {
                indent(n);
                println(" */");
            }
        }
    }

    public void printModifiers(int mods) {
        print(Modifier.toString(mods));
    }


    public void print(Type t) {
        // if (t==null) print "void " else print <t><space>
        if (t==null) {
            print("void ");
        } else {
            print(t.toString());
            // The trailing space lets the parameter or member id follow directly.
            print(' ');
        }
    }

    public void print(Params ps) {
        print('(');
        if (ps!=null) {
            // print first parameter, without access modifiers
            printModifiers(ps.getModifiers()&~Modifier.ACCESS);
            print(ps.getType());
            print(ps.getId());
            Params pt = ps.getRest();
            while (pt!=null) {
                // pt contains params
                print(", ");
                // print next parameter, without access modifiers
                printModifiers(pt.getModifiers()&~Modifier.ACCESS);
                print(pt.getType());
                print(pt.getId());
                pt = pt.getRest();
            }
        }
        print(')');
    }

    public void printNames(String kind, Names nm) {
        // A null list prints nothing, not even the kind word.
        if (nm!=null) {
            // print kind and a space character
            print(kind);
            print(' ');
            // print nm
            Names nt = nm;
            print(nt.getName().toString());
            nt = nt.getRest();
            while (nt!=null) {
                print(", "+nt.getName().toString());
                nt = nt.getRest();
            }
        }
    }

}
