/*
 * Holds one program line as a name and a value, plus an index, enabled flag and count, and reads
 * or writes whole lists of commands as app-private text files. saveCommands writes each command as
 * "name,value" on its own line, and loadCommands rebuilds one Command per line from the first two
 * comma-separated fields. Only name and value survive a save and load round trip; index, enabled
 * and count come back at their defaults. Both file methods report I/O failures only through
 * printed stack traces.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;

import android.content.Context;

public class Command implements Serializable {

    private String name = "";
    private int index;
    private String value = "";
    private boolean enabled;
    private String note = "";
    private int count = 0;

    public Command(){

    }
    public Command(String name) {
        this.name = name;
    }

    public Command(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Command(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * Copies only name and value; index, enabled and count keep their defaults in the new
     * instance.
     */
    public Command(Command other) {
        name = other.name;
        value = other.value;
    }

    private static ArrayList<Command> readCommands(final BufferedReader reader) throws IOException {
        String line;
        ArrayList<Command> commands = new ArrayList<>();
        while ((line = reader.readLine()) != null) {
            // The limit of -1 keeps trailing empty fields, so "turn," gives ["turn", ""] and an
            // empty value. Each line needs at least one comma for words[1] to exist, which
            // writeCommands always provides. A value that itself holds a comma is cut short:
            // "a,b,c" reads back as name "a", value "b".
            String[] words = line.split(",", -1);
            Command command = new Command();
            command.setName(words[0]);
            command.setValue(words[1]);
            commands.add(command);
        }
        return commands;
    }

    public static ArrayList<Command> loadCommands(
            final String fileName,
            final androidx.appcompat.app.AppCompatActivity appcompatActivity
    ) {

        // Stays null when the file can't be opened or read, for example before the first save when
        // openFileInput throws FileNotFoundException. Callers then get null rather than an empty
        // list.
        ArrayList<Command> commands = null;

        BufferedReader fileReader = null;
        try {
            FileInputStream inputStream = appcompatActivity.openFileInput(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            fileReader = new BufferedReader(inputStreamReader);
            commands = readCommands(fileReader);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fileReader is still null when openFileInput failed; otherwise closing the
            // BufferedReader also closes the wrapped streams.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return commands;
    }

    private static void writeCommands(final PrintWriter writer, final ArrayList<Command> commands) {
        for (Command command : commands) {
            // Nothing is escaped, so a name or value containing a comma or line break will not
            // read back the same.
            writer.println(command.getName() + "," + command.getValue());
        }
    }

    public static void saveCommands(
            final ArrayList<Command> commands,
            final String fileName,
            final androidx.appcompat.app.AppCompatActivity appcompatActivity
    ) {

        PrintWriter printWriter = null;
        try {
            // MODE_PRIVATE replaces any existing file, so each save rewrites the whole list.
            FileOutputStream fileOutputStream = appcompatActivity.openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            printWriter = new PrintWriter(outputStreamWriter);
            // PrintWriter records write errors instead of throwing, so the catch only sees
            // failures to open the file.
            writeCommands(printWriter, commands);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (printWriter != null) {
                // Closing flushes PrintWriter's buffered text to the file; skipping it could leave
                // the file empty or partial.
                printWriter.close();
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public String getValue() {
        return value;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
