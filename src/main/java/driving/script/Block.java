package driving.script;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Statement list for start, for, while and if. For an if, statements after "else" go to
 * elseBranch.
 */
public class Block extends Node {
    private String keyword;
    private ArrayList thenBranch;
    private ArrayList elseBranch;
    private ArrayList current;

    public Block( String keyword ) {
        thenBranch = new ArrayList();
        elseBranch = new ArrayList();
        current = thenBranch;
        this.keyword = keyword;
    }

    /**
     * Consumes statements through the matching "end". Running out of tokens first throws
     * ParseException.
     */
    public void parse( Parser parser ) throws ParseException {
        for ( ; parser.getToken() != null; ) {
            if ( parser.getToken().equals( "end" ) ) {
                parser.expect( "end" );
                return;
            }

            if ( parser.getToken().equals( "else" ) ) {
                parser.expect( "else" );
                // Any further "else" keeps filling elseBranch.
                current = elseBranch;
            } else {
                Statement statement = new Statement();
                statement.parse( parser );
                current.add( statement );
            }
        }

        throw new ParseException( "Missing 'end'" );
    }

    /**
     * Used by IfStatement: true runs thenBranch, false runs elseBranch.
     */
    public void executeBranch( boolean select ) throws ScriptException {
        current = select ? thenBranch : elseBranch;

        Iterator i = current.iterator();
        while ( i.hasNext() ) {
            Node node = (Node) i.next();
            node.execute();
        }
    }

    /**
     * Non-if blocks only ever fill thenBranch, so elseBranch is ignored here.
     */
    public void execute() throws ScriptException {
        Iterator i = thenBranch.iterator();
        while ( i.hasNext() ) {
            Node node = (Node) i.next();
            node.execute();
        }
    }

    public String toString() {
        if ( keyword.equals( "if" ) ) {
            return ( thenBranch.toString() + " else [" + elseBranch.toString() + "]" );
        } else {
            return thenBranch.toString();
        }
    }
}
