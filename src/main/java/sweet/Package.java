package sweet;

public class Package extends Element {

    private Name    name;
    private Imports imports;
    private Index   classes;

    /**
     * An unbalanced binary search tree of classes keyed by id with String.compareTo. Its shape
     * depends on the order of insertion.
     */
    private static class Index {
        private Index      left;
        private ClassMember cm;
        private Index      right;

        private Index(ClassMember cm) {
            this.cm = cm;
        }

        // Find a class in the binary search tree:
        static ClassMember find(Index i, String id) {
            if (i==null) {
                return null;
            } else if (id.compareTo(i.cm.getId())==0) {
                return i.cm;
            } else if (id.compareTo(i.cm.getId())<0) {
                return find(i.left, id);
            }
            return find(i.right, id);
        }

        // Add an element (the same class object is not added twice):
        static Index add(Index i, ClassMember cm) {
            if (i==null) {
                return new Index(cm);
            }
            if (cm!=i.cm) {
                // Only the identical object is skipped. Another class with an equal id goes left,
                // below the earlier one, so find keeps returning the one added first.
                if (cm.getId().compareTo(i.cm.getId())<=0) {
                    i.left = add(i.left, cm);
                } else {
                    i.right = add(i.right, cm);
                }
            }
            return i;
        }

        // Visitor framework:
        static void each(Index i, Visitor v) {
            if (i!=null) {
                // An in-order walk visits classes in ascending id order, including classes with
                // equal ids.
                each(i.left, v);
                v.at(i.cm);
                each(i.right, v);
            }
        }
    }

    public interface Visitor {
        // Called to process a class found in a package:
        void at(ClassMember c);
    }

    // Create a new package:
    public Package(String id, Name name) {
        super(id);
        this.name    = name;
        this.classes = null;
        this.imports = null;
    }

    public    Name    getName() { return this.name; }
    public Imports getImports() { return this.imports; }

    // Managing imports for a package:
    public void addImport(Import i) {
        imports = i.addTo(imports);
    }

    // Managing classes for a package:
    public void add(ClassMember c) {
        classes = Index.add(classes, c);
    }

    public ClassMember find(String id) {
        return Index.find(classes, id);
    }

    /**
     * Only classes count; a package holding only imports is empty and Repository.each skips it.
     */
    public boolean isEmpty() {
        return classes==null;
    }

    public void each(Visitor v) {
        Index.each(classes, v);
    }


}
