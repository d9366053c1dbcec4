package driving.script;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.DrivingView;

public class ScriptRunner implements Command {
    private Parser parser;
    private Node root;
    private CommandFactory factory;
    private DrivingView view;
    private String error;

    public ScriptRunner( CommandFactory factory, DrivingView view ) {
        this.factory = factory;
        this.view = view;
    }

    public String getError() {
        return error;
    }

    /**
     * Parses all of the source before anything runs. On failure, getError returns the message.
     */
    public boolean load( String source ) {
        parser = new Parser( source );
        parser.setFactory( factory );
        root = new StartStatement();
        try {
            root.parse( parser );
            return true;
        } catch ( ParseException e ) {
            error = e.getMessage();
            return false;
        }
    }

    /**
     * Script errors, and a bad argument found only when run, are printed, not rethrown, so the
     * view is updated even after a failure.
     */
    public void execute() {
        try {
            root.execute();
        } catch ( ScriptException | RuntimeException e ) {
            e.printStackTrace();
        }

        // Let the view know the script has finished running.
        view.loupeActive = true;
    }
}
