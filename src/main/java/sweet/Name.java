package sweet;

/**
 * A dotted name kept from its last component back to the first: a.b.c is
 * Name(Name(Name(null,"a"),"b"),"c").
 */
public class Name {

    // Fields
    private Name   prefix;
    private String id;

    // Creating a name from a prefix and/or id:
    public Name(Name prefix, String id) {
        this.prefix = prefix;
        this.id     = id;
    }
    public Name(String id) {
        this(null, id);
    }

    // Accessor method
    public Name getPrefix() {
        return this.prefix;
    }
    public String getId() {
        return this.id;
    }

    // Converting a dotted name to a regular string:
    @Override
    public String toString() {
        return prefix==null? id : (prefix + "." + id);
    }

    // Comparing dotted names:

    // length(n): number of components in the dotted name n
    private static int length(Name n) {
        int r;
        // Counts components; a null name has length 0.
        for (r=0; n!=null; n=n.prefix) {
            r++;
        }
        return r;
    }

    // drop(n,x): strips the last n components from x
    private static Name drop(int n, Name x) {
        // n must not exceed length(x), or x becomes null and x.prefix throws.
        while (n>0) {
            x=x.prefix;
            n=n-1;
        }
        return x;
    }
    public static int compareTo(Name x, Name y) {
        // similar to String.compareTo():
        // return +ve if x>y, 0 if x=y or -ve if x<y.
        int r = 0;
        if (x == y) {              // same thing, return 0
            return 0;
        } else {
            int dx = length(x);              // length of x
            int dy = length(y);              // length of y
            if (dx>dy) {
                x = drop(dx-dy, x); // drops till dx==dy
                // A longer name is cut to its leading components. If those equal the shorter name,
                // x ranks lower: compareTo(a.b, a) is -1.
                r = -1;
            }
            else if (dy>dx) {
                y = drop(dy-dx, y);
                r = +1;
            }
            while (x!=null) {
                int t = x.id.compareTo(y.id);
                if (t!=0) {
                    // The walk runs from the last component to the first, so the leftmost
                    // differing component decides. For a.b against a.c the result is "b" against
                    // "c", which is negative.
                    r = t;
                }
                x = x.prefix;
                y = y.prefix;
            }
        }
        return r;
    }

}
