/*
 * Each test reads definition text through read into a repository and compares the Java printed by
 * java, or the messages the handler collected, with what is expected. JUnit makes a new instance
 * per test, so rep and failures start empty each time, and messages appear in the order they were
 * reported.
 */
package sweet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import compiler.Failure;
import compiler.Handler;
import compiler.JavaSource;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The definition language: definitions read by SweetParser and the Java that they print.
 */
public class SweetParserTest {

    private Repository rep = new Repository();
    private List<String> failures = new ArrayList<>();
    /**
     * Keeps the normal reporting and also records each message, file and line included, for the
     * tests to compare.
     */
    private Handler handler = new Handler() {
        @Override
        public void report(Failure f) {
            super.report(f);
            failures.add(f.getMessage());
        }
    };

    private void read(String name, String text) {
        // The name given here becomes the file name in messages, as in "a.sw:3".
        JavaSource source = new JavaSource(handler, name, new StringReader(text));
        new SweetParser(handler, rep, new SweetLexer(handler, source)).parse();
    }

    // The file printed for class id of the package pkg:
    private String java(String pkg, String id) {
        // The unnamed package is looked up with a null name; any other is built as a one-part
        // name, which suffices for "p".
        Package p = rep.find(pkg, pkg.isEmpty() ? null : new Name(pkg));
        StringWriter w = new StringWriter();
        Out out = new PrintWriterOut(id, new PrintWriter(w));
        p.find(id).print(out, p);
        // Closing flushes the PrintWriter, so the StringWriter holds all the output before it is
        // read.
        out.close();
        return w.toString();
    }

    private static String lines(String... ls) {
        // The final line break matches the one printed after the class.
        return String.join("\n", ls) + "\n";
    }

    @Test
    public void reopenedClassMergesNamesModifiersDocAndMembers() {
        read("a.sw", "class A extends B implements I { int x; }");
        read("b.sw", "/** Doc. */ public class A implements J, I { void f() {} }");
        assertEquals(lines("", "/** Doc. ", " */",
                           "public class A extends B implements I, J {",
                           "    int x;",
                           "    void f() {}",
                           "}"), java("", "A"));
        assertEquals(List.of(), failures);
    }

    @Test
    public void classParametersBecomeFieldsAndAConstructor() {
        // The parameter doc goes to its field, and the constructor's parameters keep final but not
        // private, as the expected output shows.
        read("a.sw", "class P(/** across */ private int x, final int[] ys) {}");
        assertEquals(lines("", "class P {",
                           "    /** across ", "     */", "    private int x;",
                           "    final int[] ys;",
                           "    public P(int x, final int[] ys) {",
                           "        this.x = x;",
                           "        this.ys = ys;",
                           "    }",
                           "}"), java("", "P"));
    }

    @Test
    public void gettersAndSettersAreAddedUnlessThere() {
        // getS already has the right form and stays as written; getZ exists but returns long while
        // z is int; y is no field; getX and setX are added after the written members.
        read("a.sw", lines("class A {",
                           "    long x; String s; int z;",
                           "    String getS() { return s; }",
                           "    long getZ() { return z; }",
                           "    getter x, s;",
                           "    setter x;",
                           "    getter y;",
                           "    getter z;",
                           "}"));
        assertEquals(lines("", "class A {",
                           "    long x;", "    String s;", "    int z;",
                           "    String getS() { return s; }",
                           "    long getZ() { return z; }",
                           "    public long getX() {",
                           "        return x;",
                           "    }",
                           "    public void setX(long x) {",
                           "        this.x = x;",
                           "    }",
                           "}"), java("", "A"));
        assertEquals(List.of("a.sw:7: No field y for getter",
                             "a.sw:8: Method getZ has another return type"), failures);
    }

    @Test
    public void macrosReplaceWholeIdentifiers() {
        // Only the whole identifiers T and n change, so setN and v stay; the unknown and the short
        // use are reported at their own lines and add nothing.
        read("a.sw", lines("@prop(T, n) { T n; void setN(T v) { n = v; } }",
                           "class A {",
                           "    @prop(int, count);",
                           "    @none();",
                           "    @prop(int);",
                           "}"));
        assertEquals(lines("", "class A {",
                           "    int count;",
                           "    void setN(int v) { count = v; }",
                           "}"), java("", "A"));
        assertEquals(List.of("a.sw:4: Unknown macro @none",
                             "a.sw:5: Wrong number of arguments for macro @prop"), failures);
    }

    @Test
    public void bodiesKeepTheirTextAndWeaveThePlaces() {
        // Braces in the string, the character literal and both comments, and the "@x" inside a
        // string, must neither end a body nor make a tag; the doc before the package line is
        // dropped; both @x blocks are woven in order where f names @x, and @package.@class gives
        // p.A.
        read("a.sw", lines("/** lost */ package p;",
                           "class A {",
                           "    String s = \"}@x;\" + '}' /* } */;",
                           "    Object f() { if (s != null) { g(\"@x\"); } // }",
                           "        @x",
                           "    }",
                           "    @x { h(); }",
                           "    @x { return @package.@class.class; }",
                           "}"));
        assertEquals(lines("package p;", "", "class A {",
                           "    String s = \"}@x;\" + '}' /* } */;",
                           "    Object f() { if (s != null) { g(\"@x\"); } // }",
                           "         h();  return p.A.class; ",
                           "        }",
                           "}"), java("p", "A"));
    }

    @Test
    public void modifiersOutsideTheKindsSetAreErrors() {
        // Each line breaks its kind's set, and each is reported while reading goes on.
        read("a.sw", lines("final interface I {}",
                           "class A {",
                           "    transient void f();",
                           "    static A() {}",
                           "    abstract int x;",
                           "    volatile class B {}",
                           "}"));
        assertEquals(List.of("a.sw:1: Modifier final not allowed for an interface",
                             "a.sw:3: Modifier transient not allowed for a method",
                             "a.sw:4: Modifier static not allowed for a constructor",
                             "a.sw:5: Modifier abstract not allowed for a field",
                             "a.sw:6: Modifier volatile not allowed for a class"), failures);
    }

    @Test
    public void membersDefinedTwiceAreErrors() {
        // The second x, f(int) and A() clash whatever their type, return type or parameter name,
        // f(long) does not, and reopening A with parameter x clashes with field x.
        read("a.sw", lines("class A {",
                           "    int x; String x;",
                           "    void f(int a) {} int f(int b);",
                           "    void f(long a) {}",
                           "    A() {} A() {}",
                           "}",
                           "class A(int x) {}"));
        assertEquals(List.of("a.sw:2: Field x is defined twice",
                             "a.sw:3: Method f is defined twice",
                             "a.sw:5: Constructor A is defined twice",
                             "a.sw:7: Field x is defined twice"), failures);
    }

    @Test
    public void syntaxErrorNamesItsLineAndSkipsTheRestOfTheFile() {
        read("a.sw", lines("class A {", "    int x", "    int y;", "}", "class B {}"));
        read("b.sw", "class C {}");
        assertEquals(List.of("a.sw:3: Syntax error: ';' expected"), failures);
        assertNull(rep.find("", null).find("B"));
        assertEquals(lines("", "class C {", "}"), java("", "C"));
    }
}
