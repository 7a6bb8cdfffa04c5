/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): LogInCallback, the callback for the
 * end of a login or sign-up; the user is the new current user. The in-process backend always calls
 * done(...) on the main thread.
 */
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
