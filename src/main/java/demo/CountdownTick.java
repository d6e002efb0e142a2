/*
 * Runs one step of the feed overlay countdown, working on the views and host fields held by its
 * CountdownTask.
 */
package demo;

import android.view.View;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    public void run() {
        // The counter is decremented before it is shown, so the first tick displays 4. At 0 the
        // timer and task are both cancelled, the skip text replaces the counter and label, the ad
        // is destroyed and the overlay hidden.
        task.countdownText.setText(String.valueOf(--task.outer.host.countdownSeconds));
        if (task.outer.host.countdownSeconds <= 0) {
            if (task.outer.host.countdownTimer != null) {
                task.outer.host.countdownTimer.cancel();
                task.outer.host.countdownTimer = null;
            }

            if (task.outer.host.countdownTask != null) {
                task.outer.host.countdownTask.cancel();
                task.outer.host.countdownTask = null;
            }

            task.countdownText.setVisibility(View.INVISIBLE);
            task.labelView.setVisibility(View.INVISIBLE);
            task.skipView.setVisibility(View.VISIBLE);

            task.outer.host.countdownFeedAd.destroy();
            task.outer.host.countdownView.setVisibility(View.INVISIBLE);
        }
    }
}
