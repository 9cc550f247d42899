package sweet;

/**
 * The code given for one place of a class, as a list of templates in reading order.
 */
public class Body {

    private Template code;
    private Body     next;

    private Body(Template code, Body next) {
        this.code = code;
        this.next = next;
    }

    // Appends code at the tail:
    public static Body add(Template code, Body b) {
        if (b == null) {
            return new Body(code, null);
        }
        b.next = add(code, b.next);
        return b;
    }

    public static void print(Out out, int lvl, Body b, ClassMember context) {
        for (; b != null; b = b.next) {
            Template.print(out, lvl, b.code, context);
        }
    }
}
