/*
 * Shared base for the script commands; adds nothing to Command's execute.
 */
package driving.script;

public abstract class AbstractCommand implements Command {
}
