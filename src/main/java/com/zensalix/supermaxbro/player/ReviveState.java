package com.zensalix.supermaxbro.player;

import com.badlogic.gdx.math.Vector2;

/**
 * What the death handler kept at the moment of death, so a revive can put the hero back.
 */
public class ReviveState {
    public PlayerController controller;
    public int bodyState;
    public int heroState;
    /**
     * A copy of the death point, not the body's own vector.
     */
    public Vector2 position;
}
