/*
 * Holds the game's static stage tables: command vocabularies, direction and condition names,
 * help-text lookups, and a fixed Command sequence for each intro and play level. Every member is
 * public static and is built once, when the class is first initialized. Java runs the static
 * initializers top to bottom. The step lists are created empty first, then stageEntries wraps them
 * in Play entries, and then the static block at the end fills the two maps and appends commands to
 * the lists. String values tie the tables together: the help key given to each Play is a key of
 * commandHelpIds, and every turn argument in the step lists is a key of directionIndexes.
 */
package app.stagedata;

import java.util.ArrayList;
import java.util.HashMap;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;

/**
 * Has no instance state and no methods. Every member is static, so all users share one copy of
 * each array, list and map, and a change made through any reference is visible to every other
 * user.
 */
public class StageData {

    /**
     * Smallest command vocabulary, used by every Stage1 entry. Like the other word arrays here,
     * position 0 holds an empty string, so named words start at index 1: run is 1, turn 2 and stop
     * 3.
     */
    public static String[] basicCommandWords = new String[]{"", "run", "turn", "stop"};
    /**
     * Adds fly between run and turn, so later words shift: turn is index 2 in basicCommandWords
     * but 3 here. An index taken from one word array must not be read against another. Used by the
     * Stage2 intro0 entry.
     */
    public static String[] moveCommandWords = new String[]{"", "run", "fly", "turn", "stop"};
    /**
     * moveCommandWords plus for and end, the opener and closer of a for block in the step lists.
     * Used by the Stage2 intro1 and intro2 entries.
     */
    public static String[] flyCommandWords = new String[]{"", "run", "fly", "turn", "stop", "for", "end"};
    /**
     * Adds if and else to the for words, with end closing either kind of block. It has no while.
     */
    public static String[] branchCommandWords = new String[]{"", "run", "fly", "turn", "stop", "for", "if", "else", "end"};
    /**
     * Largest vocabulary: branchCommandWords plus while, placed right after for. This shifts if to
     * index 7 here against 6 in branchCommandWords. Used by the Stage3 intro0 entry, whose steps
     * need while, if, else and end together.
     */
    public static String[] loopCommandWords = new String[]{"", "run", "fly", "turn", "stop", "for", "while", "if", "else", "end"};
    /**
     * Direction words with an empty string first. Positions here are not the values in
     * directionIndexes: Right sits at index 4 here but maps to 2 there, so convert between the two
     * by name, not by position.
     */
    public static String[] directionNames = new String[]{"", "Front", "FrontRight", "FrontLeft", "Right", "Left", "BackRight", "BackLeft", "Back"};
    /**
     * Indexes 1 to 5 hold plain conditions and 6 to 10 the same five negated, in the same order. A
     * negated form therefore sits five places after its plain one: isFarRoad at 4, ！isFarRoad at
     * 9. The prefix is the full-width exclamation mark, not ASCII !, so string matches must use
     * that exact character.
     */
    public static String[] roadConditionNames = new String[]{"", "isFrontRoad", "isRightRoad", "isLeftRoad", "isFarRoad", "isGoal", "！isFrontRoad", "！isRightRoad", "！isLeftRoad", "！isFarRoad", "！isGoal"};
    /**
     * Holds the same first four strings, in the same positions, as roadConditionNames, so an index
     * from 0 to 3 names the same condition in either array. stage3Intro0Steps uses isFrontRoad and
     * isLeftRoad from this set.
     */
    public static String[] sensorConditionNames = new String[]{"", "isFrontRoad", "isRightRoad", "isLeftRoad"};

    /**
     * Each step list is created empty here and filled only by the static block at the end. The
     * lists must stay declared above stageEntries: initializers run top to bottom, and naming a
     * later static field by its simple name in an earlier initializer is a compile error.
     */
    public static ArrayList<Command> stage1Intro1Steps = new ArrayList<>();
    /**
     * The intro1a and intro1b lists differ from intro1 only in the number given to run: 201 and
     * 198, against 200.
     */
    public static ArrayList<Command> stage1Intro1aSteps = new ArrayList<>();
    public static ArrayList<Command> stage1Intro1bSteps = new ArrayList<>();
    public static ArrayList<Command> stage1Intro2Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Intro3Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Intro4Steps = new ArrayList<>();
    public static ArrayList<Command> stage2Intro0Steps = new ArrayList<>();
    public static ArrayList<Command> stage2Intro1Steps = new ArrayList<>();
    public static ArrayList<Command> stage2Intro2Steps = new ArrayList<>();
    public static ArrayList<Command> stage2Unused1Steps = new ArrayList<>();
    public static ArrayList<Command> stage3Intro0Steps = new ArrayList<>();
    /**
     * One list per Stage1 play level, numbered 1 to 27. Each matches the play1 to play27 entry and
     * the maproad0001 to maproad0027 image it is paired with in stageEntries.
     */
    public static ArrayList<Command> stage1Play1Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play2Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play3Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play4Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play5Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play6Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play7Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play8Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play9Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play10Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play11Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play12Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play13Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play14Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play15Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play16Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play17Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play18Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play19Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play20Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play21Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play22Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play23Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play24Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play25Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play26Steps = new ArrayList<>();
    public static ArrayList<Command> stage1Play27Steps = new ArrayList<>();

    /**
     * Row 0 holds all 37 entries in order: six Stage1 intros, play1 to play27, three Stage2 intros
     * and one Stage3 intro. Row 1 is an empty array, so a loop over it runs no times. Each Play
     * gets an R.mipmap id together with that resource's name as a string, and the two must be
     * changed together. Intro entries pass their list eighth and null last; play entries swap
     * these. The sixth argument is 30 for the Stage1 intros and 50 elsewhere. The lists are still
     * empty here, so entries only see commands through these same list objects.
     */
    public static Play[][] stageEntries = new Play[][]{
            {
                    new Play("Stage1", "Road", "intro1", R.mipmap.maproad00s1, "maproad00s1", 30, null, stage1Intro1Steps, basicCommandWords, "commandStage1", "", null),
                    new Play("Stage1", "Road", "intro1a", R.mipmap.maproad00s1, "maproad00s1", 30, null, stage1Intro1aSteps, basicCommandWords, "commandStage1", "", null),
                    new Play("Stage1", "Road", "intro1b", R.mipmap.maproad00s1, "maproad00s1", 30, null, stage1Intro1bSteps, basicCommandWords, "commandStage1", "", null),
                    new Play("Stage1", "Road", "intro2", R.mipmap.maproad00s2, "maproad00s2", 30, null, stage1Intro2Steps, basicCommandWords, "commandStage1", "", null),
                    new Play("Stage1", "Road", "intro3", R.mipmap.maproad00s2, "maproad00s2", 30, null, stage1Intro3Steps, basicCommandWords, "commandStage1", "", null),
                    new Play("Stage1", "Road", "intro4", R.mipmap.maproad00s3, "maproad00s3", 30, null, stage1Intro4Steps, basicCommandWords, "commandStage1", "", null),
                    new Play("Stage1", "Road", "play1", R.mipmap.maproad0001, "maproad0001", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play1Steps),
                    new Play("Stage1", "Road", "play2", R.mipmap.maproad0002, "maproad0002", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play2Steps),
                    new Play("Stage1", "Road", "play3", R.mipmap.maproad0003, "maproad0003", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play3Steps),
                    new Play("Stage1", "Road", "play4", R.mipmap.maproad0004, "maproad0004", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play4Steps),
                    new Play("Stage1", "Road", "play5", R.mipmap.maproad0005, "maproad0005", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play5Steps),
                    new Play("Stage1", "Road", "play6", R.mipmap.maproad0006, "maproad0006", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play6Steps),
                    new Play("Stage1", "Road", "play7", R.mipmap.maproad0007, "maproad0007", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play7Steps),
                    new Play("Stage1", "Road", "play8", R.mipmap.maproad0008, "maproad0008", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play8Steps),
                    new Play("Stage1", "Road", "play9", R.mipmap.maproad0009, "maproad0009", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play9Steps),
                    new Play("Stage1", "Road", "play10", R.mipmap.maproad0010, "maproad0010", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play10Steps),
                    new Play("Stage1", "Road", "play11", R.mipmap.maproad0011, "maproad0011", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play11Steps),
                    new Play("Stage1", "Road", "play12", R.mipmap.maproad0012, "maproad0012", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play12Steps),
                    new Play("Stage1", "Road", "play13", R.mipmap.maproad0013, "maproad0013", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play13Steps),
                    new Play("Stage1", "Road", "play14", R.mipmap.maproad0014, "maproad0014", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play14Steps),
                    new Play("Stage1", "Road", "play15", R.mipmap.maproad0015, "maproad0015", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play15Steps),
                    new Play("Stage1", "Road", "play16", R.mipmap.maproad0016, "maproad0016", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play16Steps),
                    new Play("Stage1", "Road", "play17", R.mipmap.maproad0017, "maproad0017", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play17Steps),
                    new Play("Stage1", "Road", "play18", R.mipmap.maproad0018, "maproad0018", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play18Steps),
                    new Play("Stage1", "Road", "play19", R.mipmap.maproad0019, "maproad0019", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play19Steps),
                    new Play("Stage1", "Road", "play20", R.mipmap.maproad0020, "maproad0020", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play20Steps),
                    new Play("Stage1", "Road", "play21", R.mipmap.maproad0021, "maproad0021", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play21Steps),
                    new Play("Stage1", "Road", "play22", R.mipmap.maproad0022, "maproad0022", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play22Steps),
                    new Play("Stage1", "Road", "play23", R.mipmap.maproad0023, "maproad0023", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play23Steps),
                    new Play("Stage1", "Road", "play24", R.mipmap.maproad0024, "maproad0024", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play24Steps),
                    new Play("Stage1", "Road", "play25", R.mipmap.maproad0025, "maproad0025", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play25Steps),
                    new Play("Stage1", "Road", "play26", R.mipmap.maproad0026, "maproad0026", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play26Steps),
                    new Play("Stage1", "Road", "play27", R.mipmap.maproad0027, "maproad0027", 50, null, null, basicCommandWords, "commandStage1", "", stage1Play27Steps),
                    new Play("Stage2", "Sky", "intro0", R.mipmap.mapsky00s0, "mapsky00s0", 50, null, stage2Intro0Steps, moveCommandWords, "commandForPoint", "", null),
                    new Play("Stage2", "Sky", "intro1", R.mipmap.mapsky00s1, "mapsky00s1", 50, null, stage2Intro1Steps, flyCommandWords, "commandForPoint", "", null),
                    new Play("Stage2", "Sky", "intro2", R.mipmap.mapsky00s2, "mapsky00s2", 50, null, stage2Intro2Steps, flyCommandWords, "commandForPoint", "", null),
                    new Play("Stage3", "Loop", "intro0", R.mipmap.maploopwhile00s0, "maploopwhile00s0", 50, null, stage3Intro0Steps, loopCommandWords, "commandAllPoint", "", null),
            },
            new Play[0],
    };

    /**
     * Holds two names, the same count as the rows of stageEntries. Each Play also receives its own
     * stage string as its first constructor argument.
     */
    public static String[] stageNames = new String[]{"Stage1", "Stage2"};

    /**
     * Filled in the static block with eight direction names mapped to 0 to 7. The lookup is by
     * exact string.
     */
    public static HashMap<String, Integer> directionIndexes = new HashMap<>();
    /**
     * Maps the help keys passed to Play entries onto string resource ids. For a key that was never
     * put, get returns null, and unboxing that null into an int throws NullPointerException.
     */
    public static HashMap<String, Integer> commandHelpIds = new HashMap<>();

    static {
        // Two keys share R.string.editor_help; each of the other four keys has its own string
        // resource.
        commandHelpIds.put("commandStage1", R.string.editor_help);
        commandHelpIds.put("commandStage2", R.string.editor_help);
        commandHelpIds.put("commandFor", R.string.editor_help_for);
        commandHelpIds.put("commandAll", R.string.editor_help_all);
        commandHelpIds.put("commandForPoint", R.string.editor_help_for_point);
        commandHelpIds.put("commandAllPoint", R.string.editor_help_all_point);
        // The indexes go round clockwise one neighbour at a time from Front, so opposite
        // directions differ by 4 and adding 4 modulo 8 gives the reverse. For example, Left is 6,
        // 6 plus 4 is 10, and 10 mod 8 is 2, which is Right. The empty string at position 0 of
        // directionNames has no key here, so get returns null for it.
        directionIndexes.put("Front", 0);
        directionIndexes.put("FrontRight", 1);
        directionIndexes.put("Right", 2);
        directionIndexes.put("BackRight", 3);
        directionIndexes.put("Back", 4);
        directionIndexes.put("BackLeft", 5);
        directionIndexes.put("Left", 6);
        directionIndexes.put("FrontLeft", 7);

        // Every list filled below starts with start driving and ends with end driving; neither
        // marker appears in any word array. Between the markers, each list uses only words from
        // the vocabulary paired with it in stageEntries, and every turn argument is a key of
        // directionIndexes.
        stage1Intro1Steps.add(new Command("start driving"));
        // run takes an optional second string. Here it carries a number, while most run steps
        // below have no argument.
        stage1Intro1Steps.add(new Command("run", "200"));
        stage1Intro1Steps.add(new Command("stop"));
        stage1Intro1Steps.add(new Command("end driving"));

        // Same four steps as stage1Intro1Steps except the run value, which is 201 instead of 200.
        stage1Intro1aSteps.add(new Command("start driving"));
        stage1Intro1aSteps.add(new Command("run", "201"));
        stage1Intro1aSteps.add(new Command("stop"));
        stage1Intro1aSteps.add(new Command("end driving"));

        // Same shape again, with 198, two below the 200 of stage1Intro1Steps.
        stage1Intro1bSteps.add(new Command("start driving"));
        stage1Intro1bSteps.add(new Command("run", "198"));
        stage1Intro1bSteps.add(new Command("stop"));
        stage1Intro1bSteps.add(new Command("end driving"));

        // From here on run usually carries no number, the form used by nearly every later run
        // step.
        stage1Intro2Steps.add(new Command("start driving"));
        stage1Intro2Steps.add(new Command("run"));
        stage1Intro2Steps.add(new Command("stop"));
        stage1Intro2Steps.add(new Command("end driving"));

        // The only list with no stop before end driving. It is just start driving, run, end
        // driving.
        stage1Intro3Steps.add(new Command("start driving"));
        stage1Intro3Steps.add(new Command("run"));
        stage1Intro3Steps.add(new Command("end driving"));

        // First turn in the Stage1 intros: two runs joined by a turn to Right, a name present in
        // both directionNames and directionIndexes.
        stage1Intro4Steps.add(new Command("start driving"));
        stage1Intro4Steps.add(new Command("run"));
        stage1Intro4Steps.add(new Command("turn", "Right"));
        stage1Intro4Steps.add(new Command("run"));
        stage1Intro4Steps.add(new Command("stop"));
        stage1Intro4Steps.add(new Command("end driving"));

        // Paired with moveCommandWords, so fly appears here. It takes a number, 50 or 100, in the
        // first three fly steps and none in the last.
        stage2Intro0Steps.add(new Command("start driving"));
        stage2Intro0Steps.add(new Command("run"));
        stage2Intro0Steps.add(new Command("fly", "50"));
        // FrontLeft, index 7, and the later BackRight, index 3, differ by 4 in directionIndexes,
        // so they are opposite directions.
        stage2Intro0Steps.add(new Command("turn", "FrontLeft"));
        stage2Intro0Steps.add(new Command("fly", "100"));
        stage2Intro0Steps.add(new Command("turn", "BackRight"));
        stage2Intro0Steps.add(new Command("fly", "100"));
        stage2Intro0Steps.add(new Command("turn", "Left"));
        stage2Intro0Steps.add(new Command("fly"));
        stage2Intro0Steps.add(new Command("stop"));
        stage2Intro0Steps.add(new Command("end driving"));

        // First list with a block: for 7 opens it and the end three steps later closes it,
        // enclosing one run and one turn. Both for and end are in flyCommandWords, the vocabulary
        // paired with this entry.
        stage2Intro1Steps.add(new Command("start driving"));
        stage2Intro1Steps.add(new Command("turn", "FrontLeft"));
        stage2Intro1Steps.add(new Command("fly"));
        // Every argument in these lists is a string, numbers included, so the count here is the
        // text 7.
        stage2Intro1Steps.add(new Command("for", "7"));
        stage2Intro1Steps.add(new Command("run"));
        stage2Intro1Steps.add(new Command("turn", "FrontLeft"));
        stage2Intro1Steps.add(new Command("end"));
        stage2Intro1Steps.add(new Command("turn", "FrontRight"));
        stage2Intro1Steps.add(new Command("fly"));
        stage2Intro1Steps.add(new Command("stop"));
        stage2Intro1Steps.add(new Command("end driving"));

        // Nested blocks: for 4 encloses for 9, and each end closes the most recent open for. The
        // first end, after turn FrontLeft, finishes the inner block; the second, after fly,
        // finishes the outer one. The two opening for steps are matched by exactly two end steps.
        stage2Intro2Steps.add(new Command("start driving"));
        stage2Intro2Steps.add(new Command("fly"));
        stage2Intro2Steps.add(new Command("for", "4"));
        stage2Intro2Steps.add(new Command("for", "9"));
        stage2Intro2Steps.add(new Command("run"));
        stage2Intro2Steps.add(new Command("turn", "FrontLeft"));
        stage2Intro2Steps.add(new Command("end"));
        stage2Intro2Steps.add(new Command("turn", "FrontRight"));
        stage2Intro2Steps.add(new Command("fly"));
        stage2Intro2Steps.add(new Command("end"));
        stage2Intro2Steps.add(new Command("stop"));
        stage2Intro2Steps.add(new Command("end driving"));

        // Uses the loop words: while isFrontRoad opens the outer block, and if isLeftRoad opens an
        // inner one that else splits. The first end closes the if and the second the while, so run
        // and the whole if/else sit inside the while, and stop comes after it.
        stage3Intro0Steps.add(new Command("start driving"));
        // Condition arguments are spelled exactly as in roadConditionNames and
        // sensorConditionNames. Both conditions used here are among the four in
        // sensorConditionNames.
        stage3Intro0Steps.add(new Command("while", "isFrontRoad"));
        stage3Intro0Steps.add(new Command("run"));
        stage3Intro0Steps.add(new Command("if", "isLeftRoad"));
        stage3Intro0Steps.add(new Command("turn", "Left"));
        stage3Intro0Steps.add(new Command("else"));
        stage3Intro0Steps.add(new Command("turn", "Right"));
        stage3Intro0Steps.add(new Command("end"));
        stage3Intro0Steps.add(new Command("end"));
        stage3Intro0Steps.add(new Command("stop"));
        stage3Intro0Steps.add(new Command("end driving"));

        // The Stage1 play lists use only run, turn and stop between the markers, matching
        // basicCommandWords. In each of them run and turn alternate, never two of the same in a
        // row, and the step just before stop is a run.
        stage1Play1Steps.add(new Command("start driving"));
        stage1Play1Steps.add(new Command("run"));
        stage1Play1Steps.add(new Command("stop"));
        stage1Play1Steps.add(new Command("end driving"));

        stage1Play2Steps.add(new Command("start driving"));
        stage1Play2Steps.add(new Command("run"));
        stage1Play2Steps.add(new Command("turn", "Left"));
        stage1Play2Steps.add(new Command("run"));
        stage1Play2Steps.add(new Command("stop"));
        stage1Play2Steps.add(new Command("end driving"));

        stage1Play3Steps.add(new Command("start driving"));
        stage1Play3Steps.add(new Command("run"));
        stage1Play3Steps.add(new Command("turn", "FrontLeft"));
        stage1Play3Steps.add(new Command("run"));
        stage1Play3Steps.add(new Command("stop"));
        stage1Play3Steps.add(new Command("end driving"));

        // Four turns between five runs, bending FrontLeft, FrontRight, FrontRight, FrontLeft; the
        // turn order reads the same backwards.
        stage1Play4Steps.add(new Command("start driving"));
        stage1Play4Steps.add(new Command("run"));
        stage1Play4Steps.add(new Command("turn", "FrontLeft"));
        stage1Play4Steps.add(new Command("run"));
        stage1Play4Steps.add(new Command("turn", "FrontRight"));
        stage1Play4Steps.add(new Command("run"));
        stage1Play4Steps.add(new Command("turn", "FrontRight"));
        stage1Play4Steps.add(new Command("run"));
        stage1Play4Steps.add(new Command("turn", "FrontLeft"));
        stage1Play4Steps.add(new Command("run"));
        stage1Play4Steps.add(new Command("stop"));
        stage1Play4Steps.add(new Command("end driving"));

        // First play list whose run carries a number: 150, on its last run.
        stage1Play5Steps.add(new Command("start driving"));
        stage1Play5Steps.add(new Command("run"));
        stage1Play5Steps.add(new Command("turn", "BackLeft"));
        stage1Play5Steps.add(new Command("run"));
        stage1Play5Steps.add(new Command("turn", "BackRight"));
        stage1Play5Steps.add(new Command("run", "150"));
        stage1Play5Steps.add(new Command("stop"));
        stage1Play5Steps.add(new Command("end driving"));

        // Turns to Back, index 4 in directionIndexes, are often followed by a run with a number,
        // 100 here.
        stage1Play6Steps.add(new Command("start driving"));
        stage1Play6Steps.add(new Command("run"));
        stage1Play6Steps.add(new Command("turn", "Back"));
        stage1Play6Steps.add(new Command("run", "100"));
        stage1Play6Steps.add(new Command("stop"));
        stage1Play6Steps.add(new Command("end driving"));

        // Starts with a turn before any run. Play8, play9, play16, play20 and play21 are the other
        // play lists that do this.
        stage1Play7Steps.add(new Command("start driving"));
        stage1Play7Steps.add(new Command("turn", "Left"));
        stage1Play7Steps.add(new Command("run"));
        stage1Play7Steps.add(new Command("turn", "Right"));
        stage1Play7Steps.add(new Command("run"));
        stage1Play7Steps.add(new Command("turn", "Right"));
        stage1Play7Steps.add(new Command("run"));
        stage1Play7Steps.add(new Command("turn", "Right"));
        stage1Play7Steps.add(new Command("run"));
        stage1Play7Steps.add(new Command("stop"));
        stage1Play7Steps.add(new Command("end driving"));

        // After the opening FrontLeft, Right and Left alternate for five more turns, six turns in
        // all.
        stage1Play8Steps.add(new Command("start driving"));
        stage1Play8Steps.add(new Command("turn", "FrontLeft"));
        stage1Play8Steps.add(new Command("run"));
        stage1Play8Steps.add(new Command("turn", "Right"));
        stage1Play8Steps.add(new Command("run"));
        stage1Play8Steps.add(new Command("turn", "Left"));
        stage1Play8Steps.add(new Command("run"));
        stage1Play8Steps.add(new Command("turn", "Right"));
        stage1Play8Steps.add(new Command("run"));
        stage1Play8Steps.add(new Command("turn", "Left"));
        stage1Play8Steps.add(new Command("run"));
        stage1Play8Steps.add(new Command("turn", "Right"));
        stage1Play8Steps.add(new Command("run"));
        stage1Play8Steps.add(new Command("stop"));
        stage1Play8Steps.add(new Command("end driving"));

        // run 43, after the turn to Back, is the only run in this list with a number.
        stage1Play9Steps.add(new Command("start driving"));
        stage1Play9Steps.add(new Command("turn", "FrontLeft"));
        stage1Play9Steps.add(new Command("run"));
        stage1Play9Steps.add(new Command("turn", "BackRight"));
        stage1Play9Steps.add(new Command("run"));
        stage1Play9Steps.add(new Command("turn", "BackLeft"));
        stage1Play9Steps.add(new Command("run"));
        stage1Play9Steps.add(new Command("turn", "Back"));
        stage1Play9Steps.add(new Command("run", "43"));
        stage1Play9Steps.add(new Command("turn", "FrontRight"));
        stage1Play9Steps.add(new Command("run"));
        stage1Play9Steps.add(new Command("stop"));
        stage1Play9Steps.add(new Command("end driving"));

        // Repeats turn Back followed by a numbered run four times, with values shrinking 100, 50,
        // 30, 20. Each pair is separated from the next by a turn Right and a plain run.
        stage1Play10Steps.add(new Command("start driving"));
        stage1Play10Steps.add(new Command("run"));
        stage1Play10Steps.add(new Command("turn", "Back"));
        stage1Play10Steps.add(new Command("run", "100"));
        stage1Play10Steps.add(new Command("turn", "Right"));
        stage1Play10Steps.add(new Command("run"));
        stage1Play10Steps.add(new Command("turn", "Back"));
        stage1Play10Steps.add(new Command("run", "50"));
        stage1Play10Steps.add(new Command("turn", "Right"));
        stage1Play10Steps.add(new Command("run"));
        stage1Play10Steps.add(new Command("turn", "Back"));
        stage1Play10Steps.add(new Command("run", "30"));
        stage1Play10Steps.add(new Command("turn", "Right"));
        stage1Play10Steps.add(new Command("run"));
        stage1Play10Steps.add(new Command("turn", "Back"));
        stage1Play10Steps.add(new Command("run", "20"));
        stage1Play10Steps.add(new Command("stop"));
        stage1Play10Steps.add(new Command("end driving"));

        // After the first plain run, three runs of 100 follow the turns Left, BackLeft and
        // BackLeft.
        stage1Play11Steps.add(new Command("start driving"));
        stage1Play11Steps.add(new Command("run"));
        stage1Play11Steps.add(new Command("turn", "Left"));
        stage1Play11Steps.add(new Command("run", "100"));
        stage1Play11Steps.add(new Command("turn", "BackLeft"));
        stage1Play11Steps.add(new Command("run", "100"));
        stage1Play11Steps.add(new Command("turn", "BackLeft"));
        stage1Play11Steps.add(new Command("run", "100"));
        stage1Play11Steps.add(new Command("stop"));
        stage1Play11Steps.add(new Command("end driving"));

        // Nine turns, each between two plain runs; no run in this list carries a number.
        stage1Play12Steps.add(new Command("start driving"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "FrontLeft"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "Right"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "FrontLeft"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "FrontRight"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "Left"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "FrontRight"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "FrontRight"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "Left"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("turn", "FrontRight"));
        stage1Play12Steps.add(new Command("run"));
        stage1Play12Steps.add(new Command("stop"));
        stage1Play12Steps.add(new Command("end driving"));

        // Longest list, 36 steps. A group of Back, numbered run, FrontRight, run, Back, run
        // repeats with run values 5, 4, 5 and 6. The last group uses run 12 and ends with Back,
        // run 14, BackRight and a final run.
        stage1Play13Steps.add(new Command("start driving"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run", "5"));
        stage1Play13Steps.add(new Command("turn", "FrontRight"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run", "4"));
        stage1Play13Steps.add(new Command("turn", "FrontRight"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run", "5"));
        stage1Play13Steps.add(new Command("turn", "FrontRight"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run", "6"));
        stage1Play13Steps.add(new Command("turn", "FrontRight"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run", "12"));
        stage1Play13Steps.add(new Command("turn", "FrontRight"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("turn", "Back"));
        stage1Play13Steps.add(new Command("run", "14"));
        stage1Play13Steps.add(new Command("turn", "BackRight"));
        stage1Play13Steps.add(new Command("run"));
        stage1Play13Steps.add(new Command("stop"));
        stage1Play13Steps.add(new Command("end driving"));

        // turn Back followed by run 2 appears twice, near the start and again just before stop.
        stage1Play14Steps.add(new Command("start driving"));
        stage1Play14Steps.add(new Command("run"));
        stage1Play14Steps.add(new Command("turn", "Back"));
        stage1Play14Steps.add(new Command("run", "2"));
        stage1Play14Steps.add(new Command("turn", "FrontRight"));
        stage1Play14Steps.add(new Command("run"));
        stage1Play14Steps.add(new Command("turn", "BackLeft"));
        stage1Play14Steps.add(new Command("run"));
        stage1Play14Steps.add(new Command("turn", "BackLeft"));
        stage1Play14Steps.add(new Command("run"));
        stage1Play14Steps.add(new Command("turn", "BackRight"));
        stage1Play14Steps.add(new Command("run"));
        stage1Play14Steps.add(new Command("turn", "Back"));
        stage1Play14Steps.add(new Command("run", "2"));
        stage1Play14Steps.add(new Command("stop"));
        stage1Play14Steps.add(new Command("end driving"));

        // Four BackLeft turns, each followed by a run, then BackRight, Right and FrontRight.
        stage1Play15Steps.add(new Command("start driving"));
        stage1Play15Steps.add(new Command("run"));
        stage1Play15Steps.add(new Command("turn", "BackLeft"));
        stage1Play15Steps.add(new Command("run"));
        stage1Play15Steps.add(new Command("turn", "BackLeft"));
        stage1Play15Steps.add(new Command("run"));
        stage1Play15Steps.add(new Command("turn", "BackLeft"));
        stage1Play15Steps.add(new Command("run"));
        stage1Play15Steps.add(new Command("turn", "BackLeft"));
        stage1Play15Steps.add(new Command("run"));
        stage1Play15Steps.add(new Command("turn", "BackRight"));
        stage1Play15Steps.add(new Command("run"));
        stage1Play15Steps.add(new Command("turn", "Right"));
        stage1Play15Steps.add(new Command("run"));
        stage1Play15Steps.add(new Command("turn", "FrontRight"));
        stage1Play15Steps.add(new Command("run"));
        stage1Play15Steps.add(new Command("stop"));
        stage1Play15Steps.add(new Command("end driving"));

        // Only two turns, FrontLeft then FrontRight, with indexes 7 and 1 in directionIndexes.
        stage1Play16Steps.add(new Command("start driving"));
        stage1Play16Steps.add(new Command("turn", "FrontLeft"));
        stage1Play16Steps.add(new Command("run"));
        stage1Play16Steps.add(new Command("turn", "FrontRight"));
        stage1Play16Steps.add(new Command("run"));
        stage1Play16Steps.add(new Command("stop"));
        stage1Play16Steps.add(new Command("end driving"));

        // Same steps as stage1Play19Steps, but the two lists are separate objects, so editing one
        // leaves the other unchanged.
        stage1Play17Steps.add(new Command("start driving"));
        stage1Play17Steps.add(new Command("run"));
        stage1Play17Steps.add(new Command("turn", "BackLeft"));
        stage1Play17Steps.add(new Command("run"));
        stage1Play17Steps.add(new Command("turn", "BackLeft"));
        stage1Play17Steps.add(new Command("run"));
        stage1Play17Steps.add(new Command("stop"));
        stage1Play17Steps.add(new Command("end driving"));

        // Five turns: Left, BackRight, BackLeft, then Left twice.
        stage1Play18Steps.add(new Command("start driving"));
        stage1Play18Steps.add(new Command("run"));
        stage1Play18Steps.add(new Command("turn", "Left"));
        stage1Play18Steps.add(new Command("run"));
        stage1Play18Steps.add(new Command("turn", "BackRight"));
        stage1Play18Steps.add(new Command("run"));
        stage1Play18Steps.add(new Command("turn", "BackLeft"));
        stage1Play18Steps.add(new Command("run"));
        stage1Play18Steps.add(new Command("turn", "Left"));
        stage1Play18Steps.add(new Command("run"));
        stage1Play18Steps.add(new Command("turn", "Left"));
        stage1Play18Steps.add(new Command("run"));
        stage1Play18Steps.add(new Command("stop"));
        stage1Play18Steps.add(new Command("end driving"));

        stage1Play19Steps.add(new Command("start driving"));
        stage1Play19Steps.add(new Command("run"));
        stage1Play19Steps.add(new Command("turn", "BackLeft"));
        stage1Play19Steps.add(new Command("run"));
        stage1Play19Steps.add(new Command("turn", "BackLeft"));
        stage1Play19Steps.add(new Command("run"));
        stage1Play19Steps.add(new Command("stop"));
        stage1Play19Steps.add(new Command("end driving"));

        // Two turns, Left then BackRight, with the first turn coming before any run.
        stage1Play20Steps.add(new Command("start driving"));
        stage1Play20Steps.add(new Command("turn", "Left"));
        stage1Play20Steps.add(new Command("run"));
        stage1Play20Steps.add(new Command("turn", "BackRight"));
        stage1Play20Steps.add(new Command("run"));
        stage1Play20Steps.add(new Command("stop"));
        stage1Play20Steps.add(new Command("end driving"));

        // Turns alternate between a forward-diagonal and BackLeft: FrontLeft, BackLeft,
        // FrontRight, BackLeft.
        stage1Play21Steps.add(new Command("start driving"));
        stage1Play21Steps.add(new Command("turn", "FrontLeft"));
        stage1Play21Steps.add(new Command("run"));
        stage1Play21Steps.add(new Command("turn", "BackLeft"));
        stage1Play21Steps.add(new Command("run"));
        stage1Play21Steps.add(new Command("turn", "FrontRight"));
        stage1Play21Steps.add(new Command("run"));
        stage1Play21Steps.add(new Command("turn", "BackLeft"));
        stage1Play21Steps.add(new Command("run"));
        stage1Play21Steps.add(new Command("stop"));
        stage1Play21Steps.add(new Command("end driving"));

        // The turns mirror around the single turn Back: FrontLeft three times and FrontRight
        // before it, then FrontRight and FrontLeft three times after it.
        stage1Play22Steps.add(new Command("start driving"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "FrontLeft"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "FrontLeft"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "FrontLeft"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "FrontRight"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "Back"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "FrontRight"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "FrontLeft"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "FrontLeft"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("turn", "FrontLeft"));
        stage1Play22Steps.add(new Command("run"));
        stage1Play22Steps.add(new Command("stop"));
        stage1Play22Steps.add(new Command("end driving"));

        // Turns run FrontLeft, Left, six FrontRight in a row, Left, FrontLeft, so the sequence
        // reads the same backwards.
        stage1Play23Steps.add(new Command("start driving"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "FrontLeft"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "Left"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "FrontRight"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "FrontRight"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "FrontRight"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "FrontRight"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "FrontRight"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "FrontRight"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "Left"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("turn", "FrontLeft"));
        stage1Play23Steps.add(new Command("run"));
        stage1Play23Steps.add(new Command("stop"));
        stage1Play23Steps.add(new Command("end driving"));

        // Five turns: Left, Right, Right, BackLeft, FrontRight.
        stage1Play24Steps.add(new Command("start driving"));
        stage1Play24Steps.add(new Command("run"));
        stage1Play24Steps.add(new Command("turn", "Left"));
        stage1Play24Steps.add(new Command("run"));
        stage1Play24Steps.add(new Command("turn", "Right"));
        stage1Play24Steps.add(new Command("run"));
        stage1Play24Steps.add(new Command("turn", "Right"));
        stage1Play24Steps.add(new Command("run"));
        stage1Play24Steps.add(new Command("turn", "BackLeft"));
        stage1Play24Steps.add(new Command("run"));
        stage1Play24Steps.add(new Command("turn", "FrontRight"));
        stage1Play24Steps.add(new Command("run"));
        stage1Play24Steps.add(new Command("stop"));
        stage1Play24Steps.add(new Command("end driving"));

        // Three turns: Left, FrontLeft, BackRight, each followed by a plain run.
        stage1Play25Steps.add(new Command("start driving"));
        stage1Play25Steps.add(new Command("run"));
        stage1Play25Steps.add(new Command("turn", "Left"));
        stage1Play25Steps.add(new Command("run"));
        stage1Play25Steps.add(new Command("turn", "FrontLeft"));
        stage1Play25Steps.add(new Command("run"));
        stage1Play25Steps.add(new Command("turn", "BackRight"));
        stage1Play25Steps.add(new Command("run"));
        stage1Play25Steps.add(new Command("stop"));
        stage1Play25Steps.add(new Command("end driving"));

        // Ends with turn Back and run 1, the smallest run value in any list, shared with
        // stage1Play27Steps.
        stage1Play26Steps.add(new Command("start driving"));
        stage1Play26Steps.add(new Command("run"));
        stage1Play26Steps.add(new Command("turn", "Left"));
        stage1Play26Steps.add(new Command("run"));
        stage1Play26Steps.add(new Command("turn", "BackRight"));
        stage1Play26Steps.add(new Command("run"));
        stage1Play26Steps.add(new Command("turn", "BackRight"));
        stage1Play26Steps.add(new Command("run"));
        stage1Play26Steps.add(new Command("turn", "Back"));
        stage1Play26Steps.add(new Command("run", "1"));
        stage1Play26Steps.add(new Command("stop"));
        stage1Play26Steps.add(new Command("end driving"));

        // Three BackLeft turns, then Back with run 1, then FrontRight, BackRight, Right and
        // FrontRight, each turn followed by a run before the final stop.
        stage1Play27Steps.add(new Command("start driving"));
        stage1Play27Steps.add(new Command("run"));
        stage1Play27Steps.add(new Command("turn", "BackLeft"));
        stage1Play27Steps.add(new Command("run"));
        stage1Play27Steps.add(new Command("turn", "BackLeft"));
        stage1Play27Steps.add(new Command("run"));
        stage1Play27Steps.add(new Command("turn", "BackLeft"));
        stage1Play27Steps.add(new Command("run"));
        stage1Play27Steps.add(new Command("turn", "Back"));
        stage1Play27Steps.add(new Command("run", "1"));
        stage1Play27Steps.add(new Command("turn", "FrontRight"));
        stage1Play27Steps.add(new Command("run"));
        stage1Play27Steps.add(new Command("turn", "BackRight"));
        stage1Play27Steps.add(new Command("run"));
        stage1Play27Steps.add(new Command("turn", "Right"));
        stage1Play27Steps.add(new Command("run"));
        stage1Play27Steps.add(new Command("turn", "FrontRight"));
        stage1Play27Steps.add(new Command("run"));
        stage1Play27Steps.add(new Command("stop"));
        stage1Play27Steps.add(new Command("end driving"));

    }
}
