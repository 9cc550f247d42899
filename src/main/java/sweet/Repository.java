/*
 * Holds every package seen so far, looked up by dotted name, plus a chain of macros that addMacro
 * builds by linking each new definition to the previous chain.
 */
package sweet;

public class Repository {

    // Fields
    private Package[] packages;
    private Macros    macros;

    public Repository() {
        this.packages = new Package[1];
        this.macros   = null;
    }

    /**
     * Returns the package whose name compares equal to n, creating it with id if none matches.
     * Packages fill the array from index 0, and the first null ends the search. When the array is
     * full it doubles, for example from 1 slot to 2, before the new package is stored at index i.
     */
    public Package find(String id, Name n) {
        int i = 0;
        for (i=0; i<packages.length && packages[i]!=null; i++) {
            if (Name.compareTo(n, packages[i].getName())==0) {
                return packages[i];
            }
        }
        if (i>=packages.length) {
            Package[] np = new Package[2*packages.length];
            for (i=0; i<packages.length; i++) {
                np[i] = packages[i];
            }
            packages = np;
        }
        packages[i] = new Package(id, n);
        return packages[i];
    }

    public interface Visitor {
        // Called to process a non-empty package found in the repository:
        void at(Package p);
    }

    public void each(Visitor v) {
        for (int i=0; i<packages.length && packages[i]!=null; i++) {
        if (!packages[i].isEmpty()) {
                v.at(packages[i]);
            }
        }
     }

    public Macros findMacro(String n) {
        return Macros.find(n, macros);
    }

    public void addMacro(String n, String[] ps, String body) {
        macros = new Macros(n, ps, body, macros);
    }
}
