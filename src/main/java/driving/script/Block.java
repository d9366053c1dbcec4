/*
 * Holds the statements between a keyword and the matching end token, split into a then branch and,
 * after an else token, an else branch. parse fills whichever list current points at. if statements
 * run one branch through executeBranch, while other callers run only the then branch through
 * execute.
 */
package driving.script;

import java.util.ArrayList;

public class Block extends Node {
    private String keyword;
    private ArrayList<Node> thenBranch;
    private ArrayList<Node> elseBranch;
    private ArrayList<Node> current;

    public Block( String keyword ) {
        thenBranch = new ArrayList<>();
        elseBranch = new ArrayList<>();
        current = thenBranch;
        this.keyword = keyword;
    }

    public void parse( Parser parser ) throws ParseException {
        while ( parser.getToken() != null ) {
            if ( parser.getToken().equals( "end" ) ) {
                parser.expect( "end" );
                return;
            }

            if ( parser.getToken().equals( "else" ) ) {
                parser.expect( "else" );
                // Every later statement up to end goes to the else branch; a second else changes
                // nothing.
                current = elseBranch;
            } else {
                Statement statement = new Statement();
                statement.parse( parser );
                current.add( statement );
            }
        }

        // Running out of tokens before end is a parse error.
        throw new ParseException( "Missing 'end'" );
    }

    public void executeBranch( boolean select ) throws ScriptException {
        current = select ? thenBranch : elseBranch;

        for ( Node node : current ) {
            node.execute();
        }
    }

    public void execute() throws ScriptException {
        for ( Node node : thenBranch ) {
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
