/*
 * Scrolls one texture as an endlessly repeating strip for a parallax background. Two side-by-side
 * copies share the texture. update moves both copies by the camera delta scaled by the layer's
 * ratio, then moves whichever copy has fallen behind to the other end, so the pair keeps covering
 * the view. draw paints both copies, and the setters move or resize them together.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;

public class ParallaxLayer {
	private final Texture texture;
	private Rectangle textureRegionBounds1;
	private Rectangle textureRegionBounds2;
	private float velocity_x;
	/**
	 * Fraction of the camera movement this layer follows, so a smaller ratio moves the layer less.
	 */
	private float ratio;
	
	public ParallaxLayer(Texture texture, float r) {
		this.texture = texture;
		textureRegionBounds1 = new Rectangle(0, 0, texture.getWidth(), texture.getHeight());
		textureRegionBounds2 = new Rectangle(texture.getWidth(), 0, texture.getWidth(), texture.getHeight());
		ratio = r;
		velocity_x = 0;
	}
	
	public void reset() {
		// Restores the texture's own size and a y of 0, so this also undoes setWidth, setHeight
		// and setY.
		textureRegionBounds1.set(0, 0, texture.getWidth(), texture.getHeight());
		textureRegionBounds2.set(texture.getWidth(), 0, texture.getWidth(), texture.getHeight());
		velocity_x = 0;
	}
	
	public void update(float deltaX, float cameraX) {
		// The wrap checks take their sign from this unfloored value, so a positive delta below one
		// unit can still wrap left even though the floored step moved nothing.
		float x = deltaX * ratio;
		this.updateXBounds(x);
	    // The branches are exclusive, so there is at most one wrap per call.
	    if (this.leftBoundsReached(x, cameraX)) { 	
	    	this.leftWrapBounds(); 
	    } else if (this.rightBoundsReached(x, cameraX)) {
	    	this.rightWrapBounds(); 
	    }
	}
	
	public void draw(Batch batch) {
		batch.draw(texture, textureRegionBounds1.x, textureRegionBounds1.y, textureRegionBounds1.width, textureRegionBounds1.height);
		batch.draw(texture, textureRegionBounds2.x, textureRegionBounds2.y, textureRegionBounds2.width, textureRegionBounds2.height);
	}
	
	private boolean leftBoundsReached(float scrollX, float cameraX) {
	    return scrollX > 0.0F && textureRegionBounds2.x < cameraX; 
	}
	  
	private boolean rightBoundsReached(float scrollX, float cameraX) {
	    return scrollX < 0.0F && textureRegionBounds1.x > cameraX; 
	}
	  
	private void updateXBounds(float scrollX) {
		// MathUtils.floor rounds toward negative infinity, so 2.7 moves 2 units but -0.4 moves -1.
		// Both copies shift by the same whole step and keep their gap.
		float step = MathUtils.floor(scrollX);
		textureRegionBounds1.x += step;
		textureRegionBounds2.x += step;
	}
	  
	private void leftWrapBounds() { 
		// Copy 1 jumps onto copy 2's spot and copy 2 moves one width further. With width 100 and
		// copies at 5 and 105, they end at 105 and 205.
		textureRegionBounds1.x = textureRegionBounds2.x;
		textureRegionBounds2.x = textureRegionBounds2.x + textureRegionBounds2.width;
	}
	  
	private void rightWrapBounds() {
		// Mirror of the left wrap: with width 100, copies at 95 and 195 become -5 and 95.
		textureRegionBounds2.x = textureRegionBounds1.x; 
		textureRegionBounds1.x = textureRegionBounds1.x - textureRegionBounds1.width;
	}
	
	public void setY(float y) {
		textureRegionBounds1.y = y;
		textureRegionBounds2.y = y;
	}
	
	public void setX(float x) {
		textureRegionBounds1.x = x;
		// The second copy starts where the first ends, using the first copy's current width.
		textureRegionBounds2.x = x + textureRegionBounds1.width;
	}
	
	public void setWidth(float width) {
		textureRegionBounds1.width = width;
		textureRegionBounds2.width = width;
	}
	
	public void setHeight(float height) {
		textureRegionBounds1.height = height;
		textureRegionBounds2.height = height;
	}

	public float getHeight() {
		return textureRegionBounds1.height;
	}
}
