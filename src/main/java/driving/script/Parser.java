/*
 * Splits script source on whitespace and keeps one current token. Nodes read it with getToken,
 * consume it with expect or nextToken, and pass command creation through to the factory set by
 * setFactory.
 */
package driving.script;

import java.util.StringTokenizer;

public class Parser implements CommandFactory {
    private String token;
    private StringTokenizer tokenizer;
    private CommandFactory factory;

    public Parser( String source ) {
        tokenizer = new StringTokenizer( source );
        // Loads the first token so getToken is ready right after construction; empty source leaves
        // it null.
        nextToken();
    }

    public int readInt() throws ParseException {
        try {
            return Integer.parseInt( token );
        } catch ( NumberFormatException e ) {
            throw new ParseException( "Warning: " + e );
        }
    }

    public Command createCommand( String name, String param ) {
        return factory.createCommand( name, param );
    }

    public void setFactory( CommandFactory factory ) {
        this.factory = factory;
    }

    public void expect( String e ) throws ParseException {
        if ( e.equals( token ) ) {
            nextToken();
        } else {
            throw new ParseException( "Warning: " + e + " is expected, but " + token + " is found." );
        }
    }

    public String getToken() {
        return token;
    }

    public CommandFactory getFactory() {
        return factory;
    }

    public String nextToken() {
        // null marks the end of input, and callers test for it.
        token = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
        return token;
    }
}
