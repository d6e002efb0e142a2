/*
 * Close-button handler for the countdown overlay. When an ad is stored, it cancels and clears the
 * host's timer and task so no further tick is scheduled, then destroys the ad and hides the
 * overlay. This is the same teardown CountdownTick performs when the counter reaches zero.
 */
package demo;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final CountdownFeedListener outer;

    SkipClickListener(CountdownFeedListener outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
            if (outer.host.countdownFeedAd != null) {

                if (outer.host.countdownTimer != null) {
                    outer.host.countdownTimer.cancel();
                    outer.host.countdownTimer = null;
                }

                if (outer.host.countdownTask != null) {
                    outer.host.countdownTask.cancel();
                    outer.host.countdownTask = null;
                }
                outer.host.countdownFeedAd.destroy();
                outer.host.countdownView.setVisibility(View.INVISIBLE);
            }
    }
}
