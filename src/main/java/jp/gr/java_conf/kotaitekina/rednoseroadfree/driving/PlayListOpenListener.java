/*
 * Click handler that sends the user back to the play list screen.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.content.Intent;
import android.view.View;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.playlist.PlayListActivity;

class PlayListOpenListener implements View.OnClickListener {
    final DrivingActivity activity;

    PlayListOpenListener(DrivingActivity activity) {
        this.activity = activity;    }

    @Override
    public void onClick(View v) {
        //プレイリスト派生型アクティビティへのインテントを作成
        Intent intent = new Intent(v.getContext(), PlayListActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing play list instance and closes
        // the screens above it. The intent is delivered to that instance instead of creating a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //インテントを実行
        v.getContext().startActivity(intent);
    }
}
