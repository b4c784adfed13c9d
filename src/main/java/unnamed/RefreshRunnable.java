/*
 * Runs one of eleven jobs chosen by kind, with target cast to the type that job needs. Several
 * jobs keep going by posting this same instance back to the activity's main handler with a delay,
 * and stop once their guard flag is off; kind 5 reposts every time. Kinds 1 and 9 instead loop on
 * the calling thread: one blocks on a reference queue and the other drains a task scheduler.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.streamplayplus.tv.MainActivity;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Lowers the priority of whichever thread runs this, and the priority stays
                // lowered after the wrapped runnable finishes.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) obj).run();
                return;
            case 1:
                LoadErrorHolder loadErrorHolder = (LoadErrorHolder) obj;
                // Blocks on the reference queue until the thread is interrupted.
                while (true) {
                    try {
                        loadErrorHolder.handleReference((QueuedReference) ((ReferenceQueue) loadErrorHolder.refQueue).remove());
                    } catch (InterruptedException unused) {
                        // Restores the interrupt flag so the thread's owner still sees the
                        // interruption after the loop exits.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 2:
                ScrollbarFader fader = (ScrollbarFader) obj;
                ValueAnimator valueAnimator = fader.animator;
                int i2 = fader.state;
                // State 1 cancels the running animator first, state 2 starts the fade directly,
                // and any other state returns. The fade runs from the current value to 0 over 500
                // ms and sets state 3.
                if (i2 != 1) {
                    if (i2 != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fader.state = 3;
                // getAnimatedValue is cast to Float, so the animator must animate float values.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 3:
                HomeScreen homeScreen = (HomeScreen) obj;
                ArrayList arrayList = homeScreen.featuredItems;
                if (homeScreen.active) {
                    if (arrayList.size() > 1 && !homeScreen.bannerLayer.hasFocus()) {
                        // Advances only with at least two items and no focus inside the banner:
                        // index 2 of 3 wraps to 0. The job is rescheduled every 12 s while active.
                        homeScreen.selectedIndex = (homeScreen.selectedIndex + 1) % arrayList.size();
                        homeScreen.updateBanner();
                    }
                    homeScreen.activity.mainHandler.postDelayed(this, 12000L);
                    return;
                }
                return;
            case 4:
                ((ItemRefresher) obj).refresh();
                return;
            case 5:
                final MainActivity mainActivity = (MainActivity) obj;
                // Saves position and duration to history on every 10 s tick for any non-live item.
                if (mainActivity.exoPlayer != null && mainActivity.currentItem != null && !mainActivity.currentItem.type.equals("live")) {
                    mainActivity.appServices.db.saveHistory(mainActivity.appServices.sessionKey, mainActivity.currentItem, mainActivity.exoPlayer.getCurrentPosition(), mainActivity.exoPlayer.getDuration());
                }
                if (mainActivity.screenName.equals("home") && mainActivity.homeScreen != null) {
                    mainActivity.homeScreen.refreshStatus();
                }
                // A background task is submitted only when stopped, loginPending, busy,
                // tuningPending and tryingAlternates are all false and the screen is neither
                // splash nor sync. busy is set before submitting, so later ticks skip until it is
                // cleared, and the current navGeneration is passed along.
                if (!mainActivity.stopped && !mainActivity.loginPending && !mainActivity.busy && !mainActivity.tuningPending && !mainActivity.appServices.tryingAlternates && !mainActivity.screenName.equals("splash") && !mainActivity.screenName.equals("sync")) {
                    mainActivity.busy = true;
                    final int generation = mainActivity.navGeneration;
                    mainActivity.appServices.workers.submit(new ActivityRunnable(
                            mainActivity, generation, 1));
                }
                if (mainActivity.exoPlayer != null && mainActivity.currentItem != null && mainActivity.currentItem.type.equals("live")) {
                    mainActivity.reportLiveStatus();
                }
                // Reposted unconditionally, so this 10 s loop has no exit of its own.
                mainActivity.mainHandler.postDelayed(this, 10000L);
                return;
            case 6:
                final ImageRequester imageRequester = (ImageRequester) obj;
                imageRequester.loader.getClass();
                imageRequester.loadPending();
                return;
            case 7:
                SportsScreen sportsScreen = (SportsScreen) obj;
                if (sportsScreen.autoRefresh) {
                    sportsScreen.updateClock();
                    sportsScreen.requestUpdate(false);
                    // Repeats every 120 s until autoRefresh is turned off.
                    sportsScreen.activity.mainHandler.postDelayed(this, 120000L);
                    return;
                }
                return;
            case 8:
                ((StaggeredGridLayoutManager) obj).requestLayout();
                return;
            case 9:
                TaskScheduler scheduler = (TaskScheduler) obj;
                while (true) {
                    Task pollTask;
                    // Only the poll holds the scheduler's lock; the task itself runs unlocked.
                    synchronized (scheduler) {
                        pollTask = scheduler.pollTask();
                    }
                    if (pollTask == null) {
                        return;
                    }
                    TaskInfo taskInfo = pollTask.info;
                    taskInfo.getClass();
                    Level level = Level.FINE;
                    boolean isLoggable = TaskScheduler.logger.isLoggable(level);
                    long nanoTime = -1;
                    // Timing is measured only when FINE logging is enabled; otherwise nanoTime
                    // stays -1 and is never read.
                    if (isLoggable) {
                        nanoTime = System.nanoTime();
                        TaskLogger.log(pollTask, taskInfo, "starting");
                    }
                    try {
                        TaskScheduler.runTask(scheduler, pollTask);
                    } catch (Throwable th) {
                        try {
                            ((ThreadPoolExecutor) scheduler.backend.executor).execute(this);
                            throw th;
                        } finally {
                            if (isLoggable) {
                                TaskLogger.log(pollTask, taskInfo, "failed a run in ".concat(TaskLogger.formatDuration(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (isLoggable) {
                        TaskLogger.log(pollTask, taskInfo, "finished run in ".concat(TaskLogger.formatDuration(System.nanoTime() - nanoTime)));
                    }
                }
            default:
                ViewOwner viewOwner = (ViewOwner) obj;
                if (viewOwner.released) {
                    return;
                }
                viewOwner.tick();
                // Released after more than 6000 ms with nothing blocking: lastShown 10000 and a
                // clock of 16500 give 6500, so release runs.
                if (viewOwner.visible && viewOwner.activeDialog == null && !viewOwner.pending && viewOwner.timeBar.isIdle() && SystemClock.elapsedRealtime() - viewOwner.lastShown > 6000) {
                    viewOwner.release();
                }
                // Ticks every 400 ms; only a released owner returns before this line, which ends
                // the loop.
                viewOwner.activity.mainHandler.postDelayed(this, 400L);
                return;
        }
    }
}
