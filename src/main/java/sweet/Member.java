package sweet;

/**
 * A member of a class. Each lookup answers null unless this member is the one asked for.
 */
public abstract class Member extends Element {

    protected int    mods;
    protected String doc;

    public Member(String id, int mods, String doc) {
        super(id);
        this.mods = mods;
        this.doc  = doc;
    }

    public FieldMember isField(String id) {
        return null;
    }

    public ClassMember isClass(String id) {
        return null;
    }

    public ConsMember isCons(Params ps) {
        return null;
    }

    public MethodMember isMethod(String id, Params ps) {
        return null;
    }

    // Prints this member at indentation level n, inside class outer:
    public abstract void print(Out o, int n, ClassMember outer);
}
