/*
 * Converts the editor's Command rows into script text and sets each row's indent depth. encode
 * reads only a row's name and value, and updateCommands writes only its index, so the two can run
 * in either order on the same list.
 */
package app.stagedata;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;

/**
 * Turns the editor's rows into the script text that ScriptRunner reads, and keeps each row's
 * index at its nesting depth.
 */
public class CommandEncoder {

    /**
     * One token or call per row: "start driving" gives start, "end driving" end, a blank row
     * nothing, for without a count "for nothing", while and if their condition, and any other
     * command name(value), or the bare name without a value.
     */
    public static String encode(ArrayList<Command> commands) {
        StringBuilder text = new StringBuilder();
        for (Command command : commands) {
            String name = command.getName();
            String value = command.getValue();
            // Blank rows are skipped before the newline is appended, so they leave no empty line
            // in the script text.
            if (name.length() == 0) {
                continue;
            } else if (name.equals("start driving")) {
                text.append("start");
            } else if (name.equals("end driving")) {
                text.append("end");
            } else if (name.equals("for")) {
                text.append("for ").append(value.length() == 0 ? "nothing" : value);
            } else if (name.equals("while") || name.equals("if")) {
                text.append(name).append(" ").append(value);
            } else if (value.length() == 0) {
                text.append(name);
            } else {
                text.append(name).append("(").append(value).append(")");
            }
            text.append("\n");
        }
        return text.toString();
    }

    /**
     * Sets each command's index to its depth: 0 for "start driving" and "end driving", one deeper
     * for each block that is open, and else and end at the depth of the line that opened them.
     */
    public static void updateCommands(List<Command> commands) {
        int depth = 0;
        for (Command command : commands) {
            String name = command.getName();
            if (name.equals("end") || name.equals("else")) {
                // end and else step back one level but never below 1, so a surplus end inside the
                // program stays at depth 1 instead of reaching 0 or going negative; only end
                // driving brings the depth back to 0.
                depth = Math.max(depth - 1, 1);
            } else if (name.equals("end driving")) {
                depth = 0;
            }
            command.setIndex(depth);
            if (name.equals("start driving") || name.equals("for") || name.equals("while")
                    || name.equals("if") || name.equals("else")) {
                // The increment comes after setIndex, so an opener sits at its outer depth and its
                // body one level deeper. An else, already stepped back, reopens that level: for an
                // if at 2, the else is at 2 and its body at 3.
                depth++;
            }
        }
    }
}
