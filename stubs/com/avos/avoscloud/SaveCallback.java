/* Stand-in for the LeanCloud SDK: SaveCallback (end of an object or file save), called on the main thread. */
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
