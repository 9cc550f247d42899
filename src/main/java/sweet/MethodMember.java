package sweet;

/**
 * A function member with a return type; overloads are told apart by parameter types only, never by
 * return type.
 */
public class MethodMember extends FuncMember {

    // Members
    private Type ret;

    // Constructor:
    public MethodMember( String    id
                       , int       mods
                       , Type      ret
                       , String    doc
                       , Params    params
                       , Names     vars     // local variables used in body
                       , Template  template
                       ) {
        super(id, mods, doc, params, vars, template);
        // A null ret stands for void, and Out.print(Type) then prints "void ".
        this.ret = ret;
    }

    // Type tests:
    public boolean returnTypeIs(Type t) {
        // a null return type stands for void;
        // otherwise t must equal this.ret
        return this.ret==null? (t==null) : (t!=null && this.ret.eq(t));
    }

    // Name and parameter lookups:
    @Override
    public MethodMember isMethod(String i, Params ps) {
        // if (this.id equals i) and parameter types match, return this
        // else null
        return i.equals(this.id) && Params.eq(ps, this.params) ? this : null;
    }

    // Printing:
    @Override
    public void printRetType(Out o) {
        // print return type
        o.print(ret);
    }
}
