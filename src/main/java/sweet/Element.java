package sweet;

/**
 * Anything with an id: packages and the members of classes.
 */
public abstract class Element {

    protected String id;

    public Element(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    // A package prints as its dotted name, empty for the unnamed package.
    @Override
    public String toString() {
        return this.id;
    }
}
