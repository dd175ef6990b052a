/*
 * Draws only the water-drop splash: while waterdrop is set, it shows the oasis drop animation at
 * waterdropPosition, sized 72 by 64.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

public class OasisWater extends WaterActor {

    private float animationDuration;

    public OasisWater(ActorData data) {
        super(data);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (waterdrop) {
            batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.oasisWaterDrop).getKeyFrame(waterdropStateTime),
                    waterdropPosition, screenRectangle.y, 72F, 64F);

            // When the animation finishes, the flag is cleared and the time reset, so the next
            // drop starts from its first frame.
            if (NewAssetsManager.getInstance().getAnimation(AnimationPath.oasisWaterDrop).isAnimationFinished(waterdropStateTime)) {
                waterdrop = false;
                waterdropStateTime = 0F;
            }
        }
    }
}
