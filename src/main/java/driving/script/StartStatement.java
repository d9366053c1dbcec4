/*
 * Root node: expects the start token, then parses and runs one block up to its end token.
 */
package driving.script;

public class StartStatement extends Node {
    private Node body;

    public void parse( Parser parser ) throws ParseException {
        parser.expect( "start" );
        body = new Block( "start" );
        body.parse( parser );
    }

    public void execute() throws ScriptException {
        body.execute();
    }

    public String toString() {
        return ( "[start_auto_drive " + body + "]" );
    }
}
