/*
 * Lists the plays of the first stage group, each with a comment read from a string resource, and
 * shows in the title how many plays are cleared. Clear flags come from the "finishChecked"
 * preferences, which PlayListAdapter also reads for its checkboxes. Rows open the driving screen
 * through PlayClickListener; when it returns, onActivityResult rebinds all rows and recounts the
 * title. A banner ad is loaded at startup, and an ItemTouchHelper is attached with
 * ReorderCallback.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.playlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.stagedata.Play;
import app.stagedata.StageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;

public class PlayListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    private List<Play> plays;
    /**
     * These Play objects are shared with StageData, so comments set by loadComments are stored on
     * those shared objects.
     */
    private Play[]stages = StageData.stageEntries[0];

    private AdView adView;

    /**
     * The resource name is the play name plus "Comment". getIdentifier returns 0 when no such
     * string exists, which yields an empty comment rather than null.
     */
    private String getCommentText(Play m) {
        String id = m.getName() + "Comment";
        int resId = getResources().getIdentifier(id, "string", getPackageName());
        if (resId != 0)
            return  getResources().getString(resId);
        else
            return "";
    }
    private void loadComments(Play[] stages) {
        for (Play m : stages) {
            String commentText = getCommentText(m);
            m.setComment(commentText);
        }
    }

    // ******************************
    // 設定のクリアートラック
    // ******************************
    private int[] countCleared() {
        // Returns {total, cleared}. Plays with preset commands are left out of both counts, and a
        // play counts as cleared when its finish key is true in the preferences, defaulting to
        // false.
        int[] totalCleared = new int[2];
        SharedPreferences prefs = getSharedPreferences("finishChecked", MODE_PRIVATE);
		Play[] stageList = StageData.stageEntries[0];
		int total = 0, cleared = 0;
		for (Play m: stageList) {
			if (m.getCommands() != null) {
				continue;
			}
			total += 1;
			boolean fChecked = prefs.getBoolean(m.getFinishKey(), false);
			if (fChecked) {
				cleared += 1;
            }
        }
		totalCleared[0] = total;
		totalCleared[1] = cleared;
		return totalCleared;
    }


    private void updateTitle() {
        String pageName = getResources().getString(R.string.title_activity_playList);
        int[] totalCleared  = countCleared();
        String complete = "";
        // The marker is added when every counted play is cleared; with no counted plays both
        // values are 0, so it shows then as well.
        if (totalCleared[1] == totalCleared[0]) {
            complete = "^^♪ ";
        }
        // For 3 of 10 cleared, the suffix reads "(<clear count label>:3/10)".
        String title = pageName +
                "   " + "(" + complete + getResources().getString(R.string.clearCountTitle)
                + ":" + totalCleared[1] + "/" + totalCleared[0] + ")";

        setTitle(title);
    }

    /**
     * Linear search that returns the first play matching all three strings, or null if none does.
     */
    public Play findPlay(String head, String tail, String number) {
        Play play = null;
        for (Play m : plays) {
            if (m.getStageHead().equals(head) &&
                    m.getStageTail().equals(tail) &&
                    m.getPlayTitle().equals(number)) {
                play = m;
                break;
            }
        }
        return play;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored; every return rebinds the rows, which rereads the
        // checkboxes, and recomputes the title.
        adapter.notifyDataSetChanged();

        updateTitle();
    }

    // ******************************
    // リスト画面
    // ******************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        // setTheme must come before setContentView for the theme to apply to the inflated layout.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        updateTitle();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        MobileAds.initialize(this,
                getResources().getString(R.string.bannerUnit01));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Comments must be loaded before the adapter binds, since onBindViewHolder calls contains
        // on each comment.
        loadComments(stages);
        // The list is a new ArrayList over the same Play objects, so reordering or removing from
        // it leaves the stage array unchanged.
        plays = new ArrayList<>(Arrays.asList(stages));
        adapter = new PlayListAdapter(plays, this);
        recyclerView.setAdapter(adapter);

        // With zero drag and zero swipe directions, ItemTouchHelper starts no drag or swipe on its
        // own.
        ReorderCallback reorderCallback = new ReorderCallback(this,
                0, 0);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(reorderCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
