package com.zensalix.supermaxbro.player;

import java.util.Random;

/**
 * A running camera shake: how far it throws the camera, how long is left and how long it has run.
 */
public class ShakeState {
    /**
     * Kept with the shake so its offsets come from one generator.
     */
    public Random random;
    public float amplitude;
    public float remaining;
    public float elapsed;
}
