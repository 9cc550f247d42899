/*
 * Keeps a set of dotted names as a singly linked list sorted in ascending Name.compareTo order,
 * with no duplicates. Insert changes the existing cells in place and returns the list head, which
 * callers must keep.
 */
package sweet;

public class Names {

    // Fields
    private Name  name;
    private Names rest;

    // Constructor:
    private Names(Name name, Names rest) {
        this.name = name;
        this.rest = rest;
    }

    // Access methods:
    public Name getName() {
        return this.name;
    }

    public Names getRest() {
        return this.rest;
    }

    // Building sets of names:
    public static boolean contains(Names ns, Name n) {
        // Stops at the first cell ordered after n, because the sorted order means n cannot appear
        // later.
        while (ns!=null) {
            int ord = Name.compareTo(n, ns.name);
            if (ord==0) {
                return true;    // name found
            } else if (ord<0) {
                return false;   // gone too far!
            } else {
                ns = ns.rest;   // look further on
            }
        }
        return false;
    }

    public static Names insert(Name n, Names ns) {
        if (ns!=null) {
            int ord = Name.compareTo(n, ns.name);
            if (ord==0) {
                return ns;
            } else if (ord>0) {
                // Links n into the tail in place, so every holder of this list sees the change.
                ns.rest = insert(n, ns.rest);
                return ns;
            }
        }
        return new Names(n, ns);
    }

    public static Names insert(Names xs, Names ys) {
        while (xs!=null) {
            ys = insert(xs.name, ys);
            xs = xs.rest;
        }
        return ys;
    }
}
