package sweet;

/**
 * The imports of a package in the order they were first read; null is the empty list.
 */
public class Imports {

    private Name    name;
    private Imports rest;

    private Imports(Name name) {
        this.name = name;
    }

    // Appends n at the tail unless it is there already:
    public static Imports add(Name n, Imports is) {
        if (is == null) {
            return new Imports(n);
        }
        if (Name.compareTo(n, is.name) != 0) {
            is.rest = add(n, is.rest);
        }
        return is;
    }

    public static void print(Out o, Imports is) {
        for (; is != null; is = is.rest) {
            o.println("import " + is.name + ";");
        }
    }
}
