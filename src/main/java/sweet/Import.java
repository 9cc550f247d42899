package sweet;

/**
 * An imported name; an import on demand ends in the component "*".
 */
public class Import {

    private Name name;

    public Import(Name name) {
        this.name = name;
    }

    public Imports addTo(Imports is) {
        return Imports.add(name, is);
    }
}
