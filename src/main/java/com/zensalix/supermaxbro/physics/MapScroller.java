package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The view in world units (25 x 15): scrolling moves its camera and keeps the level's left wall on
 * the view's left edge.
 */
public class MapScroller {
    /**
     * Viewport in world units. A 25 wide view puts its centre 12.5 from the left edge.
     */
    public OrthographicCamera camera = new OrthographicCamera(25, 15);
    private final Level level;

    public MapScroller(Level level) {
        this.level = level;
        reset();
    }

    public void scrollTo(float x) {
        camera.position.x = x;
        // Without update, the camera's matrices keep the old position.
        camera.update();
        // The wall follows the view's left edge. Example: a camera at x 30 puts the wall at 17.5.
        level.leftWall.setTransform(x - camera.viewportWidth * 0.5f, 0, 0);
    }

    public void scrollBy(float dx) {
        scrollTo(camera.position.x + dx);
    }

    public void reset() {
        // Centre y 7.5 puts the view's bottom at y 0.
        camera.position.y = camera.viewportHeight * 0.5f;
        // The left edge starts at x 0.
        scrollTo(camera.viewportWidth * 0.5f);
    }
}
