/*
 * Holds one stage entry's fixed data, set once through the constructor, plus two flags, sampleMode
 * and sample, that start false and can change later. The flags belong to the serialized state, so
 * an entry put into an Intent carries whatever was set on it at that moment.
 */
package app.stagedata;

import java.io.Serializable;
import java.util.ArrayList;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;

/**
 * One entry of the stage list. Serializable, because it travels in Intent extras together with
 * its command lists.
 */
public class Play implements Serializable {
    private String stageHead;
    private String stageTail;
    private String playTitle;
    private int imageResource;
    private String name;
    private int lineLimit;
    /**
     * Null in every entry of StageData; kept as given.
     */
    private Object option;
    /**
     * Preset program of an intro; null for plays.
     */
    private ArrayList<Command> commands;
    private String[] availableCommands;
    private String commandHelpKey;
    private String comment;
    /**
     * Sample program of a play; null for intros.
     */
    private ArrayList<Command> sampleProgram;
    private boolean sampleMode = false;
    private boolean sample = false;

    /**
     * Stores every argument as given, the list and array references included, so later changes to
     * a passed list or availableCommands show through the getters.
     */
    public Play(String stageHead, String stageTail, String playTitle, int imageResource, String name,
                int lineLimit, Object option, ArrayList<Command> commands, String[] availableCommands,
                String commandHelpKey, String comment, ArrayList<Command> sampleProgram) {
        this.stageHead = stageHead;
        this.stageTail = stageTail;
        this.playTitle = playTitle;
        this.imageResource = imageResource;
        this.name = name;
        this.lineLimit = lineLimit;
        this.option = option;
        this.commands = commands;
        this.availableCommands = availableCommands;
        this.commandHelpKey = commandHelpKey;
        this.comment = comment;
        this.sampleProgram = sampleProgram;
    }

    public String getStageHead() {
        return stageHead;
    }

    public String getStageTail() {
        return stageTail;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }

    public int getLineLimit() {
        return lineLimit;
    }

    /**
     * Returns the stored list itself rather than a copy; the driving tests rely on this identity
     * when they compare with assertSame.
     */
    public ArrayList<Command> getCommands() {
        return commands;
    }

    public String[] getAvailableCommands() {
        return availableCommands;
    }

    public String getCommandHelpKey() {
        return commandHelpKey;
    }

    public String getComment() {
        return comment;
    }

    /**
     * comment is the only constructor field with a setter, so it can be replaced after the entry
     * is built.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<Command> getSampleProgram() {
        return sampleProgram;
    }

    /**
     * Key of the play's finish flag in the "finishChecked" preferences.
     */
    public String getFinishKey() {
        // getFinishKey and getSaveKey both return name, so a play's finish flag and its
        // saved-program file share one key; renaming the play moves both.
        return name;
    }

    /**
     * Name of the file that holds the player's own program.
     */
    public String getSaveKey() {
        return name;
    }

    /**
     * True while the driving screen runs the preset program on its own.
     */
    public boolean isSampleMode() {
        return sampleMode;
    }

    /**
     * Nothing here resets the flag, so an entry that had it set keeps it until it is set back, as
     * the driving test does in a finally block.
     */
    public void setSampleMode(boolean sampleMode) {
        this.sampleMode = sampleMode;
    }

    /**
     * True while the editor shows the sample program.
     */
    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }
}
