/*
 * Parses a call token such as run(3) into a name and argument, builds the matching command through
 * the parser's factory at parse time, and runs it when executed.
 */
package driving.script;

import java.util.StringTokenizer;

public class CallStatement extends Node {
    private String name;
    private String argument;
    private Command command;

    public void parse( Parser parser ) throws ParseException {
        String token = parser.getToken();
        StringTokenizer tokenizer = new StringTokenizer( token, "()" );
        name = tokenizer.nextToken();
        // A bare name like stop leaves argument null, while stop() yields an empty argument
        // because the tokenizer finds no text between the parentheses.
        if ( !( token.equals( name ) ) ) {
            argument = tokenizer.hasMoreTokens()
                ? tokenizer.nextToken() : "";
        }
        parser.expect( token );
        command = parser.createCommand( name, argument );
    }

    public void execute() throws ScriptException {
        // An unknown name gives a null command, reported only when executed.
        if ( command == null ) {
            throw new ScriptException( name + ": is not defined" );
        }
        command.execute();
    }

    public String toString() {
        return ( name + "(" + argument + ")" );
    }
}
