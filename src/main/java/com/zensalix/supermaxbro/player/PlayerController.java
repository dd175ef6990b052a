/*
 * Drives the hero during play from one shared instance. updateState runs once per frame: it moves
 * the pose through a state machine from stage input and body velocity, then handles hazards,
 * pipes, vines and falls, and finally moves the camera and map scroller. The phase field picks
 * which block of updateState runs, so pipe travel, vine climbing and level completion each take
 * over from normal movement until they set phase back. Scheduled tasks go through registerAction
 * so that pause can cancel them and resume can reschedule them on a new Timer.
 */
package com.zensalix.supermaxbro.player;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.zensalix.supermaxbro.actor.NewMax;
import com.zensalix.supermaxbro.actor.PipeSensor;
import com.zensalix.supermaxbro.actor.weapon.ThrownAxe;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.NumberChecker;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.ScheduleTask;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.data.WorldManager;
import com.zensalix.supermaxbro.physics.MapScroller;
import com.zensalix.supermaxbro.physics.PlayerBody;
import com.zensalix.supermaxbro.resource.MapManager;
import com.zensalix.supermaxbro.stage.NewLevelStage;

import java.util.ArrayList;
import java.util.Random;

public final class PlayerController {
    /**
     * Int codes for phase. updateState has a block for RUNNING, END_TRANSITION, PIPE_ENTER,
     * FLAGPOLE and LEVEL_COMPLETE; PAUSED and DEATH match no block, so only the camera step runs
     * for them.
     */
    public static final class PhaseState {
        public static final int RUNNING = 7;
        public static final int PAUSED = 6;
        public static final int LEVEL_COMPLETE = 5;
        public static final int DEATH = 4;
        public static final int FLAGPOLE = 3;
        public static final int PIPE_ENTER = 2;
        public static final int END_TRANSITION = 1;
        private static final int[] VALUES = {END_TRANSITION, PIPE_ENTER, FLAGPOLE, DEATH, LEVEL_COMPLETE, PAUSED, RUNNING};

        protected PhaseState() {
        }
    }

    /**
     * Int codes for lifeState. A hazard hit in SUPER or FIRE drops to NORMAL; in NORMAL it leads
     * to death handling and DEAD.
     */
    public static final class LifeState {
        public static final int DEAD = 4;
        public static final int FIRE = 3;
        public static final int SUPER = 2;
        public static final int NORMAL = 1;
        private static final int[] VALUES = {NORMAL, SUPER, FIRE, DEAD};

        protected LifeState() {
        }
    }

    /**
     * Int constants for moveState: the hero's pose and the way it faces.
     */
    public static final class MoveState {
        public static final int CLIMB = 14;
        public static final int PIPE_DROP = 13;
        public static final int SWING_RIGHT = 12;
        public static final int JUMP_RIGHT = 11;
        public static final int CROUCH_RIGHT = 10;
        public static final int SKID_RIGHT = 9;
        public static final int IDLE_RIGHT = 8;
        public static final int WALK_RIGHT = 7;
        public static final int SWING_LEFT = 6;
        public static final int JUMP_LEFT = 5;
        public static final int CROUCH_LEFT = 4;
        public static final int SKID_LEFT = 3;
        public static final int IDLE_LEFT = 2;
        public static final int WALK_LEFT = 1;
        private static final int[] VALUES = {WALK_LEFT, IDLE_LEFT, SKID_LEFT, CROUCH_LEFT, JUMP_LEFT, SWING_LEFT, WALK_RIGHT,
                IDLE_RIGHT, SKID_RIGHT, CROUCH_RIGHT, JUMP_RIGHT, SWING_RIGHT, PIPE_DROP, CLIMB};

        protected MoveState() {
        }
    }

    /**
     * Created lazily by getInstance; every caller shares this one object.
     */
    private static PlayerController instance;

    public NewMax hero;
    public PlayerBody player;
    public MapScroller mapScroller;
    /**
     * levelWidth is in camera pixels, because it is compared with camera.position.x. cameraLimit
     * is in world units, because it is compared with the body's x. One world unit is 32 pixels
     * throughout this class.
     */
    public float levelWidth;
    public float cameraLimit;
    /**
     * The hero counts as hurt while this is positive; resetMoveState and prepareRevive clear it.
     */
    public float hurtTimer;
    public OrthographicCamera camera;
    public DeathHandler deathHandler;
    public Timer timer;
    /**
     * Picks the camera mode in updateState: true follows the hero's speed, false scrolls right at
     * a fixed 2 units per second.
     */
    public boolean smoothCamera;
    /**
     * Horizontal camera speed in world units per second, recomputed every frame that reaches a
     * camera branch.
     */
    public Vector2 cameraVelocity;
    /**
     * Null until startShake creates it; resetLevelAudio drops it again.
     */
    public ShakeState shake;
    /**
     * Camera position captured when the shake began. Each shake frame offsets from this point, so
     * the offsets never add up.
     */
    public Vector2 shakeCenter;
    public NewLevelStage levelStage;
    public ReviveState reviveState;

    /**
     * The sensor's To value, kept between frames so END_TRANSITION can recognise an END pipe. It
     * is set to null once the exit walk starts, so that setup runs only once.
     */
    private String pipeTarget;
    /**
     * Phase restored by resume.
     */
    private int savedPhase;
    /**
     * Fraction of a pixel the camera still owes. It is carried between frames so the whole-pixel
     * steps add up to the true speed.
     */
    private float pixelRemainder;
    /**
     * Counts updateState calls spent in FLAGPOLE, not seconds.
     */
    private int stateTimer;

    public String targetLevel;
    /**
     * Every task passed to registerAction; resume reschedules all of them on a fresh timer.
     */
    public ArrayList<ScheduleTask> actions;
    /**
     * Set to true on each transition into a walking pose; within this class only the constructor
     * sets it to false.
     */
    public boolean restartAnimation;
    public float invincibleTimer;
    public int phase;
    public int moveState;
    public int score;
    public int lifeState;

    /**
     * The first call creates the timer; later calls restart the existing one, which pause may have
     * stopped. The task is both scheduled and stored in actions, because pause clears the timer
     * and resume can only reschedule what actions holds.
     */
    public final void registerAction(ScheduleTask action) {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.start();
        }
        action.schedule(timer);
        actions.add(action);
    }

    /**
     * Adds one to this run's score and one coin to the saved total.
     */
    public final void addScore() {
        ++score;
        SaveManager.getInstance().addCoins(1);
    }

    public final boolean isSuper() {
        return lifeState == LifeState.SUPER;
    }

    public final boolean isNormal() {
        return lifeState == LifeState.NORMAL;
    }

    public final boolean isFireMode() {
        return lifeState == LifeState.FIRE;
    }

    public final boolean isDead() {
        return lifeState == LifeState.DEAD;
    }

    public final boolean isClimbing() {
        return moveState == MoveState.CLIMB;
    }

    public final boolean isSwinging() {
        return moveState == MoveState.SWING_LEFT || moveState == MoveState.SWING_RIGHT;
    }

    /**
     * Returns -1 when no stage is set.
     */
    public final int getLevelId() {
        return levelStage != null ? levelStage.getLevel().id : -1;
    }

    /**
     * The level lookup result is discarded; the count comes only from TimeLimit.
     */
    public final int getTimeLimit() {
        levelStage.getLevel();
        return TimeLimit.getCount();
    }

    /**
     * Marks the level complete, records its result, unlocks the next id and saves. Example:
     * finishing level 4 with userLevel "3" sets userLevel to "4" and unlocks 5, unless 5 is
     * already in unlockLevels.
     */
    public final void completeLevel() {
        phase = PhaseState.LEVEL_COMPLETE;
        WorldManager manager = WorldManager.getInstance();
        int levelId = levelStage.getLevel().id;
        // Always stores three stars under the id as a string, overwriting any earlier value.
        manager.data.levelStarMap.put(String.valueOf(levelId), String.valueOf(3));
        // userLevel only rises: a non-numeric value is left unchanged, and replaying an earlier
        // level does not lower it.
        if (NumberChecker.isNumber(manager.data.userLevel) && Integer.parseInt(manager.data.userLevel) < levelId) {
            manager.data.userLevel = String.valueOf(levelId);
            AdManager.getInstance().setUserLevel(levelId);
        }
        int nextWorld = levelId + 1;
        // The next id is always the current id plus one. The check avoids unlocking twice, and
        // saveWorldData runs even when nothing changed.
        if (!manager.data.unlockLevels.contains(nextWorld)) {
            manager.unlockWorld(nextWorld);
            MapManager.getInstance().unlockLevel(nextWorld);
            System.out.println("unlock:" + nextWorld);
        }
        manager.saveWorldData();
    }

    /**
     * Throws an axe only in FIRE form and only when the spawner's cooldown and axe limit allow it.
     * It then asks the hero for the throw animation.
     */
    public final void fireAxe() {
        if (hero != null && isFireMode()) {
            AxeSpawner spawner = AxeSpawner.getInstance();
            boolean throwSuccess = false;
            // Milliseconds since the last throw. Once this exceeds cooldownMs, the throwing lock
            // lifts.
            long currentTime = System.currentTimeMillis() - spawner.lastThrowTime;
            if (currentTime > spawner.cooldownMs) {
                spawner.throwing = false;
            }
            // A throw needs fewer than maxAxes live axes and the lock off. Setting the lock and
            // the time below starts the next cooldown.
            if (spawner.axes.size() < spawner.maxAxes && !spawner.throwing) {
                // Spawn axe
                PlayerBody playerCtrl = getInstance().player;
                float startX = playerCtrl.getX();
                // The spawn point is 0.6 units above the body's y and 0.8 body widths ahead in the
                // facing direction.
                float startY = playerCtrl.getY() + 0.6F;
                if (getInstance().isFacingLeft()) {
                    startX -= getInstance().player.getWidth() * 0.8F;
                } else {
                    startX += getInstance().player.getWidth() * 0.8F;
                }
                ThrownAxe axe = new ThrownAxe(startX, startY);
                // Axe speed is throwSpeed plus the player's current horizontal speed, negated
                // when facing left, with spin opposite to travel.
                float speed = spawner.throwSpeed;
                boolean facingLeft = getInstance().isFacingLeft();
                if (!facingLeft) {
                    speed = speed + getInstance().player.getVelocityX();
                    axe.physics.getBody().setLinearVelocity(speed, 0.0F);
                    axe.physics.getBody().setAngularVelocity(-20.0F);
                } else {
                    // Example: throwSpeed 8 and body velocity -3 give -8 + -3 = -11 when facing
                    // left. Facing right with velocity 3 gives 11.
                    speed = speed * -1.0F + getInstance().player.getVelocityX();
                    axe.physics.getBody().setLinearVelocity(speed, 0.0F);
                    axe.physics.getBody().setAngularVelocity(20.0F);
                }
                axe.facingLeft = facingLeft;
                spawner.axes.add(axe);
                SoundManager.getInstance().playSound("audio/shot.ogg");
                spawner.throwing = true;
                spawner.lastThrowTime = System.currentTimeMillis();
                throwSuccess = true;
            }
            // The hero's throw animation is requested only when an axe actually spawned.
            if (throwSuccess) {
                hero.requestThrowAxe();
            }
        }
    }

    /**
     * camera must already be set, because its position becomes the shake centre. Calling this
     * again during a shake restarts the countdown from the current camera position.
     */
    public final void startShake() {
        if (shake == null) {
            shake = new ShakeState();
        }
        if (shakeCenter == null) {
            shakeCenter = new Vector2();
        }
        shakeCenter.set(camera.position.x, camera.position.y);
        shake.random = new Random();
        // Amplitude is in camera pixels. remaining is in the same units as delta, so the shake
        // lasts until the deltas passed to updateState add up to 2.
        shake.amplitude = 2.0F;
        shake.remaining = 2.0F;
        shake.elapsed = 0;
        SoundManager.getInstance().playSound("audio/crash.ogg");
    }

    /**
     * This set decides facing for the axe throw: a skid to the right still faces left.
     */
    public final boolean isFacingLeft() {
        return moveState == MoveState.IDLE_LEFT || moveState == MoveState.WALK_LEFT || 
               moveState == MoveState.JUMP_LEFT || moveState == MoveState.CROUCH_LEFT || 
               moveState == MoveState.SKID_RIGHT || moveState == MoveState.SWING_LEFT;
    }

    public final boolean isIdleLeft() {
        return moveState == MoveState.IDLE_LEFT;
    }

    public final boolean isIdleRight() {
        return moveState == MoveState.IDLE_RIGHT;
    }

    public final boolean isWalkingLeft() {
        return moveState == MoveState.WALK_LEFT;
    }

    public final boolean isWalkingRight() {
        return moveState == MoveState.WALK_RIGHT;
    }

    public final boolean isSkiddingLeft() {
        return moveState == MoveState.SKID_LEFT;
    }

    public final boolean isSkiddingRight() {
        return moveState == MoveState.SKID_RIGHT;
    }

    public final boolean isCrouchingLeft() {
        return moveState == MoveState.CROUCH_LEFT;
    }

    public final boolean isCrouchingRight() {
        return moveState == MoveState.CROUCH_RIGHT;
    }

    public final boolean isJumpingLeft() {
        return moveState == MoveState.JUMP_LEFT;
    }

    public final boolean isJumpingRight() {
        return moveState == MoveState.JUMP_RIGHT;
    }

    /**
     * Clears both timers, so the hero is neither hurt nor invincible, and faces right.
     */
    public final void resetMoveState() {
        invincibleTimer = 0.0F;
        hurtTimer = 0.0F;
        moveState = MoveState.IDLE_RIGHT;
    }

    /**
     * Follows the player only when at least 12.5 units from both the start and cameraLimit;
     * otherwise holds at the level start, or at its end.
     */
    public final void clampCamera() {
        // Example: with cameraLimit 100, x = 20 passes both tests (20 > 12.5 and 32.5 < 100). The
        // camera goes to floor(22 * 32) = 704 pixels and the scroller to 22 units.
        if (player.getX() > 12.5F && player.getX() + 12.5F < cameraLimit) {
            // The camera sits 2 units ahead of the body, floored to a whole pixel.
            float cameraX = MathUtils.floor((player.getX() + 2.0F) * 32.0F);
            camera.position.set(cameraX, camera.viewportHeight * 0.5F, 0.0F);
            camera.update();
            mapScroller.scrollTo(cameraX / 32.0F);
        } else if (player.getX() > 12.5F) {
            // Near the end of the level, the view's right edge is pinned to levelWidth.
            camera.position.set(levelWidth - camera.viewportWidth * 0.5F, camera.viewportHeight * 0.5F, 0.0F);
            camera.update();
            mapScroller.scrollTo(camera.position.x / 32.0F);
        } else {
            // At the start of the level, the view's left edge sits at 0 and the scroller at 12.5
            // units.
            mapScroller.scrollTo(12.5F);
            camera.position.set(camera.viewportWidth * 0.5F, camera.viewportHeight * 0.5F, 0.0F);
            camera.update();
        }
    }

    /**
     * The phase block runs first and may change phase, but the camera step after it runs for every
     * phase.
     */
    public final void updateState(float delta) {
        if (phase == PhaseState.RUNNING) {
            // Pose state machine: each frame at most one transition is taken, chosen from input
            // and the body's x velocity, and the ±0.1 band counts as standing still.
            if (moveState == MoveState.IDLE_LEFT) {
                // Entering a new movement state here only changes moveState; the body starts the
                // jump on the stage's jump press, and the body calls crouch and standUp carry the
                // physics.
                if (player.isAirborne()) {
                    moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().playSound("audio/jump.wav");
                } else if (levelStage.isLeftPressed()) {
                    restartAnimation = true;
                    moveState = MoveState.WALK_LEFT;
                } else if (levelStage.isRightPressed()) {
                    // From idle, pressing the other way only turns the hero; walking starts on a
                    // later frame.
                    moveState = MoveState.IDLE_RIGHT;
                } else if (levelStage.isDownPressed()) {
                    moveState = MoveState.CROUCH_LEFT;
                    player.crouch();
                }
            } else if (moveState == MoveState.WALK_LEFT) {
                // From a walk, a jump needs both the press and the body already off the ground.
                if (levelStage.isJumpPressed() && player.isAirborne()) {
                    moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().playSound("audio/jump.wav");
                } else if (levelStage.isRightPressed()) {
                    // Reversing while walking enters a skid named for the new direction.
                    moveState = MoveState.SKID_RIGHT;
                } else if (levelStage.isDownPressed()) {
                    moveState = MoveState.CROUCH_LEFT;
                    player.crouch();
                } else if (!levelStage.isLeftPressed() && player.getVelocityX() > -0.1F) {
                    moveState = MoveState.IDLE_LEFT;
                }
            } else if (moveState == MoveState.IDLE_RIGHT) {
                if (player.isAirborne()) {
                    moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().playSound("audio/jump.wav");
                } else if (levelStage.isLeftPressed()) {
                    moveState = MoveState.IDLE_LEFT;
                } else if (levelStage.isRightPressed()) {
                    restartAnimation = true;
                    moveState = MoveState.WALK_RIGHT;
                } else if (levelStage.isDownPressed()) {
                    moveState = MoveState.CROUCH_RIGHT;
                    player.crouch();
                }
            } else if (moveState == MoveState.WALK_RIGHT) {
                if (levelStage.isJumpPressed() && player.isAirborne()) {
                    moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().playSound("audio/jump.wav");
                } else if (levelStage.isLeftPressed()) {
                    moveState = MoveState.SKID_LEFT;
                } else if (levelStage.isDownPressed()) {
                    moveState = MoveState.CROUCH_RIGHT;
                    player.crouch();
                } else if (!levelStage.isRightPressed() && player.getVelocityX() < 0.1F) {
                    moveState = MoveState.IDLE_RIGHT;
                }
            } else if (moveState == MoveState.SKID_LEFT) {
                // A jump from a skid needs only the press; there is no airborne check here.
                if (levelStage.isJumpPressed()) {
                    moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().playSound("audio/jump.wav");
                } else if (levelStage.isLeftPressed()) {
                    // Holding left ends the skid once velocity turns negative.
                    if (player.getVelocityX() < 0.0F) {
                        moveState = MoveState.IDLE_LEFT;
                    }
                } else if (levelStage.isRightPressed()) {
                    restartAnimation = true;
                    moveState = MoveState.WALK_RIGHT;
                } else if (player.getVelocityX() >= 0.0F && player.getVelocityX() < 0.1F) {
                    moveState = MoveState.IDLE_LEFT;
                }
            } else if (moveState == MoveState.SKID_RIGHT) {
                if (levelStage.isJumpPressed()) {
                    moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().playSound("audio/jump.wav");
                } else if (levelStage.isRightPressed()) {
                    if (player.getVelocityX() > 0.0F) {
                        moveState = MoveState.IDLE_RIGHT;
                    }
                } else if (levelStage.isLeftPressed()) {
                    restartAnimation = true;
                    moveState = MoveState.WALK_LEFT;
                } else if (player.getVelocityX() <= 0.0F && player.getVelocityX() > -0.1F) {
                    moveState = MoveState.IDLE_RIGHT;
                }
            } else if (moveState == MoveState.CROUCH_LEFT) {
                // Releasing down stands the body up and picks idle or walk from the remaining
                // speed.
                if (!levelStage.isDownPressed()) {
                    if (player.getVelocityX() > -0.1F) {
                        moveState = MoveState.IDLE_LEFT;
                    } else {
                        restartAnimation = true;
                        moveState = MoveState.WALK_LEFT;
                    }
                    player.standUp();
                }
            } else if (moveState == MoveState.CROUCH_RIGHT) {
                if (!levelStage.isDownPressed()) {
                    if (player.getVelocityX() < 0.1F) {
                        moveState = MoveState.IDLE_RIGHT;
                    } else {
                        restartAnimation = true;
                        moveState = MoveState.WALK_RIGHT;
                    }
                    player.standUp();
                }
            } else if (moveState == MoveState.JUMP_LEFT || moveState == MoveState.JUMP_RIGHT) {
                // On landing, a speed of exactly ±0.1 matches no branch, so the jump pose stays
                // until a later frame.
                if (player.isGrounded()) {
                    float speed = player.getVelocityX();
                    if (speed > -0.1F && speed < 0.1F && moveState == MoveState.JUMP_LEFT) {
                        moveState = MoveState.IDLE_LEFT;
                    } else if (speed < 0.1F && speed > -0.1F && moveState == MoveState.JUMP_RIGHT) {
                        moveState = MoveState.IDLE_RIGHT;
                    } else if (speed < -0.1F) {
                        moveState = MoveState.WALK_LEFT;
                    } else if (speed > 0.1F) {
                        moveState = MoveState.WALK_RIGHT;
                    }
                }
            }
            // The flag is cleared here, so one contact costs one hit.
            if (player.hitHazard) {
                player.hitHazard = false;
                // Only the NORMAL form dies. A hit in SUPER or FIRE drops straight to NORMAL
                // without passing through SUPER.
                if (!isSuper() && !isFireMode()) {
                    if (player.isGrounded()) {
                        // On a moving ground the death point follows the body instead of the saved position
                        if (player.contactTracker.getGroundContact() != null && player.contactTracker.getGroundContact().isMoving()) {
                            deathHandler.handleDeath(player.getBody().getPosition());
                        } else {
                            deathHandler.handleDeath(player.savedPosition);
                        }
                    } else {
                        deathHandler.handleDeath(player.savedPosition);
                    }
                    player.kill();
                    lifeState = LifeState.DEAD;
                    levelStage.playerFall();
                    SoundManager.getInstance().playSound("audio/die.ogg");
                    // The level is reported as finished even on a death.
                    AdManager.getInstance().finishLevel(levelStage.getLevel().id);
                } else {
                    SoundManager.getInstance().playSound("audio/powerup.ogg");
                    hero.requestSmallMaxAnimation();
                    lifeState = LifeState.NORMAL;
                }
            } else if (player.onPipe) {
                // Pipe sensors carry Dir, the entry direction, and To, the target. To may be END,
                // a single level or a comma-separated list.
                PipeSensor pipeSensor = player.pipe.sensor;
                String dir = pipeSensor.get("Dir");
                pipeTarget = pipeSensor.get("To");
                String enterDir;
                // An END target switches phase at once, before the direction test.
                if (pipeTarget != null && pipeTarget.equals("END")) {
                    phase = PhaseState.END_TRANSITION;
                    enterDir = "END";
                } else {
                    enterDir = "UP";
                    if (levelStage.isDownPressed()) {
                        enterDir = "DOWN";
                    } else {
                        // Falling inside the pipe's horizontal span, at or below its top, counts
                        // as a downward entry even without pressing down.
                        if (player.getX() > pipeSensor.getBodyLeft() && player.getX() < pipeSensor.getBodyRight() && 
                            player.getVelocityY() < 0.0F && player.getY() <= pipeSensor.getBodyTop()) {
                            enterDir = "DOWN";
                        } else if (levelStage.isRightPressed()) {
                            enterDir = "RIGHT";
                        } else if (levelStage.isLeftPressed()) {
                            enterDir = "LEFT";
                        }
                    }
                }
                // Entry needs a To value and a chosen direction that equals the sensor's Dir.
                // Otherwise the frame passes with the body left as it is.
                if (pipeTarget != null && enterDir.equals(dir)) {
                    // The body goes kinematic, so it moves at the set 1 unit per second and
                    // ignores gravity while it travels through the pipe.
                    player.freezeKinematic();
                    if (dir.equals("UP")) {
                        SoundManager.getInstance().playSound("audio/powerup.ogg");
                        player.getBody().setLinearVelocity(0.0F, 1.0F);
                    } else if (dir.equals("DOWN")) {
                        SoundManager.getInstance().playSound("audio/powerup.ogg");
                        player.getBody().setLinearVelocity(0.0F, -1.0F);
                    } else if (dir.equals("RIGHT")) {
                        // Sideways entries snap the body to 0.6 heights above the pipe bottom, so
                        // it moves through at a fixed height.
                        player.getBody().setTransform(player.getX(), pipeSensor.getBodyBottom() + player.getHeight() * 0.6F, 0);
                        SoundManager.getInstance().playSound("audio/powerup.ogg");
                        player.getBody().setLinearVelocity(1.0F, 0.0F);
                        moveState = MoveState.WALK_RIGHT;
                        player.state = PlayerBody.PlayerState.WALKING;
                    } else if (dir.equals("LEFT")) {
                        SoundManager.getInstance().playSound("audio/powerup.ogg");
                        player.getBody().setTransform(player.getX(), pipeSensor.getBodyBottom() + player.getHeight() * 0.6F, 0);
                        player.getBody().setLinearVelocity(-1.0F, 0.0F);
                        moveState = MoveState.WALK_LEFT;
                        player.state = PlayerBody.PlayerState.WALKING;
                    }
                    // Every entry direction leads to END_TRANSITION.
                    phase = PhaseState.END_TRANSITION;
                    hero.setZIndexBelowPipe();
                }
            } else if (player.vine != null) {
                // Touching a vine hands control to the climb; stateTimer restarts the FLAGPOLE
                // input delay.
                player.freezeKinematic();
                player.climbVine();
                moveState = MoveState.CLIMB;
                phase = PhaseState.FLAGPOLE;
                stateTimer = 0;
            } else if (player.getY() < -4.0F) {
                player.freezeStatic();
                phase = PhaseState.DEATH;
                lifeState = LifeState.NORMAL;
            } else if (player.getY() < -1.0F && player.isFalling() && lifeState != LifeState.DEAD) {
                deathHandler.handleDeath(player.savedPosition);
                SoundManager.getInstance().playSound("audio/die.ogg");
                player.active = false;
                player.state = PlayerBody.PlayerState.DEAD;
                lifeState = LifeState.DEAD;
                AdManager.getInstance().finishLevel(levelStage.getLevel().id);
                levelStage.playerFall();
            }
        } else if (phase == PhaseState.END_TRANSITION) {
            hero.setZIndex(0);
            // At an END pipe, once the body is grounded, the hero fades out over one second while
            // walking right at 1 unit per second.
            if (pipeTarget != null && pipeTarget.equals("END") && player.isGrounded()) {
                com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeOut = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
                fadeOut.setAlpha(0.0F);
                fadeOut.setDuration(1.0F);
                hero.addAction(fadeOut);
                player.freezeKinematic();
                player.getBody().setLinearVelocity(1.0F, 0.0F);
                moveState = MoveState.WALK_RIGHT;
                player.state = PlayerBody.PlayerState.WALKING;
                pipeTarget = null;
            }
            // The exit fires once the body's position passes the pipe sensor's edge in its
            // direction of travel.
            if (player.getVelocityY() < 0.0F && player.getY() < player.pipe.sensor.getBodyBottom() || 
                player.getVelocityY() > 0.0F && player.getY() > player.pipe.sensor.getBodyTop() || 
                player.getVelocityX() < 0.0F && player.getX() < player.pipe.sensor.getBodyLeft() || 
                player.getVelocityX() > 0.0F && player.getX() > player.pipe.sensor.getBodyRight()) {
                String target = player.pipe.sensor.get("To");
                String mapPath = player.pipe.sensor.get("mapPath");
                player.getBody().setLinearVelocity(0, 0);
                // The body is stopped and parked at the origin before the level changes.
                player.getBody().setTransform(0, 0, 0);
                if (target != null && target.equals("END")) {
                    completeLevel();
                } else if (target != null) {
                    // A comma list picks one entry at random. MathUtils.random(int, int) includes
                    // both ends, so "3,7" gives index 0 or 1.
                    if (target.contains(",")) {
                        String[] parts = target.split("\\,");
                        targetLevel = parts[MathUtils.random(0, parts.length - 1)];
                    } else {
                        targetLevel = target;
                    }
                    // The id is read before clear. load receives it together with the sensor's
                    // mapPath.
                    int currentLevel = getLevelId();
                    levelStage.clear();
                    mapScroller.reset();
                    levelStage.load(currentLevel, mapPath);
                }
            }
        } else if (phase == PhaseState.PIPE_ENTER) {
            hero.setZIndex(0);
            // Unlike the END_TRANSITION test, the upward and sideways checks add half the body
            // size, so the whole body has left the pipe.
            if (player.getVelocityY() < 0.0F && player.getY() < player.pipe.sensor.getBodyBottom() || 
                player.getVelocityY() > 0.0F && player.getY() - player.getHeight() * 0.5F > player.pipe.sensor.getBodyTop() || 
                player.getVelocityX() < 0.0F && player.getX() + player.getWidth() * 0.5F < player.pipe.sensor.getBodyLeft() || 
                player.getVelocityX() > 0.0F && player.getX() - player.getWidth() * 0.5F > player.pipe.sensor.getBodyRight()) {
                player.getBody().setLinearVelocity(0, 0);
                targetLevel = null;
                player.enableControl();
                player.onPipe = false;
                hero.setZIndexAbovePipe();
                // resetLevelAudio also sets phase back to RUNNING.
                resetLevelAudio();
            }
        } else if (phase == PhaseState.FLAGPOLE) {
            // This counts calls, so the 20-call delay before releasing by input depends on the
            // frame rate.
            stateTimer++;
            if (stateTimer >= 20) {
                if (levelStage.isLeftPressed()) {
                    player.releaseVine();
                    moveState = MoveState.JUMP_LEFT;
                    phase = PhaseState.RUNNING;
                } else if (levelStage.isRightPressed()) {
                    player.releaseVine();
                    moveState = MoveState.JUMP_RIGHT;
                    phase = PhaseState.RUNNING;
                }
            }
            // Above y = 15 the hero is released facing left. This check also runs on a frame that
            // already released by input.
            if (player.getY() > 15.0F) {
                player.releaseVine();
                moveState = MoveState.IDLE_LEFT;
                phase = PhaseState.RUNNING;
            }
        } else if (phase == PhaseState.LEVEL_COMPLETE) {
            // Runs on every frame while phase stays LEVEL_COMPLETE.
            AdManager.getInstance().finishLevel(levelStage.getLevel().id);
        }

        // While shaking, each frame sets the camera to the saved centre and offsets it by
        // amplitude in a random direction; when time runs out, clampCamera restores normal
        // position once.
        if (shake != null && shake.remaining > 0.0F) {
                if (shake.remaining > delta) {
                // A random angle is reduced to 0 to 360 degrees and converted to radians. The
                // offset therefore always has length amplitude, 2 pixels, in a random direction.
                float angle = MathUtils.random(0.0F, 720.0F) % 360.0F * MathUtils.degreesToRadians;
                float offsetX = MathUtils.sin(angle) * shake.amplitude;
                float offsetY = MathUtils.cos(angle) * shake.amplitude;
                camera.position.x = shakeCenter.x;
                camera.position.y = shakeCenter.y;
                camera.update();
                camera.translate(offsetX, offsetY);
                camera.update();
                shake.elapsed += delta;
                shake.remaining -= delta;
            } else {
                shake.remaining = 0.0F;
                clampCamera();
            }
        } else if (camera.position.x + camera.viewportWidth * 0.5F >= levelWidth || 
                camera.position.x < camera.viewportWidth * 0.51F && player.getClampedVelocityX() < 0.0F || 
                player.state == PlayerBody.PlayerState.SWINGING || 
                lifeState == LifeState.DEAD || 
                player.getY() < -1.0F) {
            // Scrolling stops when the view's right edge reaches levelWidth, when the view is
            // within 0.51 view widths of the start and moving left, while swinging, when dead, or
            // when the body is below y = -1.
            cameraVelocity.x = 0.0F;
        } else if (smoothCamera) {
            // Pixel distance from the scroller's camera x to the body's x; positive means the
            // camera is to the right of the body.
            float cameraTarget = 32.0F * (mapScroller.camera.position.x - player.getX());
            float charSpeed = player.getClampedVelocityX();
            if (charSpeed > 0.001F) {
                // Moving right, the farther the camera is ahead, the slower it goes. Past 200
                // pixels it stops. Example: speed 5 with a 150-pixel gap gives max(4, 1) = 4 units
                // per second; a 30-pixel gap gives 6.
                if (cameraTarget > 200.0F) {
                    cameraVelocity.x = 0.0F;
                } else if (cameraTarget > 120.00001F) {
                    cameraVelocity.x = Math.max(charSpeed * 0.8F, 1.0F);
                } else if (cameraTarget > 40.0F) {
                    cameraVelocity.x = Math.max(charSpeed * 0.9F, 2.0F);
                } else {
                    cameraVelocity.x = (Math.abs(charSpeed) < 0.01F) ? 0.0F : charSpeed * 1.2F;
                }
            } else if (charSpeed < -0.001F && !(cameraTarget < -200.0F)) {
                if (cameraTarget < -120.00001F) {
                    cameraVelocity.x = Math.min(charSpeed * 0.8F, -1.0F);
                } else if (cameraTarget < -40.0F) {
                    cameraVelocity.x = Math.min(charSpeed * 0.9F, -2.0F);
                } else {
                    cameraVelocity.x = (Math.abs(charSpeed) < 0.01F) ? 0.0F : charSpeed * 1.2F;
                }
            } else {
                cameraVelocity.x = 0.0F;
            }
            // The frame's movement in pixels is split into a whole-pixel step and a remainder.
            // Example: 4 units per second at delta = 1/60 is 2.133 pixels: the camera steps 2 and
            // carries 0.133. After eight such frames the carry passes 1, so that frame steps 3 and
            // keeps 0.067.
            float velocity = 32.0F * (cameraVelocity.x * delta);
            float absVelocity = MathUtils.floor(Math.abs(velocity));
            float direction = (cameraVelocity.x <= 0.0F) ? -1.0F : 1.0F;
            float scaledVelocity = absVelocity * direction;
            float accumulator = velocity - scaledVelocity + pixelRemainder;
            pixelRemainder = accumulator;
            // Move a whole pixel once the sub-pixel remainder exceeds one
            if (Math.abs(accumulator) > 1.0F) {
                float absAccumulator = MathUtils.floor(Math.abs(pixelRemainder));
                // absAccumulator is at least 1 here, so the test only takes the sign of
                // accumulator. The step grows by one pixel in that direction.
                if (absAccumulator * accumulator <= 0.0F) {
                    absAccumulator = -1.0F;
                } else {
                    absAccumulator = 1.0F;
                }
                scaledVelocity += absAccumulator;
                pixelRemainder -= absAccumulator;
            }
            camera.position.x += scaledVelocity;
            camera.update();
            mapScroller.scrollBy(scaledVelocity / 32.0F);
            // The background receives the pixel step and the camera x minus 400.
            levelStage.updateParallaxBackground(scaledVelocity, camera.position.x - 400.0F);
        } else {
            // Fixed autoscroll: 2 units per second is 64 pixels per second. At delta = 1/60 that
            // is 1.067 pixels, so an extra pixel is added about every 15 frames.
            cameraVelocity.set(2.0F, 0.0F);
            float velocity = 32.0F * (cameraVelocity.x * delta);
            float absVelocity = MathUtils.floor(Math.abs(velocity));
            float direction = (cameraVelocity.x <= 0.0F) ? -1.0F : 1.0F;
            float scaledVelocity = absVelocity * direction;
            float accumulator = velocity - scaledVelocity + pixelRemainder;
            pixelRemainder = accumulator;
            if (Math.abs(accumulator) > 1.0F) {
                float absAccumulator = MathUtils.floor(Math.abs(pixelRemainder));
                float adjust = (absAccumulator * accumulator <= 0.0F) ? -1.0F : 1.0F;
                scaledVelocity += adjust;
                pixelRemainder -= adjust;
            }
            camera.position.x += scaledVelocity;
            camera.update();
            mapScroller.scrollBy(scaledVelocity / 32.0F);
            levelStage.updateParallaxBackground(scaledVelocity, camera.position.x - 400.0F);
        }
    }

    public final void actHero(float delta) {
        hero.act(delta);
    }

    /**
     * Returns play to RUNNING, drops any shake and restarts the level's music when the path is
     * non-empty.
     */
    public final void resetLevelAudio() {
        phase = PhaseState.RUNNING;
        shake = null;
        
        try {
            String musicPath = levelStage.getLevel().audio.musicPath;
            if (musicPath != null && !musicPath.equals("")) {
                SoundManager.getInstance().playMusic(musicPath);
            }
        } catch (NullPointerException e) {
            System.out.println("play NullPointerException : " + e);
        }
    }

    /**
     * savedPhase holds one value, so a second pause before resume stores PAUSED, and resume then
     * returns to PAUSED.
     */
    public final void pause() {
        savedPhase = phase;
        phase = PhaseState.PAUSED;
        if (timer != null) {
            timer.stop();
            // Cancel every scheduled task; they are rescheduled on resume
            timer.clear();
        }
        SoundManager.getInstance().setMusicMuted(true);
    }

    /**
     * Restores the saved phase and unmutes the music.
     */
    public final void resume() {
        phase = savedPhase;
        SoundManager.getInstance().setMusicMuted(false);
        // The timer is rebuilt only if one was ever created. Each task in actions is scheduled on
        // the new timer before it starts.
        if (timer != null) {
            timer = new Timer();
            for (ScheduleTask task : actions) {
                task.schedule(timer);
            }
            timer.start();
        }
    }

    /**
     * Readies a revive: the dead run's tasks are cancelled as in pause, and the following resume
     * returns to RUNNING instead of the phase an earlier pause saved.
     */
    public final void prepareRevive() {
        pause();
        savedPhase = PhaseState.RUNNING;
        // Clearing hurtTimer makes isHurt false for the revived hero.
        hurtTimer = 0.0F;
    }

    /**
     * Starts small, idle facing right and RUNNING. camera, player, levelStage and the other
     * references stay null here and must be assigned before updateState or clampCamera run,
     * because those methods use them without checks.
     */
    private PlayerController() {
        this.score = 0;
        this.moveState = MoveState.IDLE_RIGHT;
        this.phase = PhaseState.RUNNING;
        this.lifeState = LifeState.NORMAL;
        this.actions = new ArrayList<ScheduleTask>();
        this.restartAnimation = false;
        this.invincibleTimer = 0.0F;
        this.cameraVelocity = new Vector2();
    }

    public final boolean isInvincible() {
        return invincibleTimer > 0.0F;
    }

    public final boolean isHurt() {
        return hurtTimer > 0.0F;
    }

    /**
     * The first call creates the instance; every later call returns that same object with its
     * accumulated state.
     */
    public static PlayerController getInstance() {
        if (instance == null) {
            instance = new PlayerController();
        }
        return instance;
    }
}
