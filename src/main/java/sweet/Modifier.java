/*
 * Represents Java modifiers as bit flags in an int, one bit per keyword, with predefined unions
 * for the modifiers each kind of declaration accepts. It also turns a flag set back into source
 * text.
 */
package sweet;

// Class for implementing access modifiers and other keywords ////////
public class Modifier {

    // Possible modifiers:             // values for Modifier.java definitions
    public static final int                     // ============================
        PUBLIC       = 0x0001,                  //  0 0 0 0 0 0 0 0 0 0 0 1
        PROTECTED    = 0x0002,                  //  0 0 0 0 0 0 0 0 0 0 1 0
        PRIVATE      = 0x0004,                  //  0 0 0 0 0 0 0 0 0 1 0 0
        STATIC       = 0x0008,                  //  0 0 0 0 0 0 0 0 1 0 0 0
        ABSTRACT     = 0x0010,                  //  0 0 0 0 0 0 0 1 0 0 0 0
        FINAL        = 0x0020,                  //  0 0 0 0 0 0 1 0 0 0 0 0
        NATIVE       = 0x0040,                  //  0 0 0 0 0 1 0 0 0 0 0 0
        SYNCHRONIZED = 0x0080,                  //  0 0 0 0 1 0 0 0 0 0 0 0
        TRANSIENT    = 0x0100,                  //  0 0 0 1 0 0 0 0 0 0 0 0
        VOLATILE     = 0x0200,                  //  0 0 1 0 0 0 0 0 0 0 0 0
        STRICTFP     = 0x0400;                  //  0 1 0 0 0 0 0 0 0 0 0 0

    // Useful sets of (compatible) modifiers:
    public static final int                     // ============================
    NONE         = 0, // none                    //  0 0 0 0 0 0 0 0 0 0 0 0
    ACCESS       = PUBLIC|PROTECTED|PRIVATE,    //  0 0 0 0 0 0 0 0 0 1 1 1
    CLASS        = ACCESS|STATIC|FINAL|ABSTRACT|STRICTFP, //  0 1 0 0 0 0 1 1 1 1 1 1
    INTERFACE    = ACCESS|STATIC|ABSTRACT|STRICTFP, //  0 1 0 0 0 0 0 1 1 1 1 1 <-- CLASS without FINAL
    FIELD        = PUBLIC|PROTECTED|PRIVATE|STATIC|FINAL|TRANSIENT|VOLATILE, //  0 0 1 1 0 0 1 0 1 1 1 1
    METHOD       = ACCESS|STATIC|ABSTRACT|FINAL|NATIVE|SYNCHRONIZED|STRICTFP, //  0 1 0 0 1 1 1 1 1 1 1 1
    CODEBLOCK    = STATIC,                      //  0 0 0 0 0 0 0 0 1 0 0 0
    CONSTRUCTOR  = PUBLIC|PROTECTED|PRIVATE;    //  0 0 0 0 0 0 0 0 0 1 1 1

    // Transform to string:
    private static StringBuffer buf = new StringBuffer();

    /**
     * Builds the keyword text for a flag set in a fixed order, each keyword followed by a space;
     * for example PUBLIC|STATIC|FINAL (0x0029) gives "public static final ", and 0 gives an empty
     * string. All calls write into one shared buffer, and the String returned by toString is taken
     * before the next call starts.
     */
    public static String toString(int mod) {
        // Clears what the previous call left in the shared buffer; without this, keywords would
        // pile up across calls.
        buf.setLength(0); // resets buf
        // if (mod contains modifier) buf += modifier
        addModifierString(mod, PUBLIC     , "public");
        // The order of these calls, not the order of the bits, sets the keyword order in the
        // output; bits not listed here, such as 0x0800 and above, produce no text.
        addModifierString(mod, PROTECTED  , "protected");
        addModifierString(mod, PRIVATE    , "private");
        addModifierString(mod, STATIC     , "static");
        addModifierString(mod, ABSTRACT   , "abstract");
        addModifierString(mod, FINAL      , "final");
        addModifierString(mod, NATIVE     , "native");
        addModifierString(mod, SYNCHRONIZED, "synchronized");
        addModifierString(mod, TRANSIENT  , "transient");
        addModifierString(mod, VOLATILE   , "volatile");
        addModifierString(mod, STRICTFP   , "strictfp");
        return buf.toString();
    }

    // Helpful when creating String representations in toString:
    private static void addModifierString(int mod, int mask, String ms) {
        // A keyword is added when any bit of the mask is set in mod; every mask passed here has a
        // single bit.
        if ( (mod&mask)!=0) {
            // add ms to buf with trailing space
            buf.append(ms).append(' ');
        }
    }

}
