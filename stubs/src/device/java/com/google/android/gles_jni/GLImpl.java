package com.google.android.gles_jni;
/** Stand-in for the phone's GL context object under Robolectric (the real one is native). */
public class GLImpl {
}
