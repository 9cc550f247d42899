/*
 * Defines the integer codes that name each kind of token: keywords, literals, identifiers,
 * operators and the extra kinds DOC, SETTER, GETTER, MACRO, TAG and SPLICE. Classes that implement
 * this interface can use these names without qualification.
 */
package sweet;

public interface SweetTokens {
    /**
     * ENDINPUT is zero, so an int code that was never assigned compares equal to end of input.
     */
    int ENDINPUT         =  0;  
    int ABSTRACT         =  1;  
    /**
     * Operator tokens carry their spelling in a trailing comment; keywords and literal kinds are
     * named by their constant alone.
     */
    int ADDASS           =  2;  // +=
    int ANDASS           =  3;  // &=
    int BOOLEAN          =  4;  
    int BREAK            =  5;  
    int BYTE             =  6;  
    int CAND             =  7;  // &&
    int CASE             =  8;  
    int CATCH            =  9;  
    int CHAR             = 10;  
    int CHARLIT          = 11;  
    int CLASS            = 12;  
    int CONST            = 13;  
    int CONTINUE         = 14;  
    int COR              = 15;  // ||
    int DECR             = 16;  // --
    int DEFAULT          = 17;  
    int DIVASS           = 18;  // /=
    int DO               = 19;  
    int DOUBLE           = 20;  
    int ELSE             = 21;  
    int EQEQ             = 22;  // ==
    int EXTENDS          = 23;  
    int FALSE            = 24;  
    int FINAL            = 25;  
    int FINALLY          = 26;  
    int FLOAT            = 27;  
    int FLOATLIT         = 28;  
    int FOR              = 29;  
    int GEQ              = 30;  // >=
    int GOTO             = 31;  
    int IDENT            = 32;  
    /**
     * The codes are not contiguous: 33, 37 and 38 are skipped here, and more gaps follow. A
     * numeric range between two codes can therefore include values that name no token.
     */
    int IF               = 34;  
    int IMPLEMENTS       = 35;  
    int IMPORT           = 36;  
    int INCR             = 39;  // ++
    int INSTANCEOF       = 48;  
    int INT              = 49;  
    int INTERFACE        = 50;  
    int INTLIT           = 51;  
    int LEQ              = 52;  // <=
    int LL               = 53;  // <<
    int LLASS            = 54;  // <<=
    int LONG             = 55;  
    int MULASS           = 56;  // *=
    int NATIVE           = 57;  
    int NEQ              = 64;  // !=
    int NEW              = 65;  
    int NULL             = 66;  
    int ORASS            = 67;  // |=
    int PACKAGE          = 68;  
    int PRIVATE          = 69;  
    int PROTECTED        = 70;  
    int PUBLIC           = 71;  
    int REMASS           = 72;  // %=
    int RETURN           = 73;  
    int RR               = 74;  // >>
    int RRASS            = 75;  // >>=
    int RRR              = 76;  // >>>
    int RRRASS           = 77;  // >>>=
    int SHORT            = 78;  
    int STATIC           = 79;  
    int STRICTFP         = 80;  
    int STRINGLIT        = 81;  
    int SUBASS           = 82;  // -=
    int SUPER            = 83;  
    int SWITCH           = 84;  
    int SYNCHRONIZED     = 85;  
    int THIS             = 86;  
    int THROW            = 87;  
    int THROWS           = 88;  
    int TRANSIENT        = 89;  
    int TRUE             = 90;  
    int TRY              = 92;  
    int VOID             = 95;  
    int VOLATILE         = 96;  
    int WHILE            = 97;  
    int XORASS           = 98;  // ^=
    /**
     * The six codes from DOC to SPLICE follow right after XORASS and have no matching Java keyword
     * or operator.
     */
    int DOC              = 99;
    int SETTER           =100;  // setter
    int GETTER           =101;  // getter
    int MACRO            =102;
    int TAG              =103;
    int SPLICE           =104;
    /**
     * error is the largest code, 105, so an array indexed by token code needs 106 slots. It is
     * also the only constant not written in upper case.
     */
    int error            =105;
}
