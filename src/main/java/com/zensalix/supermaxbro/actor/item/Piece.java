/*
 * A debris piece that is launched spinning as soon as it is created, and whose sprite follows its
 * physics body each frame. The caller can push it further through applyImpulse. It has no pop or
 * eaten behaviour, and it marks itself removed once its sprite drops below y 0.
 */
package com.zensalix.supermaxbro.actor.item;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.actor.ItemActor;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.physics.Collectible;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

public final class Piece extends ItemActor {

    Collectible body;
    private String textureName;

    public Piece(String textureName, float x, float y, float width, float height) {
        super();
        this.type = "Piece";
        screenRectangle = new Rectangle(x, y, width, height);
        this.textureName = textureName;
        screenRectangle.width = width;
        screenRectangle.height = height;
        // The centre origin set here is the point draw rotates around.
        this.setOrigin(width * 0.5f, height * 0.5f);
        body = WorldUtils.createPiece(x, y, width, height);
        body.actor = this;
        body.setupBody();
        // The physics calls run before the -20 is applied through body.getBody(), so the piece starts
        // moving as soon as it exists.
        body.activate();
        body.getBody().setAngularVelocity(-20f);
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void act(float delta) {
        if (active) {
            screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
            screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
            // Only the removed flag is set here; this method does not take the actor off the
            // stage.
            if (screenRectangle.y < 0) {
                removed = true;
            }
            // The rotation is set from the angular velocity value itself, -20 at creation, and
            // draw passes it to batch.draw.
            this.setRotation(body.getBody().getAngularVelocity());
            super.act(delta);
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (active) {
            super.draw(batch, parentAlpha);
            batch.draw(NewAssetsManager.getInstance().getTextureRegion(textureName), screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(), screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(), getRotation());
        }
    }

    @Override
    public final void pop() {

    }

    /**
     * Forwards straight to the body.
     */
    public final void applyImpulse(float x, float y) {
        body.applyImpulse(x, y);
    }

    @Override
    public final void eaten() {

    }
}
