/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): RequestMobileCodeCallback, the
 * callback for the end of an SMS code request. The in-process backend always calls done(...) on
 * the main thread.
 */
package com.avos.avoscloud;

public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
