/*
 * Parses for followed by a count, or the word nothing for an endless loop, then a block. It runs
 * that block the given number of times, with a 3 ms pause after each pass.
 */
package driving.script;

public class ForStatement extends Node {
    private Node body;
    private int count;
    private boolean infinite = false;

    public void parse( Parser parser ) throws ParseException {
        parser.expect( "for" );
        if ( parser.getToken().equals( "nothing" ) ) {
            infinite = true;
        } else {
            count = parser.readInt();
        }
        // Skips the count token, because readInt only reads the current token without advancing.
        parser.nextToken();
        body = new Block( "for" );
        body.parse( parser );
    }

    public void execute() throws ScriptException {
        if ( infinite ) {
            // Ends only when the body or the pause throws, since a halted car does not stop this
            // loop.
            for ( ; ; ) {
                body.execute();
                try {
                    Thread.sleep( 3 );
                } catch ( InterruptedException e ) {
                    throw new ScriptException( e.toString() );
                }
            }
        } else {
            for ( int i = 0; i < count; ++i ) {
                body.execute();
                try {
                    Thread.sleep( 3 );
                } catch ( InterruptedException e ) {
                    throw new ScriptException( e.toString() );
                }
            }
        }
    }

    public String toString() {
        return ( "[for " + count + " " + body + "]" );
    }
}
