/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVOSCloud, the SDK's entry point.
 * LeanCloud's servers cannot be reached here, so initialize(...) opens an in-process backend: a
 * JSON file store in <filesDir>/avoscloud/store.json (seeded from seed.json next to this class when
 * new). All backend work runs on one background thread; every callback runs on the main thread.
 * requestSMSCodeInBackground "sends" the code by writing it to the log (tag AVOSCloud).
 */
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class AVOSCloud {
    static final String TAG = "AVOSCloud";

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AVOSCloud-worker");
            t.setDaemon(true);
            return t;
        }
    });

    private static volatile AVStore store;
    /** Bumped by every initialize; callbacks of work started before it are dropped. */
    private static volatile int generation;

    /**
     * Opens (or, when new, seeds) the store in the app's files folder. Calling it again (a restart)
     * waits for pending work, then reads the store file afresh.
     */
    public static void initialize(Context context, String appId, String appKey) {
        try {
            WORKER.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.w(TAG, "pending work did not finish: " + e);
        }
        generation++;
        AVUser.clearCachedCurrentUser();
        store = AVStore.open(context);
        Log.i(TAG, "initialized app " + appId + ", store " + store.getStoreFile().getAbsolutePath());
    }

    /** Makes a random 6-digit code for the phone and logs it in place of sending an SMS. */
    public static void requestSMSCodeInBackground(final String phone, final RequestMobileCodeCallback callback) {
        execute(new Task<Void>() {
            @Override
            Void work(AVStore s) throws AVException {
                s.issueSmsCode(phone, AVStore.PURPOSE_SIGN_UP);
                return null;
            }

            @Override
            void done(Void result, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    // ---- plumbing shared by the package ----

    static AVStore store() {
        return store;
    }

    abstract static class Task<R> {
        abstract R work(AVStore s) throws AVException;

        abstract void done(R result, AVException e);
    }

    /** Runs task.work on the background thread, then task.done on the main thread. */
    static <R> void execute(final Task<R> task) {
        final AVStore s = store;
        final int gen = generation;
        if (s == null) {
            post(gen, new Runnable() {
                @Override
                public void run() {
                    task.done(null, new AVException(AVException.OTHER_CAUSE,
                            "AVOSCloud 未初始化，请先调用 AVOSCloud.initialize"));
                }
            });
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                R result = null;
                AVException error = null;
                try {
                    result = task.work(s);
                } catch (AVException e) {
                    error = e;
                } catch (RuntimeException e) {
                    Log.e(TAG, "backend error", e);
                    error = new AVException(AVException.OTHER_CAUSE, "操作失败: " + e);
                }
                if (error != null) {
                    Log.w(TAG, error.toString());
                }
                final R r = result;
                final AVException err = error;
                post(gen, new Runnable() {
                    @Override
                    public void run() {
                        task.done(r, err);
                    }
                });
            }
        });
    }

    private static void post(final int gen, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) {
                    r.run();
                }
            }
        });
    }
}
