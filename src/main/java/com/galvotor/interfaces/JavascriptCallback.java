package com.galvotor.interfaces;

/**
 * An object that a web view hands to its page script; its script-callable methods carry
 * android.webkit.JavascriptInterface.
 */
public interface JavascriptCallback {
}
