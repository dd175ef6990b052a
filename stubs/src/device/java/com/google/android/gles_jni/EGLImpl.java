/*
 * Answers every EGL10 call with success and fixed objects, so the Android backend starts without a
 * native driver.
 */
package com.google.android.gles_jni;
import javax.microedition.khronos.egl.*;
/** Stand-in for the phone's EGL driver under Robolectric (the real one is native): one config, every call succeeds. */
public class EGLImpl implements EGL10 {
  /**
   * One config is reported but null is stored in it, where a real driver gives a usable config.
   */
  public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int s, int[] n) { if (n != null) n[0] = 1; if (c != null && c.length > 0) c[0] = null; return true; }
  public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return true; }
  public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return new EGLContextImpl(1); }
  public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return new EGLSurfaceImpl(1); }
  public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return new EGLSurfaceImpl(1); }
  public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return new EGLSurfaceImpl(1); }
  public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
  public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
  public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { v[0] = 8; return true; }
  public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { n[0] = 1; return true; }
  public EGLContext eglGetCurrentContext() { return new EGLContextImpl(1); }
  public EGLDisplay eglGetCurrentDisplay() { return new EGLDisplayImpl(1); }
  public EGLSurface eglGetCurrentSurface(int r) { return new EGLSurfaceImpl(1); }
  public EGLDisplay eglGetDisplay(Object n) { return new EGLDisplayImpl(1); }
  public int eglGetError() { return EGL_SUCCESS; }
  public boolean eglInitialize(EGLDisplay d, int[] v) { return true; }
  public boolean eglMakeCurrent(EGLDisplay d, EGLSurface a, EGLSurface b, EGLContext c) { return true; }
  public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return true; }
  /**
   * Every query string is empty here, while a real driver returns its vendor, version or
   * extensions.
   */
  public String eglQueryString(EGLDisplay d, int n) { return ""; }
  public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return true; }
  public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
  public boolean eglTerminate(EGLDisplay d) { return true; }
  public boolean eglWaitGL() { return true; }
  public boolean eglReleaseThread() { return true; }
  public boolean eglWaitNative(int e, Object b) { return true; }
}
