/*
 * Runs when the interstitial ad closes. It marks the play data shared through
 * SampleAdDialogListener and SampleClickListener as a sample, then reopens EditorActivity with
 * that data under the "play" key, clearing any activities above an existing editor.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.content.Intent;

class AdClosedListener extends com.google.android.gms.ads.AdListener {

    final SampleAdDialogListener wrapper;

    AdClosedListener(SampleAdDialogListener parent) {
        this.wrapper = parent;
    }

    @Override
    public void onAdClosed() {
        wrapper.parent.activity.playData.setSample(true);
        Intent intent = new Intent(wrapper.view.getContext(), EditorActivity.class);
        intent.putExtra("play", wrapper.parent.activity.playData);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        wrapper.view.getContext().startActivity(intent);
    }
}
