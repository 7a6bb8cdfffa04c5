/* Stand-in for the LeanCloud SDK: LogInCallback (end of a login or sign-up), called on the main thread. */
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
