package com.zensalix.supermaxbro.data;

import aurelienribon.tweenengine.TweenManager;

/**
 * Shared tween manager used as a global lock.
 */
public final class SyncLock {
  public static TweenManager lock = new TweenManager();
}
