/*
 * Edits one stage's command program in a RecyclerView. onCreate reads the Play from the intent and
 * picks the list to edit: a copy of the sample, the stored save, a default program, or a list the
 * Play already carries. It then wires drag and swipe handling plus the save, sample, help and go
 * buttons, and starts loading an interstitial ad. checkSyntax reports block-nesting problems for
 * the listeners. onDestroy auto-saves when the program differs from savedProgram, the snapshot
 * taken at load or at the last save. Samples and carried-in lists are skipped by the auto-save,
 * and their save button is hidden.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

import app.stagedata.CommandEncoder;
import app.stagedata.Play;
import app.stagedata.StageData;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;

public class EditorActivity extends AppCompatActivity {

    public CommandAdapter adapter;
    //RecyclerView関連
    private RecyclerView recyclerView;
    public ItemTouchHelper.SimpleCallback itemTouchCallback;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rows may be dragged only vertically; swiping is set to left and right in
     * createItemTouchCallback.
     */
    public int dragDirs = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    final AppCompatActivity context = this;
    /**
     * Copied from playData in onCreate; while true, the save and go buttons are hidden and the
     * auto-save is skipped.
     */
    boolean isSample = false;
    private String programName;
    private String subtitle;
    /**
     * Preference file "finishChecked", holding per-stage finish flags that clearSavedFlag resets.
     */
    private SharedPreferences preferences;
    private ImageView imageView;
    ScrollView imageScrollView;
    ArrayList<Command> program; //現在編集中のプログラム
    ArrayList<Command> savedProgram; //前回保存したときのプログラム
    private Button saveButton, sampleButton, goButton, helpButton;
    /**
     * Play read from the "play" extra; it supplies the save key, finish key, line limit, help key
     * and available commands.
     */
    Play playData;
    InterstitialAd interstitialAd;
    boolean noticeShown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // The interstitial is only requested here, not shown.
        MobileAds.initialize(this, getResources().getString(R.string.AdMobAppID));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interUnit01));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        noticeShown = false;
        Intent intent = getIntent();
        // The "play" extra is required; if it is missing, the next line throws.
        playData = (Play) intent.getSerializableExtra("play");
        programName = playData.getStageHead() + " " + playData.getStageTail();
        subtitle = playData.getPlayTitle();
        setTitle(getResources().getString(R.string.programmingScreenTitle) + ": " + programName + " " + subtitle);

        isSample = playData.isSample();

        imageView = findViewById(R.id.image_view);
        imageView.setImageResource(playData.getImageResource());

        recyclerView = findViewById(R.id.recyclerview_for_editor);
        recyclerView.setHasFixedSize(true);
        //その他のレイアウトにするなら変更
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // A null getCommands() means the stage's own program or its sample is edited. A non-null
        // value means the Play already carries a list, which is edited as it is.
        ArrayList<Command> dataset;
        //サンプル編集時はそのサンプルをコピーしたものを利用する
        if (playData.getCommands() == null ) {
            if (isSample) {
                dataset = copyProgram(playData.getSampleProgram());
            } else {
                //全要素数が0の時はデフォルトのプログラムを取得
                dataset = Command.loadCommands(playData.getSaveKey(), this);
                // Both a missing save (null) and an empty save fall back to the four-line default.
                if (dataset == null || dataset.size() == 0) {
                    dataset = defaultProgram();
                }
            }
            program = dataset;
            // Row 0 is the start line, and its value is reused as a caption: either the sample
            // banner or the line limit.
            program.get(0).setValue(isSample ? getResources().getString(R.string.editor_sample_program_top_line) : getLimitLabel());
            // The snapshot is taken after the caption is set, so onDestroy does not count the
            // caption alone as a change.
            savedProgram = copyProgram(program);
        } else {
            // savedProgram stays unset here. onDestroy stops before isSameProgram whenever
            // getCommands() is non-null.
            program = playData.getCommands();
            program.get(0).setValue(getLimitLabel());
        }
        CommandEncoder.updateCommands(program);
        adapter = new CommandAdapter(this, program, playData.getAvailableCommands());
        recyclerView.setAdapter(adapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(createItemTouchCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //プログラムを保存するボタン
        saveButton = context.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(createSaveListener());
        //その他のボタンも同様に追加
        if (playData.getCommands() != null || isSample) {
            // INVISIBLE hides the button but keeps its space in the layout.
            saveButton.setVisibility(View.INVISIBLE);
        }

        sampleButton = context.findViewById(R.id.btnSampleProgram);
        sampleButton.setOnClickListener(createSampleListener());
        //サンプルを見ている時はプログラムに戻るボタンにする
        if (isSample) {
            sampleButton.setText(R.string.editing_program_btn);
        }
        //サンプルを編集しようとしたときはサンプルへのボタンを削除
        if (playData.getCommands() != null) {
            sampleButton.setVisibility(View.INVISIBLE);
        }

        helpButton = context.findViewById(R.id.btnHelp);
        helpButton.setOnClickListener(createHelpListener());

        //プログラムを実行するボタン
        goButton = context.findViewById(R.id.btnGo);
        goButton.setOnClickListener(createGoListener());
        // A sample can be viewed but not run from this screen.
        if (isSample) {
            goButton.setVisibility(View.INVISIBLE);
        }

        //フィニッシュの表示チェック
        preferences = context.getSharedPreferences("finishChecked", MODE_PRIVATE);
        imageScrollView = findViewById(R.id.image_scroll_view);
        // Posting defers ScrollRunnable to a later turn of the main thread, after onCreate has
        // returned.
        imageScrollView.post(new ScrollRunnable(this));
    }


    private String formatIssues(ArrayList<IndexedText> list) {
        int count = list.size();
        String result = "";
        if (count == 0) {
            return result;
        }

        Collections.sort(list, new LineComparator());
        for (IndexedText indexedText : list) {
            result += "line " + indexedText.getPosition() + ": " + indexedText.getText() + "\n";
        }
        return result;
    }

    /**
     * プログラムが他のプログラムと同じかどうかチェックする．
     * @return s1がs2と等しい場合のみtrue
     */
    boolean isSameProgram(ArrayList<Command> s1, ArrayList<Command> s2) {
        // Lists of different sizes are unequal. Otherwise each position must match by both name
        // and value, so reordering rows counts as a change.
        int length;
        if (s1.size() != s2.size()) {
            return false;
        } else {
            length = s1.size();
        }

        for (int i = 0; i < length; i++) {
            Command command1 = s1.get(i),
                    command2 = s2.get(i);
            String
                    c1name = command1.getName(),
                    c2name = command2.getName(),
                    c1value = command1.getValue(),
                    c2value = command2.getValue();
            if (!c1name.equals(c2name)) {
                return false;
            }
            if (!c1value.equals(c2value)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks block structure with a stack of open for, while and if commands, and returns the
     * errors and notices as formatted text; an empty string means none. It also renumbers every
     * command's count from 1 to n, so message positions are 1-based list positions.
     */
    String[] checkSyntax(List<Command> program) {
        Stack<Command> stack = new Stack<>();
        ArrayList<IndexedText> errorList = new ArrayList<>();
        ArrayList<IndexedText> noticeList = new ArrayList<>();
        String name;
        int position = 0;
        boolean encounteredElse = false;
        for (Command command : program) {
            position++;
            command.setCount(position);
            name = command.getName();

            // Only block keywords are checked further; every other command is just numbered.
            if (!(
                    name.equals("for") ||
                            name.equals("while") ||
                            name.equals("if") ||
                            name.equals("else") ||
                            name.equals("end")
            )
            ) {
                continue;
            }

            if (name.equals("for")) {
                // An empty for value is only a notice, while an empty while or if condition is an
                // error.
                if (command.getValue().equals("")) {
                    noticeList.add(new IndexedText(command.getCount(), getResources().getString(R.string.SyntaxNoticeForParam1)));
                }
            } else if (name.equals("while")) {
                if (command.getValue().equals("")) {
                    errorList.add(new IndexedText(command.getCount(), getResources().getString(R.string.SyntaxErrorWhileParam1)));
                }
            } else if (name.equals("if")) {
                if (command.getValue().equals("")) {
                    errorList.add(new IndexedText(command.getCount(), getResources().getString(R.string.SyntaxErrorIfParam1)));
                }
            }

            if (name.equals("for") || name.equals("while") || name.equals("if")) {
                //if文を開始した場合はelseオブジェクトの有無の情報をリセット
                if (name.equals("if")) {
                    // encounteredElse is one flag shared by all nesting levels. It is reset
                    // whenever an if opens and whenever an end closes an if.
                    encounteredElse = false;
                }
                stack.push(command);
            } else if (name.equals("end")) {
                String stackName = "";
                if (!stack.isEmpty()) {
                    stackName = stack.peek().getName();
                }
                // An end closes the innermost open block; with no block open, it is reported as an
                // extra end.
                if (stackName.equals("for") || stackName.equals("while") || stackName.equals("if")) {
                    //end if 直前にelseは居ないとリセット
                    if (stackName.equals("if")) {
                        encounteredElse = false;
                    }
                    stack.pop();
                } else {
                    errorList.add(new IndexedText(command.getCount(), getResources().getString(R.string.SyntaxErrorExtraEnd)));
                }
            } else if (name.equals("else")) {
                String peekName = "";
                // An else is accepted only when an if is on top of the stack and the flag has not
                // been set since its last reset.
                if (encounteredElse) {
                    errorList.add(new IndexedText(command.getCount(), getResources().getString(R.string.SyntaxErrorExtraElse)));
                } else {
                    if (!stack.isEmpty()) {
                        peekName = stack.peek().getName();
                    }
                    if (peekName.equals("if")) {
                        encounteredElse = true;
                    } else {
                        errorList.add(new IndexedText(command.getCount(), getResources().getString(R.string.SyntaxErrorExtraElse)));
                    }
                }
            }
        }

        while (!stack.isEmpty()) {
            Command command = stack.pop();
            errorList.add(new IndexedText(command.getCount(), getResources().getString(R.string.SyntaxErrorMissingEnd)));
        }
        // Index 0 holds the errors and index 1 the notices.
        String[] result = new String[2];
        result[0] = formatIssues(errorList);
        result[1] = formatIssues(noticeList);
        return result;
    }

    final int getHelpMessage() {
        return StageData.commandHelpIds.get(playData.getCommandHelpKey());
    }

    private View.OnClickListener createGoListener() {
        return new RunClickListener(this);
    }

    /**
     * プログラムの始まりと終わりが正しいかをチェックする．
     * @return 正しい場合のみtrue
     */
    final boolean isProgramValid() {
        // Only the names of the first and last rows are checked; the rows in between are not
        // examined.
        int length = program.size();
        String
                head = program.get(0).getName(),
                tail = program.get(length - 1).getName();

        return head.equals("start driving") && tail.equals("end driving");
    }

    private View.OnClickListener createHelpListener() {
        return new HelpClickListener(this);
    }

    private ItemTouchHelper.SimpleCallback createItemTouchCallback() {
        // Stores the callback in itemTouchCallback and returns it, with left and right swipes
        // enabled alongside dragDirs.
        return itemTouchCallback = new CommandTouchCallback(this, dragDirs, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    /**
     * Example: a limit of 20 gives " lines limit:20", with the leading space kept.
     */
    private String getLimitLabel() {
        return " lines limit:" + playData.getLineLimit();
    }

    /**
     * A minimal program that passes isProgramValid: a Command built from "" and true, then stop,
     * between the start and end markers.
     */
    public static ArrayList<Command> defaultProgram() {
        ArrayList<Command> result = new ArrayList<>();
        result.add(new Command("start driving"));
        result.add(new Command("", true));
        result.add(new Command("stop"));
        result.add(new Command("end driving"));
        return result;
    }

    /**
     * Writes false under this stage's finish key; commit writes synchronously on the calling
     * thread.
     */
    final void clearSavedFlag() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(playData.getFinishKey(), false);
        editor.commit();
    }

    private View.OnClickListener createSampleListener() {
        return new SampleClickListener(this);
    }

    private View.OnClickListener createSaveListener() {
        return new SaveClickListener(this);
    }

    /**
     * Only a program that passes isProgramValid is written and re-snapshotted. Otherwise a toast
     * is shown and savedProgram stays unchanged, so the program still counts as differing from the
     * snapshot.
     */
    final void saveProgram() {
        if (isProgramValid()) {
            Command.saveCommands(program, playData.getSaveKey(), this);
            Toast.makeText(context, getResources().getString(R.string.editing_save_message), Toast.LENGTH_LONG).show();
            // The snapshot holds new Command objects built through the copy constructor, not the
            // same objects as program.
            savedProgram = copyProgram(program);
        } else {
            Toast.makeText(context, getResources().getString(R.string.editing_program_broken_message), Toast.LENGTH_LONG).show();
        }
    }

    private ArrayList<Command> copyProgram(ArrayList<Command> source) {
        ArrayList<Command> newProgram = new ArrayList<>();
        for (Command command : source) {
            newProgram.add(new Command(command));
        }
        return newProgram;
  }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The getCommands() and isSample tests run before isSameProgram. Because of this order,
        // savedProgram, which is never set for a carried-in list, is never compared.
        adapter.stopEditing();
        //前回から変更があったときは保存する
        if (playData.getCommands() == null && !isSample && !isSameProgram(program, savedProgram)) {
            saveProgram();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private class LineComparator implements Comparator<IndexedText> {

        @Override
        public int compare(IndexedText indexedText1, IndexedText indexedText2) {
            // Orders issues by ascending position.
            return indexedText1.getPosition() - indexedText2.getPosition();
        }
    }
}
