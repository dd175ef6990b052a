package com.zensalix.supermaxbro.actor.item;

import com.zensalix.supermaxbro.actor.Coin;
import com.zensalix.supermaxbro.player.ActorData;

public final class BonusCoin extends Coin {
    public BonusCoin(ActorData data) {
        super(data);
        // Called before any positioning: the body is let move, so the generator's velocity
        // carries it.
        this.itemBody.activate();
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public final void setPosition(float x, float y) {
        // Screen units are divided by 32 to get body units.
        itemBody.setPosition(x / 32, y / 32);
    }
}
