/* Stand-in for the LeanCloud SDK: ProgressCallback (file upload progress, 100 once stored), called on the main thread. */
package com.avos.avoscloud;

public abstract class ProgressCallback {
    public abstract void done(Integer percentDone);
}
