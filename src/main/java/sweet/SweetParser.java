/*
 * Reads a definition file with one token of look-ahead held in token: items are package and import
 * lines, macro definitions and classes, and class bodies hold fields, methods, constructors,
 * accessors, code for places, macro uses and nested classes. Bodies and initialisers are read in
 * the lexer's text mode through text. Classes land in the current package pkg, which each package
 * line replaces, and a class met again is reopened. A macro use re-lexes the expanded text with a
 * second parser reading into the same class.
 */
package sweet;

import compiler.Failure;
import compiler.Handler;
import compiler.JavaSource;
import compiler.Phase;

import java.io.StringReader;

/**
 * Reads the items of one definition file into the repository. A syntax error is thrown as a
 * Failure, which skips the rest of the file; other errors are reported and reading goes on.
 */
public class SweetParser extends Phase implements SweetTokens {

    private Repository rep;
    private SweetLexer lexer;
    private Package    pkg;     // the current package
    private int        token;   // the current token
    /**
     * Kept only because a macro definition stores the raw text of its body rather than its
     * template.
     */
    private String     raw;     // the raw text of the last body read
    /**
     * Set at the first token after the docs of each item or member, so reported errors name the
     * line where that item starts, not the line of the current token.
     */
    private String     at;      // file and line where the current item or member starts

    public SweetParser(Handler handler, Repository rep, SweetLexer lexer) {
        super(handler);
        this.rep   = rep;
        this.lexer = lexer;
        this.pkg   = rep.find("", null);
    }

    public void parse() {
        parse(null);
    }

    // Reads items, or with a class cm, the members of a macro expansion into cm:
    private void parse(ClassMember cm) {
        // A Failure from any depth ends the loop, so once it is reported the rest of the input is
        // skipped.
        try {
            advance();
            while (token != ENDINPUT) {
                if (cm == null) {
                    item();
                } else {
                    member(cm);
                }
            }
        } catch (Failure f) {
            report(f);
        }
    }

    // Errors: ////////////////////////////////////////////////////

    private Failure failure(String msg) {
        return new Failure(lexer.where() + ": " + msg);
    }

    private void error(String msg) {
        report(new Failure(at + ": " + msg));
    }

    private void advance() {
        token = lexer.nextToken();
    }

    private void expect(int t, String what) {
        if (token != t) {
            throw failure("Syntax error: " + what + " expected");
        }
        advance();
    }

    private String ident() {
        // The lexeme is taken before expect, because advance replaces it with the next token's.
        String id = lexer.getLexeme();
        expect(IDENT, "identifier");
        return id;
    }

    // Items: /////////////////////////////////////////////////////

    private void item() {
        // Docs are skipped before at is set, so the item's line is that of its first real token;
        // package and import lines drop their doc.
        String doc = docs();
        at = lexer.where();
        if (token == PACKAGE) {
            advance();
            Name n = name(false);
            expect(';', "';'");
            // Later classes and imports go to this package until the next package line.
            pkg = rep.find(n.toString(), n);
        } else if (token == IMPORT) {
            advance();
            Name n = name(true);
            expect(';', "';'");
            pkg.addImport(new Import(n));
        } else if (token == MACRO) {
            String id = lexer.getLexeme();
            String[] ps = lexer.getArgs();
            advance();
            text('}');
            // The raw body is stored, not the template, because each use expands the text and
            // reads it afresh.
            rep.addMacro(id, ps, raw);
        } else {
            classDecl(doc, modifiers(), null);
        }
    }

    // Skips DOC tokens and returns the last one:
    private String docs() {
        String doc = null;
        while (token == DOC) {
            doc = lexer.getLexeme();
            advance();
        }
        return doc;
    }

    private Name name(boolean star) {
        Name n = new Name(ident());
        while (token == '.') {
            advance();
            // Only an import may end in "*", which closes the name at once: "java.util.*" gives
            // the components java, util and "*".
            if (star && token == '*') {
                advance();
                return new Name(n, "*");
            }
            n = new Name(n, ident());
        }
        return n;
    }

    private Names names() {
        Names ns = Names.insert(name(false), null);
        while (token == ',') {
            advance();
            ns = Names.insert(name(false), ns);
        }
        return ns;
    }

    private int modifiers() {
        int mods = Modifier.NONE;
        while (true) {
            switch (token) {
                case PUBLIC:       mods |= Modifier.PUBLIC;       break;
                case PROTECTED:    mods |= Modifier.PROTECTED;    break;
                case PRIVATE:      mods |= Modifier.PRIVATE;      break;
                case STATIC:       mods |= Modifier.STATIC;       break;
                case ABSTRACT:     mods |= Modifier.ABSTRACT;     break;
                case FINAL:        mods |= Modifier.FINAL;        break;
                case NATIVE:       mods |= Modifier.NATIVE;       break;
                case SYNCHRONIZED: mods |= Modifier.SYNCHRONIZED; break;
                case TRANSIENT:    mods |= Modifier.TRANSIENT;    break;
                case VOLATILE:     mods |= Modifier.VOLATILE;     break;
                case STRICTFP:     mods |= Modifier.STRICTFP;     break;
                default:           return mods;
            }
            advance();
        }
    }

    // Reports the modifiers of mods that are not in the set allowed for kind:
    private void checkModifiers(int mods, int allowed, String kind) {
        // The bits outside allowed are the offending ones, all named in one message: "final
        // interface I" reports final.
        if ((mods & ~allowed) != 0) {
            error("Modifier " + Modifier.toString(mods & ~allowed).trim()
                  + " not allowed for " + kind);
        }
    }

    private Type type() {
        Type t;
        switch (token) {
            case BOOLEAN: t = Type.Boolean; break;
            case BYTE:    t = Type.Byte;    break;
            case SHORT:   t = Type.Short;   break;
            case INT:     t = Type.Int;     break;
            case LONG:    t = Type.Long;    break;
            case CHAR:    t = Type.Char;    break;
            case FLOAT:   t = Type.Float;   break;
            case DOUBLE:  t = Type.Double;  break;
            default:      return arrays(Type.klass(name(false)));
        }
        advance();
        return arrays(t);
    }

    private Type arrays(Type t) {
        while (token == '[') {
            advance();
            expect(']', "']'");
            t = t.arrayOf();
        }
        return t;
    }

    // Reads "(" params ")":
    private Params params() {
        Params ps = null;
        expect('(', "'('");
        while (token != ')') {
            if (ps != null) {
                expect(',', "',' or ')'");
            }
            String doc = docs();
            int mods = modifiers();
            Type t = type();
            ps = Params.add(doc, mods, t, ident(), ps);
        }
        advance();
        return ps;
    }

    /**
     * Reads raw text after the current token up to close, then the token after it. The text is
     * also kept in raw.
     */
    private Template text(char close) {
        // With '}' the '{' is the current token, already consumed by the lexer; with ';' the
        // current token is a field's '=', so "x = 1;" gives the text " 1".
        if (close == '}' && token != '{') {
            throw failure("Syntax error: '{' expected");
        }
        Template t = null;
        StringBuilder b = new StringBuilder();
        int tok;
        // The close character counts only at brace depth 0 outside literals and comments; input
        // ending first leads to a Failure.
        while ((tok = lexer.nextText(close)) != close) {
            if (tok == SPLICE) {
                t = Template.addText(lexer.getLexeme(), t);
            } else if (tok == TAG) {
                t = Template.addTag(lexer.getLexeme(), t);
            } else {
                throw failure("Syntax error: '" + close + "' expected");
            }
            b.append(lexer.getLexeme());
        }
        raw = b.toString();
        advance();
        // An empty body is still a body.
        return t == null ? Template.singleton("") : Template.reverse(t);
    }

    // Classes and members: ///////////////////////////////////////

    private void classDecl(String doc, int mods, ClassMember outer) {
        boolean isInterface = token == INTERFACE;
        if (token != CLASS && !isInterface) {
            throw failure("Syntax error: class or interface expected");
        }
        advance();
        checkModifiers(mods, isInterface ? Modifier.INTERFACE : Modifier.CLASS,
                       isInterface ? "an interface" : "a class");
        String id = ident();
        Params ps = null;
        // A parameter list after the name, as in "class P(int x)", declares fields and a public
        // constructor.
        boolean hasParams = token == '(';
        if (hasParams) {
            ps = params();
        }
        Names ext = null;
        Names impl = null;
        if (token == EXTENDS) {
            advance();
            ext = names();
        }
        if (token == IMPLEMENTS) {
            advance();
            impl = names();
        }
        expect('{', "'{'");

        // A class already known in this package or outer class is reopened, so definitions spread
        // over several items or files merge into one class.
        ClassMember cm = outer == null ? pkg.find(id) : outer.findClass(id);
        if (cm == null) {
            Package p = outer == null ? pkg : outer.getPackage();
            cm = new ClassMember(id, mods, doc, isInterface, ext, impl, p);
            if (outer == null) {
                pkg.add(cm);
            } else {
                outer.add(cm);
            }
        } else {
            cm.reopen(doc, mods, ext, impl);
        }
        if (hasParams) {
            // The constructor body gets one line "this.x = x;" per parameter, indented four
            // spaces, and a final line break; "class A()" gets an empty body.
            StringBuilder b = new StringBuilder();
            for (Params p = ps; p != null; p = p.getRest()) {
                b.append("\n    this." + p.getId() + " = " + p.getId() + ";");
                // The new fields are added only after this loop, so this finds fields from earlier
                // definitions of the class.
                if (cm.findField(p.getId()) != null) {
                    error("Field " + p.getId() + " is defined twice");
                }
            }
            Params.addFieldsTo(cm, ps);
            addCons(cm, new ConsMember(id, Modifier.PUBLIC, null, ps, null,
                                       Template.singleton(ps == null ? "" : b + "\n")));
        }
        while (token != '}') {
            if (token == ENDINPUT) {
                throw failure("Syntax error: '}' expected");
            }
            member(cm);
        }
        advance();
    }

    private void member(ClassMember cm) {
        String doc = docs();
        at = lexer.where();
        if (token == GETTER || token == SETTER) {
            boolean get = token == GETTER;
            do {
                advance();
                accessor(cm, get, ident());
            } while (token == ',');
            expect(';', "';'");
        } else if (token == TAG) {
            // The code is kept in the class for that place, after code given for it before, and is
            // printed where a body names the tag.
            String tag = lexer.getLexeme();
            advance();
            cm.addCode(tag, text('}'));
        } else if (token == MACRO) {
            useMacro(cm);
        } else {
            int mods = modifiers();
            if (token == CLASS || token == INTERFACE) {
                classDecl(doc, mods, cm);
                return;
            }
            Type t = null;
            if (token == VOID) {
                advance();
            } else {
                t = type();
                if (token == '(') {
                    // A type followed by '(' is a constructor only when it names this class;
                    // otherwise the method name is missing.
                    if (!t.toString().equals(cm.getId())) {
                        throw failure("Syntax error: identifier expected");
                    }
                    checkModifiers(mods, Modifier.CONSTRUCTOR, "a constructor");
                    Params ps = params();
                    // A constructor must have a body: text fails when no '{' follows the
                    // parameters.
                    addCons(cm, new ConsMember(cm.getId(), mods, doc, ps, null, text('}')));
                    return;
                }
            }
            String id = ident();
            // After void a '(' must follow, so "void x;" fails in params as a missing '('.
            if (t == null || token == '(') {
                checkModifiers(mods, Modifier.METHOD, "a method");
                Params ps = params();
                Template body = null;
                if (token == ';') {
                    advance();
                } else {
                    body = text('}');
                }
                // Methods clash on name and parameter list alone, so "void f(int a)" and "int
                // f(int b)" clash while "f(long a)" does not; the first is kept.
                if (cm.findMethod(id, ps) != null) {
                    error("Method " + id + " is defined twice");
                } else {
                    cm.add(new MethodMember(id, mods, t, doc, ps, null, body));
                }
            } else {
                checkModifiers(mods, Modifier.FIELD, "a field");
                // After '=' the initialiser runs up to the ';' at brace depth 0, and text consumes
                // that ';'.
                Template init = token == '=' ? text(';') : null;
                if (init == null) {
                    expect(';', "';'");
                }
                if (cm.findField(id) != null) {
                    error("Field " + id + " is defined twice");
                } else {
                    cm.add(new FieldMember(doc, mods, t, id, init));
                }
            }
        }
    }

    private void addCons(ClassMember cm, ConsMember c) {
        if (cm.findCons(c.params) != null) {
            error("Constructor " + cm.getId() + " is defined twice");
        } else {
            cm.add(c);
        }
    }

    // Adds getX() or setX(T x) for the field x, unless a method of that form is there:
    private void accessor(ClassMember cm, boolean get, String id) {
        FieldMember f = cm.findField(id);
        if (f == null) {
            error("No field " + id + " for " + (get ? "getter" : "setter"));
            return;
        }
        Type t = f.getType();
        String mid = (get ? "get" : "set") + Character.toUpperCase(id.charAt(0)) + id.substring(1);
        Params ps = get ? null : Params.add(null, Modifier.NONE, t, id, null);
        // A method with the accessor's name and parameters is left as written, but its return type
        // must be the field's type for a getter and void for a setter.
        MethodMember m = cm.findMethod(mid, ps);
        if (m == null) {
            cm.add(new MethodMember(mid, Modifier.PUBLIC, get ? t : null, null, ps, null,
                       Template.singleton(get ? "\n    return " + id + ";\n"
                                              : "\n    this." + id + " = " + id + ";\n")));
        } else if (!m.returnTypeIs(get ? t : null)) {
            error("Method " + mid + " has another return type");
        }
    }

    // Reads "@name(args);" and the expansion of the macro as members of cm:
    private void useMacro(ClassMember cm) {
        String id = lexer.getLexeme();
        String[] args = lexer.getArgs();
        Macros m = rep.findMacro(id);
        // expand answers null when the argument count differs from the definition's.
        String text = m == null ? null : m.expand(args);
        if (m == null) {
            error("Unknown macro " + id);
        } else if (text == null) {
            error("Wrong number of arguments for macro " + id);
        }
        // The use and its ';' are consumed even after an error, so reading goes on with the next
        // member.
        advance();
        expect(';', "';'");
        if (text != null) {
            Handler h = getHandler();
            // A fresh lexer and parser share the handler and repository, with the macro name as
            // file name in messages; a Failure inside skips only the rest of the expansion.
            SweetLexer l = new SweetLexer(h, new JavaSource(h, id, new StringReader(text)));
            new SweetParser(h, rep, l).parse(cm);
        }
    }
}
