/*
 * Checks the text CommandEncoder produces and the depths it assigns, using small programs built
 * with TestSupport.program.
 */
package app.stagedata;

import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.program;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;

public class CommandEncoderTest {

    @Test
    public void encodeWritesOneTokenOrCallPerRow() {
        // The start driving row carries a value, which encode ignores, and the blank row in the
        // middle adds nothing to the text.
        ArrayList<Command> rows = program("start driving= lines limit:50", "run=120", "run", "fly=50", "fly",
                "turn=Right", "turn", "", "for=7", "stop", "end", "for", "while=isFrontRoad",
                "if=\uff01isLeftRoad", "else", "end", "end", "end", "end driving");
        // trim and whitespace folding compare the words only, so the newline after each row does
        // not affect the result.
        assertEquals("start run(120) run fly(50) fly turn(Right) turn for 7 stop end for nothing "
                        + "while isFrontRoad if \uff01isLeftRoad else end end end end",
                CommandEncoder.encode(rows).trim().replaceAll("\\s+", " "));
    }

    @Test
    public void updateCommandsIndentsByNesting() {
        ArrayList<Command> rows = program("start driving", "for=2", "while=isGoal", "run", "end", "if=isGoal",
                "stop", "else", "", "end", "end", "end", "stop", "end driving");
        CommandEncoder.updateCommands(rows);
        int[] depths = new int[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            depths[i] = rows.get(i).getIndex();
        }
        // Traced: the else steps from 3 to 2 and reopens at 3, so the blank row sits at 3. The
        // third trailing end would drop to 0 but is held at 1, and end driving resets to 0.
        assertEquals("[0, 1, 2, 3, 2, 2, 3, 2, 3, 2, 1, 1, 1, 0]", java.util.Arrays.toString(depths));
    }
}
