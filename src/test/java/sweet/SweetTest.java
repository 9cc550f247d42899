/*
 * Tests the Sweet command-line tool by starting it as a separate JVM whose working directory is a
 * fresh temporary directory, then capturing its exit status, standard output and standard error
 * into fields. Each test writes input files with write, calls run with arguments, and checks
 * status, out, err and the files produced under that directory. Each run call overwrites all three
 * captured fields, so assertions see only the latest run. The last test also compiles the
 * generated source with the system Java compiler.
 */
package sweet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Test;

/**
 * The command-line jobs, each run as its own process so that the exit status can be seen.
 */
public class SweetTest {

    /**
     * Created anew before each test; relative names such as "a.sw" and "-oout" resolve against it
     * because it is the child's working directory.
     */
    private Path dir;
    private int status;
    private String out;
    private String err;

    @Before
    public void makeDir() throws Exception {
        dir = Files.createTempDirectory("sweet");
    }

    private Path write(String name, String text) throws Exception {
        // Replaces any existing file of the same name.
        return Files.writeString(dir.resolve(name), text);
    }

    private String read(String name) throws Exception {
        return Files.readString(dir.resolve(name));
    }

    private void run(String... args) throws Exception {
        // Uses the same Java installation and class path as the test JVM, so the child finds
        // sweet.Sweet.
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "sweet.Sweet"));
        cmd.addAll(Arrays.asList(args));
        // Output goes to files rather than pipes, and each run truncates them, so earlier output
        // never leaks into the next check.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile())
            .redirectOutput(dir.resolve("stdout").toFile())
            .redirectError(dir.resolve("stderr").toFile()).start();
        // Blocks until the child exits, so both files are complete before they are read.
        status = p.waitFor();
        out = read("stdout");
        err = read("stderr");
    }

    @Test
    public void usageAndVersion() throws Exception {
        run();
        assertTrue(err.startsWith("usage: java sweet.Sweet"));
        run("-helpme");
        assertTrue(err.startsWith("usage: java sweet.Sweet"));
        run("-version");
        assertEquals("Sweet 0.0.8: Static weaver and editing tool for Java\n"
                     + "Alex Sample, August 4, 2008\n", err);
        // Only the status of the -version run is checked; the earlier runs' statuses were
        // overwritten.
        assertEquals(0, status);
    }

    @Test
    public void quietStopsProgressMessagesAfterIt() throws Exception {
        write("a.sw", "");
        // Only the first read of a.sw is reported; after -quiet the second read prints nothing.
        run("a.sw", "-quiet", "a.sw");
        assertEquals("Reading input from \"a.sw\"\n", out);
    }

    @Test
    public void writesEachNonEmptyPackageAfterWhatWasRead() throws Exception {
        write("a.sw", "package a.b; class C {} package d; import x.Y;");
        // The output directory in force after reading is "out", so nothing goes under "before";
        // package d holds only an import and no type, so no directory is made for it.
        run("-obefore", "a.sw", "-oout");
        assertEquals(0, status);
        assertFalse(new File(dir.toFile(), "before").exists());
        assertTrue(new File(dir.toFile(), "out/a/b/C.java").isFile());
        assertFalse(new File(dir.toFile(), "out/d").exists());
    }

    @Test
    public void readsArgumentFilesToTheirDepth() throws Exception {
        write("a.sw", "class A {}");
        // Expected output implies lines starting with ';' and blank lines are skipped as
        // arguments.
        write("args", "; a comment\n\na.sw\n-oout\n");
        write("nest", "@args\n");
        run("@nest");
        assertEquals(0, status);
        assertTrue(new File(dir.toFile(), "out/A.java").isFile());
        // With a limit of 1, nest can be opened but the args file it names cannot.
        run("-N1", "@nest");
        assertEquals(1, status);
        assertTrue(err.contains("Argument files nested too deeply"));
        assertFalse(new File(dir.toFile(), "A.java").exists());
    }

    @Test
    public void anyFailureEndsTheRunWithStatus1() throws Exception {
        String[][] cases = {
            {"-o", "Missing output directory name"},
            {"missing.sw", "Cannot open input file missing.sw"},
            {"@", "Missing argument file name"},
            {"-N0", "Maximum nesting is out of range"},
            {"-Nx", "Maximum nesting must be numeric"},
            {"-N", "Missing value for maximum nesting"},
        };
        for (String[] c : cases) {
            // The expected err holds only the error message, so -version prints nothing once an
            // earlier argument has failed.
            run(c[0], "-version");
            assertEquals(c[0], 1, status);
            assertEquals(c[0], c[1] + "\n", err);
            assertTrue(out.endsWith("Errors occurred: sweet did not finish\n"));
        }
    }

    @Test
    public void writesTheJavaOfTheDefinitions() throws Exception {
        write("a.sw", String.join("\n",
            "package p.q;",
            "import java.util.List;",
            "import java.io.*;",
            "/** A point. */",
            "public class Point extends Object {",
            "    private static final int ZERO = 0;",
            "    protected List names;",
            "    public Point() {",
            "        @init",
            "    }",
            "    abstract static class Inner {",
            "        abstract int size();",
            "    }",
            "}",
            ""));
        // The @init block here supplies the text that replaces the @init marker inside the
        // constructor of a.sw's Point.
        write("b.sw", "package p.q;\nimport java.util.List;\nclass Point { @init { names = null; } }\n");
        run("a.sw", "b.sw", "-oout");
        assertEquals(0, status);
        assertEquals(String.join("\n",
            "package p.q;",
            "import java.util.List;",
            "import java.io.*;",
            "",
            "/** A point. ",
            " */",
            "public class Point extends Object {",
            "    private static final int ZERO = 0;",
            "    protected List names;",
            "    public Point() {",
            "         names = null; ",
            "        }",
            "    static abstract class Inner {",
            "        abstract int size();",
            "    }",
            "}",
            ""), read("out/p/q/Point.java"));
        // Returns 0 only if compilation succeeds, proving the woven output is valid Java and not
        // just the expected text.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-d", dir.resolve("classes").toString(), dir.resolve("out/p/q/Point.java").toString()));
    }
}
