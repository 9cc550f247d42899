package sweet;

/**
 * A list of bodies keyed by tag. New entries are prepended with a null body until setBody is
 * called.
 */
public class Places {

    //  Fields
    private  String tag;
    private Body   body;
    private Places next;

    //  Constructors:
    private Places(String tag, Body body, Places next) {
       this.tag   = tag;
       this.body  = body;
       this.next  = next;
    }

    //  Access methods:
    public void setBody(Body body) {
       this.body = body;
    }
    public Body getBody() {
       return this.body;
    }

    //  Finding an entry with a given tag:
    public static Places find(String tag, Places list) {
       // Returns the first match, so the newest entry with a tag shadows older ones.
       while (list!=null) {
          if (list.tag.equals(tag)) {
             return list;
          }
          list = list.next;
       }
       return null;
    }

    //  Add a new entry to a list:
    public static Places add(String tag, Places list) {
       return new Places(tag, null, list);
    }

}
