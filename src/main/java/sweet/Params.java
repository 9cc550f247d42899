package sweet;

/**
 * A parameter list as a singly linked chain in declaration order; null is the empty list.
 */
public class Params {

    // Fields
    private String  doc;
    private int     mods;
    private Type    type;
    private String  id;
    private Params  rest;

    // Constructor: (just simple parameters, no rest)
    private Params(String doc, int mods, Type type, String id) {
        this.doc = doc;
        this.mods = mods;
        this.type = type;
        this.id = id;
    }
    // Constructor: (extend existing parameter list)
    private Params( String doc
                  , int mods
                  , Type type
                  , String id
                  , Params rest
                  ) {
        this(doc, mods, type, id);
        this.rest = rest;
    }

/**
 * Every parameter becomes a field of cm with the same doc, modifiers, type and id, in list order.
 */
public static void addFieldsTo(ClassMember cm, Params p) {
    while (p!=null) {
        cm.add( new FieldMember(p.doc, p.mods, p.type, p.id, null) );
        p = p.rest;
    }
}

    // Acccess methods:
    public int     getModifiers() { return this.mods; }
    public Type    getType()      { return this.type; }
    public String  getId()        { return this.id;   }
    public Params  getRest()      { return this.rest; }

    // Building lists of parameters:
    public static Params add(String doc, int mods, Type type, String id, Params ps) {
        // Appends at the tail, changing ps in place. Recursion depth equals the list length.
        if (ps == null) {
            return new Params(doc, mods, type, id);
        } else {
            ps.rest = add(doc, mods, type, id, ps.rest);
            return ps;
        }
    }

    public static Params append(Params ps1, Params ps2) {
    if (ps1 == null) {
            return ps2;
        } else {
            // Copies the nodes of ps1 and shares ps2 as the tail, so ps1 is left unchanged.
            return new Params(ps1.doc, ps1.mods, ps1.type, ps1.id, append(ps1.rest, ps2));
        }
    }

    // Compare lists of parameters:
    public static boolean eq(Params ps1, Params ps2) {
        // True if both Params lists have the same length and equal types
        // ps1 is Params list 1
        // ps2 is Params list 2
        while ( (ps1 != null) && (ps2 != null)) {
            // Only types are compared, and names and modifiers are ignored; every type in ps1 must
            // be non-null.
            if (ps1.type.eq(ps2.type)) {
                ps1 = ps1.rest;
                ps2 = ps2.rest;
            } else {
                return false;
            }
        }
        // Lists of different length are never equal.
        return ((ps1 == null) && (ps2 == null));
    }

}
