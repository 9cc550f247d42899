/*
 * A field with its type and optional initialiser; a lookup by id finds it only on an equal id, and
 * printing gives modifiers, type, id, initialiser and a semicolon.
 */
package sweet;

public class FieldMember extends Member {

    private Type     type;
    private Template init;   // null when the field has no initialiser

    public FieldMember(String doc, int mods, Type type, String id, Template init) {
        super(id, mods, doc);
        this.type = type;
        this.init = init;
    }

    public Type getType() {
        return this.type;
    }

    @Override
    public FieldMember isField(String id) {
        return id.equals(this.id) ? this : null;
    }

    @Override
    public void print(Out o, int n, ClassMember outer) {
        o.printPrelude(n, doc, mods);
        o.print(type);
        o.print(id);
        if (init != null) {
            // The template holds the text after the "=" with its leading space, so "x = 1;" prints
            // as "int x = 1;".
            o.print(" =");
            Template.print(o, n, init, outer);
        }
        o.print(';');
    }
}
