/*
 * Runs the tool from the command line: each argument is handled in order, either setting an
 * option, reading a file of definitions with a parser that receives a shared repository, reading
 * more arguments from a file, or writing the repository out as Java source. Because arguments run
 * in order, an output request writes only what earlier arguments put into the repository. Output
 * walks the repository with a visitor for packages, which in turn walks each package with a
 * visitor that writes one file per class.
 */
package sweet;

import compiler.Failure;
import compiler.Handler;
import compiler.JavaSource;
import compiler.Phase;
import compiler.SimpleHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Sweet extends Phase{

    // A field holds the repository that is built during execution:
    private Repository rep;

    // States
    private int maxDepth = 4;
    private boolean verbose;

    // A few constants for displaying version information:
    public static final String version     = "Sweet 0.0.8";
    public static final String description = "Static weaver and editing tool for Java";
    public static final String author      = "Alex Sample";
    public static final String date        = "August 4, 2008";

    // Sweet constructor:
    public Sweet(Handler h, Repository r) {
        super(h);
        this.verbose=true;
        this.rep = r;
    }

    // Main program:
    public static void main(String[] args) {
        if (args == null || args.length == 0) {
            usage();
        } else {
            // One handler collects failures from every step, and one repository is shared by all
            // arguments.
            Sweet sweet = new Sweet(new SimpleHandler(), new Repository());
            for (int i=0; i<args.length; i++) {
                sweet.process(0, args[i]);
            }
            sweet.say("Sweet job complete");
        }
    }

    public static void usage() {
        System.err.println("usage: java sweet.Sweet args...");
        System.err.println("Possible values for the arg strings are:");
        System.err.println(" -help    display this usage message");
        System.err.println(" -version display Sweet version information");
        System.err.println(" -quiet   turn off progress messages");
        System.err.println(" name     read file for definitions");
        System.err.println(" -odir    dump repository to directory");
        System.err.println(" @file    read file for arguments");
        System.err.println(" -Nnum    set maximum argument file nesting");
    }

    public void version() {
        System.err.println(version + ": " + description);
        System.err.println(author + ", " + date);
    }

    // Control verbosity:
    public void say(String s) {
        if(verbose){
            System.out.println(s);
        }
    }


 /**
  * Handles one argument at the given nesting depth. Null, empty, or ';'-prefixed lines are
  * ignored, which lets argument files hold comments.
  */
 public void process(int level, String arg) {

     if ( arg != null && arg.length() != 0 && (arg.charAt(0)!= ';')) {

         // Only -help is matched by prefix; the other options must match exactly, so "-versionx"
         // falls through and is read as an input file name.
         if (arg.startsWith("-help")) {
             usage();
         } else if (arg.equals("-version")) {
             version();
         } else if (arg.equals("-quiet")) {
             this.verbose = false;
         } else if (arg.startsWith("-o")) {
             // The directory name follows -o directly, as in -oout.
             String odir = arg.substring(2);
             if (odir.length()==0) {
                 report(new Failure("Missing output directory name"));
             } else {
                 outputRepository(odir);
             }
         } else if (arg.startsWith("@")) {
             String file = arg.substring(1);
             if (file.length() == 0) {
                 report(new Failure("Missing argument file name"));
             } else {
                 argsFromFile(level, file);
             }
         } else if(arg.startsWith("-N")) {
             if(arg.length()>2) {
                 try {
                     // The count follows -N directly; for example, -N8 sets maxDepth to 8, while
                     // -N0 or -N32 are rejected.
                     int max = Integer.parseInt(arg.substring(2));
                     // maxDepth must be in the range [1..31]
                     if (max <= 0 || max >= 32) {
                         report(new Failure("Maximum nesting is out of range"));
                     } else {
                         maxDepth = max;
                     }
                 } catch(NumberFormatException e) {
                         report(new Failure("Maximum nesting must be numeric"));
                 }
             } else {
                 report(new Failure("Missing value for maximum nesting"));
             }
         } else {
             parseFile(arg);
         }
         // The failure count is checked after every argument, so once the handler counts any
         // failure, including one from a nested argument file, the run ends with status 1 before
         // later arguments are handled.
         if (getHandler().getNumFailures()>0) {
             say("Errors occurred: sweet did not finish");
             System.exit(1);
          }
      } else {
          return;
      }
 }

 public void argsFromFile(int level, String fname) {
     say("Reading arguments from \"" + fname + "\"");

     // Files are read only while level is below maxDepth. With the default of 4, arguments on the
     // command line run at level 0, so up to four argument files can be nested, and a fifth @ line
     // is reported as too deep.
     if (level<this.maxDepth) {
         try {
             BufferedReader r = new BufferedReader(new FileReader(fname));
             String a;
             while ((a = r.readLine()) != null) {
                 // Lines from this file are handled one level deeper than the @ argument that
                 // named it.
                 process(level + 1, a);
             }
             r.close();
     } catch(FileNotFoundException e) {
         report(new Failure("Cannot open input file " + fname));
     } catch(IOException e) {
         report(new Failure("Error reading argument file \"" + fname + "\""));
     }
    } else {
        report(new Failure("Argument files nested too deeply"));
    }
    say("End of arguments from \"" + fname + "\"");
 }

 public void parseFile(String n) {
     say("Reading input from \"" + n + "\"");
     try {
         Handler handler = getHandler();
         FileReader r = new FileReader(n);
         // Wraps the reader as a source, tokenizes it and parses it; the parser receives the
         // shared repository rather than a new one.
         JavaSource source = new JavaSource(handler,n,r);
         SweetLexer lexer = new SweetLexer(handler,source);
         SweetParser parser = new SweetParser(handler,rep,lexer);
         parser.parse();
     } catch(FileNotFoundException e) {
         report(new Failure("Cannot open input file " + n));
     }
 }

 public void outputRepository(String dname) {
     say("Writing repository to \"" + dname + "\"");
     // Only non-empty packages are visited, so no directory is made for a package without classes.
     rep.each(new RepositoryOutput(getHandler(), new File(dname)));
 }

    static class PackageOutput extends Phase implements Package.Visitor {

        // Package information:
        private File    pkgDir;           // name of directory for package
        private Package pkg;              // reference to the package itself

        // Constructor
        public PackageOutput(Handler h, File dir, Package p) {
            super(h);
            this.pkgDir = dir;
            this.pkg = p;
        }

        // Package.Visitor implementation:
        @Override
        public void at(ClassMember cm) {
            // The file for this class has the form class.java in the pkgDir directory
            File file = new File(pkgDir, cm.getId() + ".java");

            // Test if file writeable, if exists
            if(file.exists()){
                // An existing read-only file is reported and skipped, and the package's other
                // classes are still written.
                if (!file.canWrite()) {
                    report( new Failure("Cannot write to file \""+file.getName()+"\""));
                    return;
                }
            }

            Out out = null;
            try
            {
                // Each class goes to its own file named after the class id, in the package's
                // directory; the finally block closes the output even when printing fails.
                out = new PrintWriterOut(cm.getId(), new PrintWriter(new FileWriter(file)));
                cm.print(out, pkg);
            } catch (IOException e) {
                report( new Failure("Error writing to file \""+file.getName()+"\""));
            } finally {
                if(out!=null) {
                    out.close();
                }
            }
         }
    }

    static class RepositoryOutput extends Phase implements Repository.Visitor {

        // Field:
        private File outDir;

        // Constructor:
        public RepositoryOutput(Handler h, File dir) {
            super(h);
            this.outDir = dir;
        }

        // Repository.Visitor implementation:
        @Override
        public void at(Package p) {
            // A package named a.b.c maps to outDir/a/b/c, and mkdirs creates any missing levels.
            // If creation fails, or the path is an existing plain file, isDirectory is false and
            // the failure is reported.
            File dir = makePackageDir(outDir, p.getName());
            if (!dir.exists()) {
                dir.mkdirs(); //=create all directories in the package name.
            }
            if (dir.isDirectory()) {
                p.each(new PackageOutput(getHandler(),dir,p));
            } else {
                report( new Failure("Cannot write to directory "+dir));
            }
        }

        // Turn package name into directory:
        private static File makePackageDir(File out, Name n) {
            // A null prefix ends the recursion at the output directory, so the outermost name part
            // becomes the first subdirectory.
            if (n == null) {
                return out;
            } else {
                return new File(makePackageDir(out, n.getPrefix()), n.getId());
            }
        }
    }

}
