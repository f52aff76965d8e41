// Stand-in for the AVOS (LeanCloud) push SDK: the answer to a background save.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
