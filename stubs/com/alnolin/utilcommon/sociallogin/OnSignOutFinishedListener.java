// Stand-in for the not-public com.alnolin.utilcommon social sign-in.
package com.alnolin.utilcommon.sociallogin;

public interface OnSignOutFinishedListener {
    void signOutFinished(boolean success);
}
