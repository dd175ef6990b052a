/*
 * Draws an on-screen direction pad and maps a touch point to one of four direction strings. The
 * caller hit-tests a point with directionAt, stores the result in the public direction field, and
 * draw picks the matching texture from that field each frame. setPosition must run before
 * directionAt, because the four hit rectangles are only created there.
 */
package com.zensalix.supermaxbro.actor.controls;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public final class DirectionPad extends com.badlogic.gdx.scenes.scene2d.Actor {

    /**
     * These five strings are the only values draw recognizes; any other value in direction draws
     * nothing.
     */
    public final String noneDirection = "none";
    public final String upDirection = "up";
    public final String downDirection = "down";
    public final String leftDirection = "left";
    public final String rightDirection = "right";
    public String        direction     = "none";
    private TextureRegion     noneTexture;
    private TextureRegion     upTexture;
    private TextureRegion     downTexture;
    private TextureRegion     leftTexture;
    private TextureRegion     rightTexture;

    private Rectangle upBounds;
    private Rectangle downBounds;
    private Rectangle leftBounds;
    private Rectangle rightBounds;

    /**
     * Textures are fetched once from the asset manager singleton; the actor's size is set to 300
     * by 150, although draw renders at 180 by 142.8.
     */
    public DirectionPad() {
        direction = "none";
        this.noneTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.c_base);
        this.upTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.c_up);
        this.downTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.c_down);
        this.leftTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.c_left);
        this.rightTexture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.c_right);
        this.setWidth(300f);
        this.setHeight(150f);
    }

    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
        // The rectangles are fixed numbers that do not use x or y, so directionAt expects points
        // in the same local frame as these numbers, not stage coordinates.
        this.upBounds = new Rectangle(91, 101, 55, 76);
        this.downBounds = new Rectangle(0, 0, 145, 46);
        this.leftBounds = new Rectangle(0, 48, 89, 71);
        this.rightBounds = new Rectangle(146, 25, 160, 103);
    }

    /**
     * The checks run up, down, left, right, and the first hit wins. Rectangle.contains includes
     * edges, so a point at x 146 with y between 101 and 128 lies in both up and right and returns
     * up. A point at (200, 50) falls only in right, and (10, 160) matches nothing and returns
     * none.
     */
    public final String directionAt(float x, float y) {
        if (upBounds.contains(x, y)) {
            return upDirection;
        }
        else if (downBounds.contains(x, y)) {
            return downDirection;
        }
        else if (leftBounds.contains(x, y)) {
            return leftDirection;
        }
        else if (rightBounds.contains(x, y)) {
            return rightDirection;
        }
        return noneDirection;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (noneDirection.equals(this.direction)) {
            batch.draw(noneTexture, getX(), getY(), 180f, 142.8f);
        }
        else if (this.upDirection.equals(this.direction)) {
            batch.draw(upTexture, getX(), getY(), 180f, 142.8f);
        }
        else if (this.downDirection.equals(this.direction)) {
            batch.draw(downTexture, getX(), getY(), 180f, 142.8f);
        }
        else if (this.leftDirection.equals(this.direction)) {
            batch.draw(leftTexture, getX(), getY(), 180f, 142.8f);
        }
        else if (this.rightDirection.equals(this.direction)) {
            batch.draw(rightTexture, getX(), getY(), 180f, 142.8f);
        }
    }
}
