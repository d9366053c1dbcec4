package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

class SampleAdDialogListener implements DialogInterface.OnClickListener {
    final View view;
    final SampleClickListener parent;

    SampleAdDialogListener(final SampleClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    /**
     * The listener is attached before the check. When isLoaded() is false, a log line is written and
     * the editor is reopened with the sample at once, as after the ad.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // User clicked OK button
        AdClosedListener adClosedListener = new AdClosedListener(this);
        parent.activity.interstitialAd.setAdListener(adClosedListener);
        if (parent.activity.interstitialAd.isLoaded()) {
            parent.activity.interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            adClosedListener.onAdClosed();
        }
    }
}
