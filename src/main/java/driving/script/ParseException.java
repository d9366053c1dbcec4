/*
 * Reports malformed script text found while parsing, carrying a message.
 */
package driving.script;

public class ParseException extends Exception {
    public ParseException( String message ) {
        super( message );
    }
}
