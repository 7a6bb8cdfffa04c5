/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): DeleteCallback, the callback for
 * the end of AVQuery.deleteAllInBackground. The in-process backend always calls done(...) on the
 * main thread.
 */
package com.avos.avoscloud;

public abstract class DeleteCallback {
    public abstract void done(AVException e);
}
