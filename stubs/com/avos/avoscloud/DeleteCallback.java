/* Stand-in for the LeanCloud SDK: DeleteCallback (end of AVQuery.deleteAllInBackground), called on the main thread. */
package com.avos.avoscloud;

public abstract class DeleteCallback {
    public abstract void done(AVException e);
}
