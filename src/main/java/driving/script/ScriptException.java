/*
 * Reports a failure while a parsed script runs, carrying a message.
 */
package driving.script;

public class ScriptException extends Exception {
    public ScriptException( String message ) {
        super( message );
    }
}
