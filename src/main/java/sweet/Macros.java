package sweet;

/**
 * A list of macro definitions, newest first.
 */
public class Macros {

    private String   name;
    private String[] params;
    private String   body;
    private Macros   next;

    public Macros(String name, String[] params, String body, Macros next) {
        this.name   = name;
        this.params = params;
        this.body   = body;
        this.next   = next;
    }

    public static Macros find(String name, Macros list) {
        while (list != null && !list.name.equals(name)) {
            list = list.next;
        }
        return list;
    }

    /**
     * The body with each whole identifier that names a parameter replaced by the matching
     * argument, or null when the number of arguments is wrong.
     */
    public String expand(String[] args) {
        if (args.length != params.length) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        int i = 0;
        while (i < body.length()) {
            int j = i;
            while (j < body.length() && Character.isJavaIdentifierPart(body.charAt(j))) {
                j++;
            }
            if (j == i) {
                b.append(body.charAt(i++));
            } else {
                String word = body.substring(i, j);
                for (int p = 0; p < params.length; p++) {
                    if (params[p].equals(word) && Character.isJavaIdentifierStart(word.charAt(0))) {
                        word = args[p];
                        break;
                    }
                }
                b.append(word);
                i = j;
            }
        }
        return b.toString();
    }
}
