package sweet;

// Member lists ////////////////////////////////////////////////
public class Members {

    // Members:
    private int     used;
    /**
     * Stays null until the first add; only slots 0..used-1 hold members.
     */
    private Member[] members  = null;

    // Constructor:
    public Members() {
        this.used        = 0;
    }

    // Building members:
    public void add(Member m) {
        if (members==null) {
            // The first add allocates one slot and a full array then doubles, so capacity goes 1,
            // 2, 4, 8.
            members = new Member[1];
        } else if (used==members.length) {
            Member[] t = new Member[members.length*2];
            for (int i=0; i<used; i++) {
                t[i] = members[i];
            }
            members = t;
        }
        members[used++] = m;
    }

    // Members lookup:

    public FieldMember findField(String id) {
        FieldMember r = null;
        // find m such that (m.isField(id)!=null), r = m.isField(id)
        // else r = null
        for (int i=0; i<used; i++) {
            // Stops at the first member in insertion order that answers, so a later member with
            // the same id is never returned; with no members the result is null.
            if ( (r = members[i].isField(id)) != null) {
                break;
            }
        }
        return r;
    }

    public ClassMember findClass(String id) {
        ClassMember r = null;
        // find m such that (m.isClass(id)!=null), r = m.isClass(id)
        // else r = null
        for (int i=0; i<used; i++) {
            if ( (r = members[i].isClass(id)) != null) {
                break;
            }
        }
        return r;
    }

    public ConsMember findCons(Params ps) {
        ConsMember r = null;
        // find m such that (m.isCons(ps)!=null), r = m.isCons(ps)
        // else r = null
        for (int i=0; i<used; i++) {
            if ((r = members[i].isCons(ps)) != null) {
                break;
            }
        }
        return r;
    }

    public MethodMember findMethod(String id, Params ps) {
        MethodMember r = null;
        // find m such that (m.isMethod(id,ps)!=null), r = m.isMethod(id,ps)
        // else r = null
        for (int i=0; i<used; i++) {
            if (( r = members[i].isMethod(id,ps)) != null) {
                break;
            }
        }
        return r;
    }

    // Printing members:
    public void print(Out o, int tw, ClassMember outer) {
        // Members print in the order they were added.
        for (int i=0; i<used; i++) {
            members[i].print(o, tw, outer);
        }
    }

}
