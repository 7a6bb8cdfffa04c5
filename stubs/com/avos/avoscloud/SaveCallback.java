/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): SaveCallback, the callback for the
 * end of a save (object or file). The in-process backend always calls done(...) on the main
 * thread.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
