package com.zensalix.supermaxbro.data;

import aurelienribon.tweenengine.TweenManager;

/**
 * The shared tween manager: the world map updates it every frame and Max's walks along the map's
 * paths run on it.
 */
public final class Tweens {
  /**
   * One manager serves the whole game; its tweens advance only when update is called on it.
   */
  public static TweenManager manager = new TweenManager();
}
