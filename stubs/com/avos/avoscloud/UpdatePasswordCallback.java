/* Stand-in for the LeanCloud SDK: UpdatePasswordCallback (end of a password update or reset), called on the main thread. */
package com.avos.avoscloud;

public abstract class UpdatePasswordCallback {
    public abstract void done(AVException e);
}
