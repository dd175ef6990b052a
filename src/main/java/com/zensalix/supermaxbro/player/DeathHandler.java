package com.zensalix.supermaxbro.player;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxbro.data.SoundManager;

/**
 * The death handler: it keeps what a revive needs (where the hero died, the body's state and the
 * move state) in the controller's reviveState.
 */
public class DeathHandler {

    /**
     * The point is copied, since callers may pass the body's own position vector.
     */
    public void handleDeath(Vector2 deathPoint) {
        PlayerController controller = PlayerController.getInstance();
        ReviveState state = new ReviveState();
        state.controller = controller;
        // Both the body's state and the move state are kept, so a revive can restore both.
        state.bodyState = controller.player.state;
        state.heroState = controller.moveState;
        state.position = new Vector2(deathPoint);
        controller.reviveState = state;
    }

    /**
     * A death the controller's own checks do not see (the hero sank in sand): it is kept for a
     * revive at the last saved position and the hero is dead. The camera position is not needed.
     */
    public void trigger(Vector3 cameraPosition) {
        PlayerController controller = PlayerController.getInstance();
        // A second trigger while already dead does nothing, so the death sound and the fall run
        // once.
        if (controller.lifeState != PlayerController.LifeState.DEAD) {
            // The last saved position is kept as the revive point, not where the hero sank.
            handleDeath(controller.player.savedPosition);
            controller.lifeState = PlayerController.LifeState.DEAD;
            SoundManager.getInstance().playSound("audio/die.ogg");
            controller.levelStage.playerFall();
        }
    }
}
