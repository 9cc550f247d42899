/*
 * Represents a template as a singly linked list of text nodes and tag nodes, which is printed node
 * by node into an Out. addText and addTag prepend: each returns a new head whose next is the list
 * passed in. A list built this way therefore runs last-added first until reverse restores
 * insertion order. Text nodes print verbatim at the given level, while tag nodes expand against a
 * ClassMember context.
 */
package sweet;

// parse tree for templates.
public abstract class Template {

    private Template next;

    private Template(Template next) { this.next = next; }

    /**
     * Reverses the list in place by relinking each node's next, and returns the new head, or null
     * for a null list. For example, c->b->a becomes a->b->c.
     */
    public static Template reverse(Template t) {
        Template next = null;
        while (t != null) {
            Template r = t.next;
            t.next = next;
            next = t;
            t = r;
        }
        return next;
    }

    public static Template addText(String s, Template next) {
        // A null string adds no node and returns next unchanged.
        return s != null ? new TextTemplate(s,next) : next;
    }

    public static Template addTag(String tag, Template next) {
        return new TagTemplate(tag,next);
    }

    public static Template singleton(String s) {
        return new TextTemplate(s,null);
    }


    public static void print(Out out, int lvl, 
                             Template t, ClassMember context) {
        while (t != null) {
            t.print(out,lvl,context);
            t = t.next;
        }
    }

    protected abstract void print(Out out, int lvl, ClassMember context);
        
    private static class TextTemplate extends Template {
        private String text;

        TextTemplate(String text, Template next) {
            super(next);
            this.text = text;
        }

        protected void print(Out out, int lvl, ClassMember context) {
            out.print(lvl,text);
        }
    }

    private static class TagTemplate extends Template {
        private String tag;

        TagTemplate(String tag, Template next) {
            super(next);
            this.tag = tag;
        }

        private static int fresh = 1;

        protected void print(Out out, int lvl, ClassMember context) {
            if (tag.equals("@fresh")) {
                out.print(Integer.toString(fresh++));
            } else if (tag.equals("@class")) {
                out.print(context.getId());
            } else if (tag.equals("@package")) {
                out.print(context.getPackage().toString());
            } else {
                Places b = Places.find(tag, context.getPlaces());
                if (b != null) {
                    Body.print(out,lvl,b.getBody(),context);
                }
            }
        }
    }
}
