/*
 * Picks the node type from the current token without consuming it, then lets that node parse.
 */
package driving.script;

public class Statement extends Node {
    private Node body;

    public void parse( Parser parser ) throws ParseException {
        // Any token other than for, while or if is treated as a command call.
        body = parser.getToken().equals( "for" )
            ? new ForStatement()
            : parser.getToken().equals( "while" )
            ? new WhileStatement()
            : parser.getToken().equals( "if" )
            ? new IfStatement()
            : new CallStatement();
        body.parse( parser );
    }

    public void execute() throws ScriptException {
        body.execute();
    }

    public String toString() {
        return body.toString();
    }
}
