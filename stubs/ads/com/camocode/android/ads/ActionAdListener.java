// Stand-in for the ads library's ActionAdListener: called when the game may go on after an ad.
package com.camocode.android.ads;

public interface ActionAdListener {
    void startAction();
}
