/*
 * A job service that does no work when it is started. onStartJob reports each job finished at
 * once, and onStopJob asks the scheduler not to retry. onCreate and onUnbind each run a long,
 * fixed run of timestamp checks. Each check picks 100 or 200 and compares it with -10 or -20, so
 * no loop or log line in them ever runs. The only lasting effects are the super calls and any side
 * effects of ComposeUtils.getTimestamp, because the clock reads are discarded.
 */
package com.renleria.game.box;

import app.compose.ComposeUtils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Keep;

/**
 * Keep tells androidx-aware code shrinking to retain this class and its name. This matters because
 * the platform creates a service from the class name it is declared under, not from a reference in
 * code, so a renamed or stripped class would fail to start.
 */
@Keep
public class jigsawFirebaseService extends JobService {

    public static Handler handler;

    /**
     * Runs once, when the platform creates the service instance and before any job or unbind
     * callback reaches it. Apart from the super call, the body leaves no field or other state
     * changed.
     */
    @Override
    public void onCreate() {
        // The Service base setup runs first. None of the checks that follow read or change service
        // state, so their place after this call makes no difference to their outcome.
        super.onCreate();
        // The conditions below always yield 200 or 100, so none of these branches is ever taken.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            // Lifecycle callbacks run on the main thread. If this empty loop were ever reached, it
            // would block that thread forever and onCreate would never return.
            while (true) {}
        }
        // The returned milliseconds are dropped. The statement only reads the clock and feeds no
        // later comparison.
        System.currentTimeMillis();
        // This check uses System.currentTimeMillis rather than getTimestamp and a -20 threshold,
        // but it follows the same rule. Even a clock set before 1970 would give a negative
        // reading, pick 100, and 100 is not below -20.
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            // Log.i writes at info level under the tag "ex". The guard above keeps this line from
            // running.
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // Each later block repeats the same pair. Deleting any one block drops only one
        // getTimestamp call and one clock read, with no change to what the service reports.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // Extreme inputs do not change the outcome. A getTimestamp result of Long.MIN_VALUE gives
        // false and 100, Long.MAX_VALUE gives 200, and there is no arithmetic on the value that
        // could overflow.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // Both ternary branches are int constants, so the comparison with -10 is plain int against
        // int. Nothing from the timestamp reaches it except the single boolean from the
        // greater-than test.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // The two clock reads in a pair may differ by a few milliseconds, but neither value is
        // kept. Timing between blocks therefore has no effect on which branch is chosen.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // This is the final pair in onCreate. After it the method returns, and the service is
        // ready for the scheduler to call onStartJob.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
    }

    /**
     * Called by the job scheduler on the main thread with the parameters of the job it is
     * starting. Here they are neither read nor kept.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the scheduler the job's work is already complete. No jobFinished
        // call is expected later and the scheduler can release the job's wakelock right away.
        return false;
    }

    /**
     * Called only when the system stops a job still marked as running. With onStartJob returning
     * false, no job stays in that state for long.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule the stopped job. Returning true
        // here would request a retry under the job's backoff policy.
        return false;
    }

    /**
     * Runs when the binding client, the job scheduler for a JobService, unbinds. All the checks
     * finish before the call is passed up to the base class.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // The conditions below always yield 200 or 100, so none of these branches is ever taken.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            // If reached, this loop would keep onUnbind from ever returning and would hold the
            // main thread with it.
            while (true) {}
        }
        // The clock reading is discarded here as well. Only the call itself remains, and it is not
        // used by the check that follows.
        System.currentTimeMillis();
        // A reading of 0 or less picks 100 and a positive one picks 200. Both sit well above -20,
        // so the log line below is never written.
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // This block repeats the pattern unchanged. Reordering or removing such blocks alters only
        // how many times getTimestamp and the clock are called before the method returns.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // Like every block in this method, it produces no value that reaches the return statement
        // below. The result of onUnbind depends only on the super call.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // This is the last pair before delegation. After its two guarded branches are skipped, the
        // method goes straight to the base implementation.
        if ((ComposeUtils.getTimestamp() > 0L ? 200 : 100) < -10) {
            while (true) {}
        }
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0L ? 200 : 100) < -20) {
            Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
        }
        // Passes the intent to the JobService base implementation and returns its boolean
        // unchanged. So whether onRebind is called on a later bind is decided there, not here.
        return super.onUnbind(intent);
    }
}
