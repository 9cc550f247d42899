package sweet;

/**
 * A class or interface: a top-level class of a package or a member of its outer class. A class
 * can be reopened, which merges a later definition into it.
 */
public class ClassMember extends Member {

    private boolean isInterface;
    private Names   ext;
    private Names   impl;
    private Members members = new Members();
    private Places  places  = null;
    private Package pkg;

    public ClassMember(String id, int mods, String doc, boolean isInterface, Names ext,
                       Names impl, Package pkg) {
        super(id, mods, doc);
        this.isInterface = isInterface;
        this.ext         = ext;
        this.impl        = impl;
        this.pkg         = pkg;
    }

    public Places  getPlaces()  { return this.places; }
    public Package getPackage() { return this.pkg; }

    // Merges a later definition of this class:
    public void reopen(String doc, int mods, Names ext, Names impl) {
        this.ext  = Names.insert(ext, this.ext);
        this.impl = Names.insert(impl, this.impl);
        this.mods |= mods;
        if (this.doc == null) {
            this.doc = doc;
        }
    }

    // Building and searching members:
    public void add(Member m) {
        members.add(m);
    }

    public FieldMember  findField(String id)             { return members.findField(id); }
    public ClassMember  findClass(String id)             { return members.findClass(id); }
    public ConsMember   findCons(Params ps)              { return members.findCons(ps); }
    public MethodMember findMethod(String id, Params ps) { return members.findMethod(id, ps); }

    // Adds code for the place tag, after any code given for it before:
    public void addCode(String tag, Template code) {
        Places p = Places.find(tag, places);
        if (p == null) {
            places = Places.add(tag, places);
            p = places;
        }
        p.setBody(Body.add(code, p.getBody()));
    }

    @Override
    public ClassMember isClass(String id) {
        return id.equals(this.id) ? this : null;
    }

    // Prints the file for this top-level class of package p:
    public void print(Out o, Package p) {
        if (p.getName() != null) {
            o.println("package " + p.getName() + ";");
        }
        Imports.print(o, p.getImports());
        print(o, 0, null);
        o.println();
    }

    @Override
    public void print(Out o, int n, ClassMember outer) {
        o.printPrelude(n, doc, mods);
        o.print(isInterface ? "interface " : "class ");
        o.print(id);
        o.printNames(" extends", ext);
        o.printNames(" implements", impl);
        o.print(" {");
        members.print(o, n+1, this);
        o.println();
        o.indent(n);
        o.print('}');
    }
}
