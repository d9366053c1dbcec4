/*
 * Turns a command name and argument text into a runnable Command.
 */
package driving.script;

public interface CommandFactory {
    public Command createCommand( String name, String param );
}
