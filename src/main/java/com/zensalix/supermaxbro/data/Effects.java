/*
 * Builds scene2d move actions that can be added to an actor: a small square jitter and a vertical
 * hop, each repeated a given number of times and each ending where it started.
 */
package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class Effects {

    /**
     * Each repeat moves right by X, back, up by X and back, each step taking 0.02 s; times 3
     * therefore lasts 0.24 s.
     */
    public static Action shake(float X, int times){
        return Actions.repeat(times,
                Actions.sequence(
                        Actions.moveBy(X, 0, 0.02f),
                        Actions.moveBy(-X, 0, 0.02f),
                        Actions.moveBy(0, X, 0.02f),
                        Actions.moveBy(0, -X, 0.02f)
                )
        );
    }

    /**
     * The duration is used as its inverse, so each leg takes 1/duration seconds; duration 4 gives
     * 0.25 s legs and 0.5 s per repeat.
     */
    public static Action bounce(float distance, int times, float duration){
        return Actions.repeat(times,
                Actions.sequence(
                        Actions.moveBy(0, distance, 1.0f / duration),
                        Actions.moveBy(0, -distance, 1.0f / duration)
                )
        );
    }
}
