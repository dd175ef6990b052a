package com.zensalix.supermaxbro.actor.item;

import com.zensalix.supermaxbro.actor.Coin;
import com.zensalix.supermaxbro.player.ActorData;

public final class BonusCoin extends Coin {
    public BonusCoin(ActorData data) {
        super(data);
        // Called before any positioning; what it does on the body is not shown here.
        this.itemBody.y();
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
        itemBody.c(x / 32, y / 32);
    }
}
