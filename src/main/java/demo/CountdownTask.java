package demo;

import android.widget.TextView;

import java.util.TimerTask;

/**
 * Timer task of the feed splash countdown. The timer thread may not touch views, so each run
 * hands one CountdownTick to the UI thread.
 */
class CountdownTask extends TimerTask {
    final CountdownFeedListener outer;
    final TextView countdownText;
    final TextView labelView;
    final TextView skipView;

    CountdownTask(CountdownFeedListener outer, TextView countdownText, TextView labelView, TextView skipView) {
        this.outer = outer;
        this.countdownText = countdownText;
        this.labelView = labelView;
        this.skipView = skipView;
    }

    public void run() {
        outer.host.runOnUiThread(new CountdownTick(this));
    }
}
