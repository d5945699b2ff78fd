// Stand-in for Acp (runtime permissions): AcpListener, only the members this app calls.
package com.mylhyl.acp;

import java.util.List;

/**
 * Stand-in for Acp's permission result listener: only the members this app calls.
 */
public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
