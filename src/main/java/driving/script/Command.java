/*
 * Single-operation interface implemented by both script nodes and car commands.
 */
package driving.script;

public interface Command {
    public void execute() throws ScriptException;
}
