/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): UpdatePasswordCallback, the
 * callback for the end of a password update or reset. The in-process backend always calls
 * done(...) on the main thread.
 */
package com.avos.avoscloud;

public abstract class UpdatePasswordCallback {
    public abstract void done(AVException e);
}
