// Stand-in for ZLoading: Z_TYPE, only the members this app calls.
package com.zyao89.view.zloading;

/**
 * Stand-in for ZLoading's animation types: only the constant this app uses.
 */
public enum Z_TYPE {
    STAR_LOADING
}
