/*
 * Drives the player sprite on a scene2d stage. Each act frame advances timers kept on the
 * PlayerController singleton, keeps the screen rectangle on the physics body, scales
 * walk-animation speed with velocity, plays queued axe throws, and glides a picked-up item onto
 * the player before applying it. draw picks a frame from life state and movement state, tints it
 * while invincible and fades it on alternate steps while hurt. Item pickups and request*Animation
 * calls stop the level stage and set playingPowerUpAnimation, then a chain of Actions flickers
 * between forms and a finishing action restores size and resumes the stage. The constructor calls
 * player.crouch or standTall, so the controller's player must exist before this actor is built.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.player.DeathHandler;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public class NewMax extends GameActor {

    /**
     * Z index remembered by setZIndexBelowPipe and restored by setZIndexAbovePipe; it stays 0
     * until the first lowering.
     */
    private int savedZIndex;

    /**
     * Playback time of the body animation. It pauses while the body is frozen or a power-up
     * animation plays, and resets to 0 on restartAnimation or when the last queued axe throw ends.
     */
    private float stateTime = 0F;
    /**
     * clock always advances, unlike stateTime; each time it passes lastStepTime by more than 0.1
     * s, seq steps once.
     */
    private float lastStepTime = 0F;
    private float clock = 0F;

    private boolean faceToRight;
    /**
     * Time within the current throw animation, kept apart from stateTime so the body animation
     * resumes where it was.
     */
    private float axeAnimTime;
    private boolean throwingAxe;
    /**
     * Throws still to play; requestThrowAxe adds one and each finished throw animation removes
     * one.
     */
    private int throwAxeNum;
    private PlayerController controller;

    /**
     * Screen-space sprite sizes: the small form is 32 by 40, while the big and fire forms share 38
     * by 58.
     */
    private static final float smallMaxWidth = 32F;
    private static final float smallMaxHeight = 40F;

    private static final float bigMaxWidth = 38F;
    private static final float bigMaxHeight = 58F;

    /**
     * True from a pickup or transform request until a finishing action or the item branch in act
     * clears it; while true, stateTime does not advance.
     */
    private boolean playingPowerUpAnimation;
    /**
     * Count of roughly 0.1 s ticks; draw reads it modulo 4 for the invincibility tint and modulo 2
     * for the hurt blink.
     */
    private int seq;

    /**
     * Sizes the sprite from the current life state and makes the physics body match through crouch
     * or standTall, then registers itself as controller.hero with a fresh DeathHandler.
     */
    public NewMax(ActorData data) {
        super(data);

        if (PlayerController.getInstance().isNormal()) {
            screenRectangle.width = smallMaxWidth;
            screenRectangle.height = smallMaxHeight;
            PlayerController.getInstance().player.crouch();
        } else {
            screenRectangle.width = bigMaxWidth;
            screenRectangle.height = bigMaxHeight;
            PlayerController.getInstance().player.standTall();
        }
        faceToRight = true;
        axeAnimTime = 0F;
        throwingAxe = false;
        throwAxeNum = 0;

        controller = PlayerController.getInstance();
        controller.hero = this;
        controller.deathHandler = new DeathHandler();
        // Same placement as in act: centred horizontally on the body x, with the bottom at the
        // body y minus half the body height. For example, a transformed x of 100 with width 32
        // gives a left edge of 84.
        screenRectangle.x = transformToScreen(controller.player.getX()) - screenRectangle.width * 0.5F;
        screenRectangle.y = transformToScreen(controller.player.getY() - controller.player.getHeight() * 0.5F);
        // Origin at the sprite centre so the body-angle rotation applied in draw pivots around the
        // middle.
        setOrigin(screenRectangle.width * 0.5F, screenRectangle.height * 0.5F);

        // Created here because the use* methods write into it; "none" marks that no item is in
        // flight.
        itemRectangle = new Rectangle();
        itemName = "none";
    }

    /**
     * One flicker step: sets only the height and life state, leaving width, origin and body shape
     * to the finishing action. Changing lifeState also switches the frame set draw picks.
     * Returning true ends the action in the same frame.
     */
    Action becomeSmallMaxAction = new Action() {
        @Override
        public boolean act(float delta) {
            screenRectangle.height = smallMaxHeight;
            PlayerController.getInstance().lifeState = PlayerController.LifeState.NORMAL;
            return true;
        }
    };

    /**
     * Flicker step toward the big form: big height and life state SUPER.
     */
    Action becomeBigMaxAction = new Action() {
        @Override
        public boolean act(float delta) {
            screenRectangle.height = bigMaxHeight;
            PlayerController.getInstance().lifeState = PlayerController.LifeState.SUPER;
            return true;
        }
    };

    /**
     * Flicker step toward the fire form: big height and life state FIRE, which makes draw use the
     * superMax frames.
     */
    Action becomeAxeMaxAction = new Action() {
        @Override
        public boolean act(float delta) {
            screenRectangle.height = bigMaxHeight;
            PlayerController.getInstance().lifeState = PlayerController.LifeState.FIRE;
            return true;
        }
    };

    /**
     * Last step of every upgrade, including those ending in FIRE. It leaves lifeState as the final
     * flicker step set it, applies the full big size, recentres the origin, makes the body tall,
     * resumes the stage and clears the animation flag.
     */
    Action finishBigMaxTransform = new Action() {
        @Override
        public boolean act(float delta) {
            screenRectangle.width = bigMaxWidth;
            screenRectangle.height = bigMaxHeight;
            setOrigin(screenRectangle.width * 0.5F, screenRectangle.height * 0.5F);
            PlayerController.getInstance().player.standTall();
            PlayerController.getInstance().levelStage.resumeStage();
            playingPowerUpAnimation = false;
            return true;
        }
    };

    /**
     * Ends a downgrade the same way at small size, then sets hurtTimer to one second, which makes
     * the sprite blink through the falling check in draw.
     */
    Action finishSmallMaxTransform = new Action() {
        @Override
        public boolean act(float delta) {
            screenRectangle.width = smallMaxWidth;
            screenRectangle.height = smallMaxHeight;
            setOrigin(screenRectangle.width * 0.5F, screenRectangle.height * 0.5F);
            PlayerController.getInstance().player.crouch();
            PlayerController.getInstance().levelStage.resumeStage();
            playingPowerUpAnimation = false;
            PlayerController.getInstance().hurtTimer = 1F;
            return true;
        }
    };

    /**
     * super.act runs first, so any queued transform Actions update lifeState and the rectangle
     * before the rest of this frame reads them.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if (!controller.player.isFrozen() && !playingPowerUpAnimation) {
            stateTime += delta;
        }
        clock += delta;
        // At 60 fps this threshold is crossed about every six or seven frames, so seq advances in
        // frame-sized steps rather than at exactly 0.1 s.
        if (clock - lastStepTime > 0.1f) {
            lastStepTime = clock;
            seq++;
        }

        // restartAnimation is consumed here as a one-shot flag: it restarts the current animation from
        // its first frame and is then cleared.
        if (controller.restartAnimation) {
            stateTime = 0F;
            controller.restartAnimation = false;
        }

        // Both timers count down only while positive, so each stops at or just below zero.
        if (controller.invincibleTimer > 0F) {
            controller.invincibleTimer -= delta;
        }

        if (controller.hurtTimer > 0F) {
            controller.hurtTimer -= delta;
        }
        
        // The faster the body moves, the shorter each walk frame lasts. For example, |vx| = 3
        // picks 0.8, giving 0.072 s per frame, and |vx| = 12 picks 0.4, giving 0.036 s. The
        // duration stays set on that animation until a later walking frame changes it.
        if (controller.isWalkingLeft() || controller.isWalkingRight()) {
            float vx = controller.player.getRelativeVelocityX();
            if (vx < 0) vx = 0 - vx;
            float x;
            if (vx < 2F) x = 1;
            else if (vx < 5F) x = 0.8F;
            else if (vx < 10F) x = 0.6F;
            else x = 0.4F;
            
            if (controller.isNormal()) {
                NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxMoving).setFrameDuration(x * 0.09F);
            } else if (controller.isSuper()) {
                NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxMoving).setFrameDuration(x * 0.09F);
            } else {
                 NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxMoving).setFrameDuration(x * 0.09F);
            }
        }

        // Each throw plays maxThrowAxe from time 0. On the frame a throw is found finished, the
        // time resets and the count drops without advancing. After the last throw, stateTime is
        // reset so the body animation restarts.
        if (throwAxeNum > 0) {
            if (NewAssetsManager.getInstance().getAnimation(AnimationPath.maxThrowAxe).isAnimationFinished(axeAnimTime)) { // finish one throw
                axeAnimTime = 0F;
                throwAxeNum--;
                if (throwAxeNum <= 0) {
                    throwingAxe = false;
                    stateTime = 0F;
                }
            } else {
                throwingAxe = true;
                axeAnimTime += delta;
            }
        }

        // The sprite follows the physics body every frame with the same formula as the
        // constructor.
        screenRectangle.x = transformToScreen(controller.player.getX()) - screenRectangle.width * 0.5F;
        screenRectangle.y = transformToScreen(controller.player.getY() - controller.player.getHeight() * 0.5F);

        if (!"none".equals(itemName)) {
            // Each frame moves the item 10% of the remaining x gap and 5% of the y gap, so it
            // eases in. An x gap of 100 becomes 90, then 81. The item is applied once both gaps
            // are under 5 units.
            itemRectangle.x = Interpolation.linear.apply(itemRectangle.x, screenRectangle.x, 0.1F);
            itemRectangle.y = Interpolation.linear.apply(itemRectangle.y, screenRectangle.y, 0.05F);

            if (Math.abs(itemRectangle.x - screenRectangle.x) < 5F && Math.abs(itemRectangle.y - screenRectangle.y) < 5F) {

                // Only upgrades make a transition: a burger does nothing when already SUPER or
                // FIRE, and a baseball does nothing when FIRE. In those cases the stage is resumed
                // and the animation flag cleared here, as for cola.
                int lifeState = PlayerController.getInstance().lifeState;
                if (lifeState == PlayerController.LifeState.NORMAL) {
                    if ("burger".equals(itemName)) {
                        SoundManager.getInstance().playSound("audio/powerup.ogg");
                        playSmallMaxToBigMaxAnimation();
                    } else if ("baseball".equals(itemName)) {
                        SoundManager.getInstance().playSound("audio/powerup.ogg");
                        playSmallMaxToAxeMaxAnimation();
                    } else if ("cola".equals(itemName)) {
                        // Cola gives 15 s of invincibility. No transform follows, so the stage is
                        // resumed and the flag cleared here.
                        PlayerController.getInstance().invincibleTimer = 15F;
                        PlayerController.getInstance().levelStage.resumeStage();
                        playingPowerUpAnimation = false;
                    }
                } else if (lifeState == PlayerController.LifeState.SUPER) {
                    if ("baseball".equals(itemName)) {
                        SoundManager.getInstance().playSound("audio/powerup.ogg");
                        playBigMaxToAxeMaxAnimation();
                    } else {
                        if ("cola".equals(itemName)) {
                            PlayerController.getInstance().invincibleTimer = 15F;
                        }
                        PlayerController.getInstance().levelStage.resumeStage();
                        playingPowerUpAnimation = false;
                    }
                } else if (lifeState == PlayerController.LifeState.FIRE) {
                    if ("cola".equals(itemName)) {
                        PlayerController.getInstance().invincibleTimer = 15F;
                    }
                    PlayerController.getInstance().levelStage.resumeStage();
                    playingPowerUpAnimation = false;
                }
                // Resetting the name stops both the glide and the item drawing, so the item is
                // applied only once.
                itemName = "none";
            }
        }
    }

    /**
     * Relies on act having set seq, stateTime, axeAnimTime and the rectangle for this frame.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion frame;

        Color color = this.getColor();
        // A copy is made so tinting never changes the actor's own colour.
        Color drawColor = new Color(color);

        // Cycles through four tints, one per seq step. Case 3 swaps in a white copy, whose alpha
        // of 1 replaces the actor's alpha for that step.
        if (controller.isInvincible()) {
            switch (seq % 4) {
                case 0:
                    drawColor.r = 0.050980393F;
                    drawColor.g = 0.70980394F;
                    drawColor.b = 0.06666667F;
                    break;
                case 1:
                    drawColor.r = 0.7294118F;
                    drawColor.g = 0.14509805F;
                    drawColor.b = 0.14509805F;
                    break;
                case 2:
                    drawColor.r = 0.14509805F;
                    drawColor.g = 0.17254902F;
                    drawColor.b = 0.7176471F;
                    break;
                case 3:
                    drawColor = new Color(Color.WHITE);
                    break;
                default:
                    break;
            }
        }

        // Applied after the tint, so both effects combine. On odd seq steps alpha drops to 0.2,
        // making the sprite blink about every 0.1 s.
        if (controller.isHurt() && (seq % 2 == 1)) {
            drawColor.a = 0.2F;
        }
        batch.setColor(drawColor.r, drawColor.g, drawColor.b, drawColor.a);

        // An axe throw overrides every form. Otherwise the frame set follows lifeState, and any
        // state other than SUPER, NORMAL or FIRE shows the smallMaxRip animation. Left and right
        // variants pick the same frame because direction comes from flipping below. Jump, skid,
        // crouch and swing are single textures, while stand, walk and climb advance on stateTime.
        if (throwingAxe) {
            frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.maxThrowAxe).getKeyFrame(axeAnimTime);
        } else if (controller.isSuper()) {
            if (controller.isIdleLeft()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxStand).getKeyFrame(stateTime);
            } else if (controller.isIdleRight()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxStand).getKeyFrame(stateTime);
            } else if (controller.isWalkingLeft()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxMoving).getKeyFrame(stateTime);
            } else if (controller.isWalkingRight()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxMoving).getKeyFrame(stateTime);
            } else if (controller.isJumpingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxJump);
            } else if (controller.isJumpingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxJump);
            } else if (controller.isSkiddingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxDoge);
            } else if (controller.isSkiddingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxDoge);
            } else if (controller.isCrouchingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxCrouch);
            } else if (controller.isCrouchingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxCrouch);
            } else if (controller.isClimbing()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxClimb).getKeyFrame(stateTime);
            } else if (controller.isSwinging()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxSwing);
            } else {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxStand).getKeyFrame(stateTime);
            }
        } else if (controller.isNormal()) {
            if (controller.isIdleLeft()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxStand).getKeyFrame(stateTime);
            } else if (controller.isIdleRight()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxStand).getKeyFrame(stateTime);
            } else if (controller.isWalkingLeft()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxMoving).getKeyFrame(stateTime);
            } else if (controller.isWalkingRight()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxMoving).getKeyFrame(stateTime);
            } else if (controller.isJumpingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxJump);
            } else if (controller.isJumpingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxJump);
            } else if (controller.isSkiddingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxDoge);
            } else if (controller.isSkiddingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxDoge);
            } else if (controller.isCrouchingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxCrouch);
            } else if (controller.isCrouchingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxCrouch);
            } else if (controller.isClimbing()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxClimb).getKeyFrame(stateTime);
            } else if (controller.isSwinging()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxSwing);
            } else {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxStand).getKeyFrame(stateTime);
            }
        } else if (controller.isFireMode()) {
            if (controller.isIdleLeft()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxStand).getKeyFrame(stateTime);
            } else if (controller.isIdleRight()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxStand).getKeyFrame(stateTime);
            } else if (controller.isWalkingLeft()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxMoving).getKeyFrame(stateTime);
            } else if (controller.isWalkingRight()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxMoving).getKeyFrame(stateTime);
            } else if (controller.isJumpingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxJump);
            } else if (controller.isJumpingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxJump);
            } else if (controller.isSkiddingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxDoge);
            } else if (controller.isSkiddingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxDoge);
            } else if (controller.isCrouchingLeft()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxCrouch);
            } else if (controller.isCrouchingRight()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxCrouch);
            } else if (controller.isClimbing()) {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxClimb).getKeyFrame(stateTime);
            } else if (controller.isSwinging()) {
                frame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxSwing);
            } else {
                frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxStand).getKeyFrame(stateTime);
            }
        } else {
            frame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxRip).getKeyFrame(stateTime);
        }
        // body angle in radians, converted to degrees
        setRotation(PlayerController.getInstance().player.getBody().getAngle() * MathUtils.radiansToDegrees);
        // flip changes the region object itself, so the current flip state is compared with the
        // facing. Flipping every frame would alternate the direction.
        if (controller.isFacingLeft() && !frame.isFlipX()) {
            frame.flip(true, false);
        } else if (!controller.isFacingLeft() && frame.isFlipX()) {
            frame.flip(true, false);
        }
        // Scale and rotation pivot around the origin set from the rectangle's centre.
        batch.draw(frame, screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(), screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(), getRotation());
        // Restores the actor's rgb with alpha 1, so the item and later draws are not tinted or
        // faded.
        batch.setColor(color.r, color.g, color.b, 1F);
        if (!"none".equals(itemName)) {
            // The item is drawn on top of the player at its texture's size.
            batch.draw(itemRegion, itemRectangle.x, itemRectangle.y, itemRectangle.width, itemRectangle.height);
        }
    }

    /**
     * The item in flight. itemRegion and the rectangle only matter while itemName is not "none".
     */
    private Rectangle itemRectangle;
    private TextureRegion itemRegion;
    private String itemName;

    /**
     * Starts a pickup: stops the stage, freezes stateTime and places the item at (x, y) in screen
     * units, sized to its texture. act then glides it onto the player and applies it. Calling
     * again before it arrives replaces the item.
     */
    public void useBurger(float x, float y) {
        PlayerController.getInstance().levelStage.stopStage();
        playingPowerUpAnimation = true;
        itemName = "burger";
        itemRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.burger);
        itemRectangle.x = x;
        itemRectangle.y = y;
        itemRectangle.width = itemRegion.getRegionWidth();
        itemRectangle.height = itemRegion.getRegionHeight();
    }

    /**
     * Same pickup flow as useBurger; on arrival it upgrades NORMAL or SUPER to FIRE.
     */
    public void useBaseball(float x, float y) {
        PlayerController.getInstance().levelStage.stopStage();
        playingPowerUpAnimation = true;
        itemName = "baseball";
        itemRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.weaponBaseball);
        itemRectangle.x = x;
        itemRectangle.y = y;
        itemRectangle.width = itemRegion.getRegionWidth();
        itemRectangle.height = itemRegion.getRegionHeight();
    }

    /**
     * Same pickup flow; on arrival it only starts invincibility and resumes the stage.
     */
    public void useCola(float x, float y) {
        PlayerController.getInstance().levelStage.stopStage();
        playingPowerUpAnimation = true;
        itemName = "cola";
        itemRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.coke);
        itemRectangle.x = x;
        itemRectangle.y = y;
        itemRectangle.width = itemRegion.getRegionWidth();
        itemRectangle.height = itemRegion.getRegionHeight();
    }

    /**
     * Changes only the rectangle size, not the origin, life state or body shape.
     */
    public void setTextureAsSmallMax() {
        screenRectangle.width = smallMaxWidth;
        screenRectangle.height = smallMaxHeight;
    }

    public void setTextureAsBigMax() {
        screenRectangle.width = bigMaxWidth;
        screenRectangle.height = bigMaxHeight;
    }

    public void requestThrowAxe() {
        throwAxeNum++;
    }

    /**
     * Saves only when above 0, so a repeated call cannot overwrite the saved value with 0.
     */
    public void setZIndexBelowPipe() {
        if (this.getZIndex() > 0) {
            savedZIndex = this.getZIndex();
            this.setZIndex(0);
        }
    }

    /**
     * If the index was never lowered, this restores 0.
     */
    public void setZIndexAbovePipe() {
        this.setZIndex(savedZIndex);
    }

    /**
     * Starts a downgrade only from SUPER or FIRE, stopping the stage first. Otherwise it clears
     * the flag again without stopping the stage.
     */
    public void requestSmallMaxAnimation() {
        playingPowerUpAnimation = true;
        int lifeState = PlayerController.getInstance().lifeState;
        if (lifeState == PlayerController.LifeState.SUPER) {
            PlayerController.getInstance().levelStage.stopStage();
            playBigMaxToSmallMaxAnimation();
        } else if (lifeState == PlayerController.LifeState.FIRE) {
            PlayerController.getInstance().levelStage.stopStage();
            playAxeMaxToSmallMaxAnimation();
        } else {
            playingPowerUpAnimation = false;
        }
    }

    /**
     * Upgrades to the big form from NORMAL or FIRE; in SUPER the call does nothing lasting.
     */
    public void requestBigMaxAnimation() {
        playingPowerUpAnimation = true;
        int lifeState = PlayerController.getInstance().lifeState;
        if (lifeState == PlayerController.LifeState.NORMAL) {
            PlayerController.getInstance().levelStage.stopStage();
            playSmallMaxToBigMaxAnimation();
        } else if (lifeState == PlayerController.LifeState.FIRE) {
            PlayerController.getInstance().levelStage.stopStage();
            playAxeMaxToBigMaxAnimation();
        } else {
            playingPowerUpAnimation = false;
        }
    }

    /**
     * Moves to FIRE from NORMAL or SUPER; already in FIRE, it only clears the flag.
     */
    public void requestAxeMaxAnimation() {
        playingPowerUpAnimation = true;
        int lifeState = PlayerController.getInstance().lifeState;
        if (lifeState == PlayerController.LifeState.NORMAL) {
            PlayerController.getInstance().levelStage.stopStage();
            playSmallMaxToAxeMaxAnimation();
        } else if (lifeState == PlayerController.LifeState.SUPER) {
            PlayerController.getInstance().levelStage.stopStage();
            playBigMaxToAxeMaxAnimation();
        } else {
            playingPowerUpAnimation = false;
        }
    }

    /**
     * Three repetitions of start form, 0.15 s wait, target form, 0.15 s wait: 3 × 0.3 = 0.9 s
     * before the finishing action. Each repetition ends on the target form, so lifeState is the
     * target when it finishes.
     */
    private void playSmallMaxToBigMaxAnimation() {
        addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(becomeSmallMaxAction, Actions.delay(0.15F), becomeBigMaxAction, Actions.delay(0.15F))), finishBigMaxTransform));
    }

    private void playSmallMaxToAxeMaxAnimation() {
        addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(becomeSmallMaxAction, Actions.delay(0.15F), becomeAxeMaxAction, Actions.delay(0.15F))), finishBigMaxTransform));
    }

    /**
     * Downgrades end with finishSmallMaxTransform, which also starts the hurt blink.
     */
    private void playBigMaxToSmallMaxAnimation() {
        addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(becomeBigMaxAction, Actions.delay(0.15F), becomeSmallMaxAction, Actions.delay(0.15F))), finishSmallMaxTransform));
    }

    private void playAxeMaxToSmallMaxAnimation() {
        addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(becomeAxeMaxAction, Actions.delay(0.15F), becomeSmallMaxAction, Actions.delay(0.15F))), finishSmallMaxTransform));
    }

    private void playBigMaxToAxeMaxAnimation() {
        addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(becomeBigMaxAction, Actions.delay(0.15F), becomeAxeMaxAction, Actions.delay(0.15F))), finishBigMaxTransform));
    }

    private void playAxeMaxToBigMaxAnimation() {
        addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(becomeAxeMaxAction, Actions.delay(0.15F), becomeBigMaxAction, Actions.delay(0.15F))), finishBigMaxTransform));
    }
}
