/*
 * Models Java types: eight shared primitive constants, class types that wrap a Name, and array
 * types built from an element type. Comparison goes through eq rather than equals: primitives
 * compare by identity, class types by Name.compareTo, and arrays by recursively comparing element
 * types.
 */
package sweet;

public abstract class Type {
    public static final Type Boolean = new PrimType("boolean");
    public static final Type Byte    = new PrimType("byte");
    public static final Type Short   = new PrimType("short");
    public static final Type Int     = new PrimType("int");
    public static final Type Long    = new PrimType("long");
    public static final Type Char    = new PrimType("char");

    public static final Type Double  = new PrimType("double");
    public static final Type Float   = new PrimType("float");

    public abstract boolean eq(Type t);

    public static Type klass(Name name) { 
        return new KlassType(name);
    }

    /**
     * Caches this type's array type, so repeated arrayOf calls on one instance return the same
     * object. For example, Int.arrayOf().arrayOf() prints as int[][].
     */
    private Type arrayOf;
    public Type arrayOf() {
        if (arrayOf == null) {
            arrayOf = new ArrayType(this);
        }
        return arrayOf;
    }

    private static final class KlassType extends Type {
        public KlassType(Name name) { this.name = name; }
        
        public boolean eq(Type other) {
            if (other instanceof KlassType) {
                KlassType t = (KlassType) other;
                // Two distinct KlassType objects whose names compare equal are eq.
                return Name.compareTo(name,t.name) == 0;
            } else {
                return false;
            }
        }
        
        public String toString() { return name.toString(); }
        
        private Name name;
    }

    private static final class ArrayType extends Type {
        ArrayType(Type element) { 
            this.element = element;
        }
        
        public boolean eq (Type other) {
            if (other instanceof ArrayType) {
                // Delegates to the element types' eq, so comparing int[][] with int[][] recurses
                // down to the primitive identity check.
                return ((ArrayType)other).element.eq(element);
            } else {
                return false;
            }
        }
        
        public String toString() {
            return element.toString()+"[]";
        }
        
        private Type element;
    }

    private static final class PrimType extends Type {
        private PrimType(String id) { this.id = id; }
        
        public boolean eq (Type other) {
            // Identity is enough here because, in the code shown, only the constants above create
            // PrimType instances.
            return this==other;
        }
        
        public String toString() { return id; }
        
        private String id;
    }
}
