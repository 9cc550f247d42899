/*
 * A constructor member: a lookup by parameter list finds it only when the lists are equal, and it
 * prints nothing before its id.
 */
package sweet;

public class ConsMember extends FuncMember {

    public ConsMember(String id, int mods, String doc, Params params, Names vars,
                      Template template) {
        super(id, mods, doc, params, vars, template);
    }

    @Override
    public ConsMember isCons(Params ps) {
        return Params.eq(ps, this.params) ? this : null;
    }

    // A constructor has no return type.
    @Override
    public void printRetType(Out o) {
    }
}
