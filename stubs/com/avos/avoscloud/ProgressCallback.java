/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): ProgressCallback, the callback for
 * file upload progress (100 once the copy is stored). The in-process backend always calls
 * done(...) on the main thread.
 */
package com.avos.avoscloud;

public abstract class ProgressCallback {
    public abstract void done(Integer percentDone);
}
