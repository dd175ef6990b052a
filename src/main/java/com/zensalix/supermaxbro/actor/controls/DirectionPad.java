package com.zensalix.supermaxbro.actor.controls;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.m;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * Pad is 300x150 for hit testing but drawn at 180x142.8, so the touch area is wider than the
 * image.
 */
public final class DirectionPad extends com.badlogic.gdx.f.a.b_2 {

    public final String noneDirection = "none";
    public final String upDirection = "up";
    public final String downDirection = "down";
    public final String leftDirection = "left";
    public final String rightDirection = "right";
    public String        direction     = "none";
    private n     noneTexture;
    private n     upTexture;
    private n     downTexture;
    private n     leftTexture;
    private n     rightTexture;

    private m upBounds;
    private m downBounds;
    private m leftBounds;
    private m rightBounds;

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
        // The bounds are fixed numbers not offset by x or y, so directionAt expects coordinates
        // local to the pad. They stay null until setPosition runs.
        this.upBounds = new m(91, 101, 55, 76);
        this.downBounds = new m(0, 0, 145, 46);
        this.leftBounds = new m(0, 48, 89, 71);
        this.rightBounds = new m(146, 25, 160, 103);
    }

    /**
     * Checked in order up, down, left, right; where rectangles overlap the earlier one wins.
     * Touches outside all four give "none".
     */
    public final String directionAt(float x, float y) {
        if (upBounds.a(x, y)) {
            return upDirection;
        }
        else if (downBounds.a(x, y)) {
            return downDirection;
        }
        else if (leftBounds.a(x, y)) {
            return leftDirection;
        }
        else if (rightBounds.a(x, y)) {
            return rightDirection;
        }
        return noneDirection;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float transition) {
        // Any direction string other than the five constants draws nothing.
        if (noneDirection.equals(this.direction)) {
            batch.a(noneTexture, getX(), getY(), 180f, 142.8f);
        }
        else if (this.upDirection.equals(this.direction)) {
            batch.a(upTexture, getX(), getY(), 180f, 142.8f);
        }
        else if (this.downDirection.equals(this.direction)) {
            batch.a(downTexture, getX(), getY(), 180f, 142.8f);
        }
        else if (this.leftDirection.equals(this.direction)) {
            batch.a(leftTexture, getX(), getY(), 180f, 142.8f);
        }
        else if (this.rightDirection.equals(this.direction)) {
            batch.a(rightTexture, getX(), getY(), 180f, 142.8f);
        }
    }
}
