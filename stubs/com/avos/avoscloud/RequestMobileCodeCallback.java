/* Stand-in for the LeanCloud SDK: RequestMobileCodeCallback (end of an SMS code request), called on the main thread. */
package com.avos.avoscloud;

public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
