/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): initialize opens the in-process backend
 * (AVStore); backend work runs on one background thread, callbacks on the main thread. SMS codes are logged (tag AVOSCloud).
 */
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AVOSCloud {
    static final String TAG = "AVOSCloud";

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AVOSCloud-worker");
        t.setDaemon(true);
        return t;
    });

    private static volatile AVStore store;
    /** Bumped by every initialize; callbacks of work started before it are dropped. */
    private static volatile int generation;

    /** Opens (or seeds) the store; called again (a restart) it waits for pending work, then reads the store afresh. */
    public static void initialize(Context context, String appId, String appKey) {
        try {
            WORKER.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.w(TAG, "pending work did not finish: " + e);
        }
        generation++;
        AVUser.clearCachedCurrentUser();
        store = AVStore.open(context);
    }

    /** Makes a random 6-digit code for the phone and logs it in place of sending an SMS. */
    public static void requestSMSCodeInBackground(final String phone, final RequestMobileCodeCallback callback) {
        execute(s -> {
            s.issueSmsCode(phone, AVStore.PURPOSE_SIGN_UP);
            return null;
        }, (r, e) -> {
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    static AVStore store() {
        return store;
    }

    interface Work<R> {
        R work(AVStore s) throws AVException;
    }

    interface Done<R> {
        void done(R result, AVException e);
    }

    /** Runs work on the background thread, then done on the main thread. */
    static <R> void execute(final Work<R> work, final Done<R> done) {
        final AVStore s = store;
        final int gen = generation;
        if (s == null) {
            post(gen, done, null, new AVException(AVException.OTHER_CAUSE, "AVOSCloud 未初始化，请先调用 AVOSCloud.initialize"));
            return;
        }
        WORKER.execute(() -> {
            try {
                post(gen, done, work.work(s), null);
            } catch (AVException e) {
                post(gen, done, null, e);
            } catch (RuntimeException e) {
                Log.e(TAG, "backend error", e);
                post(gen, done, null, new AVException(AVException.OTHER_CAUSE, "操作失败: " + e));
            }
        });
    }

    private static <R> void post(final int gen, final Done<R> done, final R result, final AVException e) {
        if (e != null) {
            Log.w(TAG, e.toString());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gen == generation) {
                done.done(result, e);
            }
        });
    }
}
