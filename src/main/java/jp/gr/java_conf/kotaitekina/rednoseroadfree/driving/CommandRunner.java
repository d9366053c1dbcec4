/*
 * Runs the interpreter's program on whichever thread executes this Runnable. pending is cleared
 * only after execute returns, so a later run is a no-op, while an exception is dropped and leaves
 * pending set.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import driving.script.ScriptRunner;

/**
 * Runs the ScriptRunner's program once on a worker thread.
 */
public class CommandRunner implements Runnable {

    private DrivingView view;
    private ScriptRunner interpreter;
    private boolean pending = true;

    public CommandRunner(DrivingView view, ScriptRunner interpreter) {
        this.view = view;
        this.interpreter = interpreter;
    }

    @Override
    public void run() {
        try {
            if (pending) {
                this.interpreter.execute();
                pending = false;
            }
        } catch (Exception e) {}
    }
}
