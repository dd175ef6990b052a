/*
 * Builds game bodies and box2dLight lights from map-object data. Every factory works against one
 * static Level, which setWorld stores and which must be set before any factory or
 * getScreenEdgePosition runs, since each of them dereferences it. Body factories scale pixel
 * rectangles by 1/32 and usually move the position to the centre. They construct the body with the
 * level and, in most cases, append it to the level's bodies list; collectibles go through the
 * level's own createCollectible instead. Light factories parse string properties of the map object
 * (hex colour, rays, distance, direction, cone) and place point and cone lights at the LevelData
 * position.
 */
package com.zensalix.supermaxbro.actor;

import box2dLight.Light;

import box2dLight.ConeLight;
import box2dLight.DirectionalLight;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.map.LevelData;
import com.zensalix.supermaxbro.physics.Lift;
import com.zensalix.supermaxbro.physics.Mace;
import com.zensalix.supermaxbro.physics.Paddle;
import com.zensalix.supermaxbro.physics.PipeEntrance;
import com.zensalix.supermaxbro.physics.PulleyLift;
import com.zensalix.supermaxbro.physics.RubberRing;
import com.zensalix.supermaxbro.physics.RubberScorpion;
import com.zensalix.supermaxbro.physics.SandBlock;
import com.zensalix.supermaxbro.physics.Sensor;
import com.zensalix.supermaxbro.physics.SkeletonEnemy;
import com.zensalix.supermaxbro.physics.SkullEnemy;
import com.zensalix.supermaxbro.physics.SnailBody;
import com.zensalix.supermaxbro.physics.SnakeBody;
import com.zensalix.supermaxbro.physics.Spider;
import com.zensalix.supermaxbro.physics.SpiderKing;
import com.zensalix.supermaxbro.physics.SpineWorm;
import com.zensalix.supermaxbro.physics.Spring;
import com.zensalix.supermaxbro.physics.Swing;
import com.zensalix.supermaxbro.physics.SwordFish;
import com.zensalix.supermaxbro.physics.Spear;
import com.zensalix.supermaxbro.physics.Vine;
import com.zensalix.supermaxbro.physics.FlyAxe;
import com.zensalix.supermaxbro.physics.Level;
import com.zensalix.supermaxbro.physics.BasculeBridge;
import com.zensalix.supermaxbro.physics.Boomerang;
import com.zensalix.supermaxbro.physics.BrokenBrickBody;
import com.zensalix.supermaxbro.physics.BulletBody;
import com.zensalix.supermaxbro.physics.CactusBody;
import com.zensalix.supermaxbro.physics.CactusKing;
import com.zensalix.supermaxbro.physics.Cannon;
import com.zensalix.supermaxbro.physics.CannonBullet;
import com.zensalix.supermaxbro.physics.CloudLift;
import com.zensalix.supermaxbro.physics.CloudPig;
import com.zensalix.supermaxbro.physics.DebugBody;
import com.zensalix.supermaxbro.physics.Dragon;
import com.zensalix.supermaxbro.physics.GiantRock;
import com.zensalix.supermaxbro.physics.Hammer;
import com.zensalix.supermaxbro.physics.Hornet;
import com.zensalix.supermaxbro.physics.Collectible;
import com.zensalix.supermaxbro.physics.JointBrick;

// Map coordinates come in pixels; most factories convert them to world units (32 pixels each)
// and shift the position from the lower-left corner to the centre of the object.
public class WorldUtils {
    /**
     * Shared by every factory, so replacing it redirects all later calls. Bodies built earlier
     * keep the level reference they were given at construction.
     */
    private static Level b2dworld;

    /**
     * Must run before any other method here, and again whenever a different Level becomes active;
     * until then the field is null and every factory throws.
     */
    public static void setWorld(Level world) {
        b2dworld = world;
    }

    /**
     * Reads the x coordinate of the level's leftWall position, in the level's own coordinates
     * rather than map pixels.
     */
    public static float getScreenEdgePosition() {
        return b2dworld.leftWall.getPosition().x;
    }


    /**
     * Uses the same arithmetic and the same createCollectible call as createCoin, createPiece,
     * createAxe and createHolyWater. Nothing in the call tells the level which kind was asked for.
     * Example: x=64, y=96, w=32, h=32 gives width 1, height 1, newX 2+0.5=2.5, newY 3+0.5=3.5.
     */
    public static Collectible createHiddenCoin(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width / 2;
        float newY = y / 32.0f + height / 2;

        // Collectibles are created by the level itself rather than built here and appended to
        // bodies, so any registration is up to createCollectible.
        return b2dworld.createCollectible(newX, newY, width, height);
    }

    public static Collectible createCoin(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width / 2;
        float newY = y / 32.0f + height / 2;

        return b2dworld.createCollectible(newX, newY, width, height);
    }
    public static Collectible createPiece(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width / 2;
        float newY = y / 32.0f + height / 2;

        return b2dworld.createCollectible(newX, newY, width, height);
    }
    /**
     * Reads the same four values from a Rectangle's fields instead of separate arguments; the
     * scaling and centring are identical.
     */
    public static Collectible createFish(Rectangle bounds) {
        float width = bounds.width / 32.0f;
        float height = bounds.height / 32.0f;
        float newX = bounds.x / 32.0f + width / 2;
        float newY = bounds.y / 32.0f + height / 2;

        return b2dworld.createCollectible(newX, newY, width, height);
    }
    public static Collectible createAxe(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width / 2;
        float newY = y / 32.0f + height / 2;

        return b2dworld.createCollectible(newX, newY, width, height);
    }
    public static Collectible createHolyWater(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width / 2;
        float newY = y / 32.0f + height / 2;

        return b2dworld.createCollectible(newX, newY, width, height);
    }
    // Values are passed through unconverted.
    public static FlyAxe createFlyAxe(float x, float y, float w, float h) {
        // The caller must already supply world units, because nothing is divided by 32. Unlike
        // createFireBall, the body is appended to bodies.
        FlyAxe c = new FlyAxe(b2dworld, x, y, w, h);
        b2dworld.bodies.add(c);

        return c;
    }
    // Values are passed through unconverted; the fire ball is not registered with the world here.
    public static BulletBody createFireBall(float x, float y, float w, float h) {
        return new BulletBody(b2dworld, x, y, w, h);
    }

    /**
     * width * 0.5f equals the width / 2 used by the collectibles. Example: x=128, y=0, w=64, h=32
     * gives width 2, height 1, newX 4+1=5, newY 0+0.5=0.5.
     */
    public static Spear createSpear(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Spear c = new Spear(b2dworld, newX, newY, width, height);
        // Appending to bodies keeps the spear in the level's list; without this the body would
        // exist but be missing from that list.
        b2dworld.bodies.add(c);

        return c;
    }
    public static Lift createLift(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Lift c = new Lift(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    /**
     * Returns a PipeEntrance, built with the standard scaling and centring, and registers it like
     * the other bodies.
     */
    public static PipeEntrance createPipeSensor(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        PipeEntrance c = new PipeEntrance(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static SnakeBody createSnake(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        SnakeBody c = new SnakeBody(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static SnailBody createSnail(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        SnailBody c = new SnailBody(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static Spring createSpring(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Spring c = new Spring(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static Hornet createHornet(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Hornet c = new Hornet(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    /**
     * No centre shift here: the constructor receives the scaled lower-left map corner. For x=320,
     * y=64 that is (10, 2), whatever the size.
     */
    public static Mace createMace(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f;
        float newY = y / 32.0f;

        Mace c = new Mace(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static PulleyLift createPulleyLift(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        PulleyLift c = new PulleyLift(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    /**
     * Standard conversion: a 64×64 pixel object at (0, 0) becomes a 2×2 body centred at (1, 1).
     */
    public static CloudPig createCloudPig(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        CloudPig c = new CloudPig(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static SpineWorm createSpineWorm(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        SpineWorm c = new SpineWorm(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static SwordFish createSwordFish(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        SwordFish c = new SwordFish(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static RubberRing createRubberRing(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        RubberRing c = new RubberRing(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static Vine createVine(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Vine c = new Vine(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static Spider createSpider(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Spider c = new Spider(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    /**
     * Same conversion as createSpider; only the constructed type differs.
     */
    public static SpiderKing createSpiderKing(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        SpiderKing c = new SpiderKing(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    /**
     * A 32×64 pixel area at (32, 0) becomes width 1, height 2, centred at (1.5, 1).
     */
    public static Sensor createSensor(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Sensor c = new Sensor(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    /**
     * Like createMace, the position is not centred, and the name string is forwarded unchanged to
     * the constructor.
     */
    public static BasculeBridge createBasculeBridge(float x, float y, float w, float h, String name) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f;
        float newY = y / 32.0f;

        BasculeBridge c = new BasculeBridge(b2dworld, newX, newY, width, height, name);
        b2dworld.bodies.add(c);

        return c;
    }
    /**
     * Shifts by a fixed 0.5 world units (16 pixels) instead of half the size, so only a one-tile
     * object is centred. Example: x=96, w=128 gives width 4 but newX 3.5, not 5.
     */
    public static Swing createSwing(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + 0.5f;
        float newY = y / 32.0f + 0.5f;

        Swing c = new Swing(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    public static Paddle createPaddle(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Paddle c = new Paddle(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    /**
     * x is centred by the width, but y moves by a fixed 0.5. Example: y=0, h=64 gives height 2 and
     * newY 0.5, half a unit above the bottom edge rather than at the middle (1.0).
     */
    public static CactusBody createCactus(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + 0.5f;

        CactusBody c = new CactusBody(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    public static SandBlock createSandBrick(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        SandBlock c = new SandBlock(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    public static RubberScorpion createRubberScorpion(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        RubberScorpion c = new RubberScorpion(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static SkullEnemy createSkull(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        SkullEnemy c = new SkullEnemy(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }
    public static SkeletonEnemy createSkeleton(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        SkeletonEnemy c = new SkeletonEnemy(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    /**
     * Standard scaling and centring, followed by registration in bodies.
     */
    public static Hammer createHammer(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Hammer c = new Hammer(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    public static Boomerang createBoomerangs(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Boomerang c = new Boomerang(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    public static Cannon createCannon(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        Cannon c = new Cannon(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    /**
     * Unlike createFireBall, this projectile is converted from pixels and registered in bodies, so
     * callers pass map-pixel values.
     */
    public static CannonBullet createCannonBullet(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        CannonBullet c = new CannonBullet(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }


    /**
     * Same conversion: a 96×96 pixel object at (32, 32) becomes a 3×3 body centred at (2.5, 2.5).
     */
    public static GiantRock createGiantRock(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        GiantRock c = new GiantRock(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }



    /**
     * col, row, index and index2 go to JointBrick unchanged; only the position and size are
     * converted.
     */
    public static JointBrick createJointBrick(float x, float y, float w, float h, int col, int row, int index, int index2) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + 0.5f * width;
        float newY = y / 32.0f + 0.5f * height;

        JointBrick c = new JointBrick(b2dworld, newX, newY, width, height, col, row, index, index2);
        b2dworld.bodies.add(c);

        return c;
    }


    /**
     * Builds a CloudLift body, with the same conversion as the others.
     */
    public static CloudLift createCloudLift(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        CloudLift c = new CloudLift(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    /**
     * Uses the same fixed 0.5 vertical shift as createCactus, with x centred by the width.
     */
    public static CactusKing createCactusKing(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + 0.5f;

        CactusKing c = new CactusKing(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    /**
     * Standard conversion and registration; the broken-brick body is created at map scale like the
     * other blocks.
     */
    public static BrokenBrickBody createBrokenBrick(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        BrokenBrickBody c = new BrokenBrickBody(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    /**
     * Same conversion and registration, so the debug body lines up with its map rectangle.
     */
    public static DebugBody createDebugBody(float x, float y, float w, float h) {
        float width = w / 32.0f;
        float height = h / 32.0f;
        float newX = x / 32.0f + width * 0.5f;
        float newY = y / 32.0f + height * 0.5f;

        DebugBody c = new DebugBody(b2dworld, newX, newY, width, height);
        b2dworld.bodies.add(c);

        return c;
    }

    public static Light createPointLight(RayHandler rayHandler, LevelData data) {
        // Each value is cast to String before parsing, so the map property must be stored as a
        // string. A non-string value throws ClassCastException, and a missing key yields null,
        // which the Integer parse methods reject with NumberFormatException.
        MapProperties properties = data.mapObject.getProperties();

        // The hex value goes to Color.set(int), which reads it as RGBA8888, so the low byte is
        // alpha. It is read unsigned, so values above 7fffffff (an opaque bright red) fit too.
        int rgb = Integer.parseUnsignedInt((String) properties.get("rgb"), 16);
        // Both values must be whole decimal numbers; a fractional distance such as 2.5 fails to
        // parse.
        int number_rays = Integer.parseInt((String) properties.get("rays"));
        int distance = Integer.parseInt((String) properties.get("distance"));
        // A fresh Color is made on each call. The position is taken from data.position as is,
        // without the 1/32 scaling used by the body factories.
        return new PointLight(rayHandler, number_rays, new Color().set(rgb), distance, data.position.x, data.position.y);
    }

    public static ConeLight createConeLight(RayHandler rayHandler, LevelData data) {
        MapProperties properties = data.mapObject.getProperties();

        // Parsed the same way as in createPointLight: unsigned hex, read as RGBA8888.
        int rgb = Integer.parseUnsignedInt((String) properties.get("rgb"), 16);
        int number_rays = Integer.parseInt((String) properties.get("rays"));
        int distance = Integer.parseInt((String) properties.get("distance"));
        // box2dLight reads the direction and the cone width as degrees. Both must be whole numbers
        // here, because they are parsed as ints.
        int direction = Integer.parseInt((String) properties.get("direction"));
        int angle = Integer.parseInt((String) properties.get("cone"));
        return new ConeLight(rayHandler, number_rays, new Color().set(rgb), distance, data.position.x, data.position.y, direction, angle);
    }

    public static DirectionalLight createDirectionalLight(RayHandler rayHandler, LevelData data) {
        MapProperties properties = data.mapObject.getProperties();

        int rgb = Integer.parseUnsignedInt((String) properties.get("rgb"), 16);
        int number_rays = Integer.parseInt((String) properties.get("rays"));
        int direction = Integer.parseInt((String) properties.get("direction"));
        // Only colour, ray count and direction are read; a directional light takes no position or
        // distance.
        DirectionalLight l = new DirectionalLight(rayHandler, number_rays, new Color().set(rgb), direction);
        // Prints to standard output on every call.
        System.out.println("ok there is a sun");
        return l;
    }


    // Values are passed through unconverted.
    public static Dragon createDragon(float x, float y, float w, float h) {
        // Like createFlyAxe, the arguments reach the constructor unscaled, and the dragon is
        // registered in bodies.
        Dragon c = new Dragon(b2dworld, x, y, w, h);
        b2dworld.bodies.add(c);

        return c;
    }
}
