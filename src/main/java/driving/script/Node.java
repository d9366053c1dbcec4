/*
 * Script node that reads its tokens from a Parser, then executes.
 */
package driving.script;

public abstract class Node implements Command {
    public abstract void parse( Parser parser ) throws ParseException;
}
