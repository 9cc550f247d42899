package sweet;

/**
 * A method or constructor: parameters and a body, or no body (null template) for a declaration.
 */
public abstract class FuncMember extends Member {

    protected Params   params;
    protected Names    vars;       // local variables used in body
    protected Template template;

    public FuncMember(String id, int mods, String doc, Params params, Names vars,
                      Template template) {
        super(id, mods, doc);
        this.params   = params;
        this.vars     = vars;
        this.template = template;
    }

    // Prints what stands between the modifiers and the id:
    public abstract void printRetType(Out o);

    @Override
    public void print(Out o, int n, ClassMember outer) {
        o.printPrelude(n, doc, mods);
        printRetType(o);
        o.print(id);
        o.print(params);
        if (template == null) {
            o.print(';');
        } else {
            o.print(" {");
            Template.print(o, n+1, template, outer);
            o.print('}');
        }
    }
}
