// Stand-in for ProgressWebView (lany): ProgressWebView, only the members this app calls.
package com.lany.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for lany's ProgressWebView: a plain WebView (the app draws its own progress bar and
 * sets its own WebChromeClient). Only the members this app calls.
 */
public class ProgressWebView extends WebView {

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
