/*
 * Stage that lives on a StackScreen's stack, with bit flags describing how the screen should treat
 * it. install pushes the stage and back pops the top one. Both do nothing until setScreen has
 * linked a screen.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zensalix.supermaxbro.screen.StackScreen;

public class StackStage extends Stage {
	/**
	 * Each flag is a separate bit, so flags combine with |: SS_TRANSPARENT | SS_HANDLE_INPUT is
	 * 0x03.
	 */
	public static final int SS_TRANSPARENT = 0x01;
	public static final int SS_HANDLE_INPUT = 0x02;
	public static final int SS_DISPOSE_BYSELF = 0x04;
	
	public StackScreen screen;
	
	private int attrs = 0;
	
	public StackStage() {
		super();
	}
	
	public StackStage(Viewport viewport) {
		super(viewport);
	}
	
	public StackStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}
	
	/**
	 * Only adds bits; no method clears one.
	 */
	public StackStage setAttribute(int attr) {
		attrs |= attr;
		return this;
	}
	
	public boolean isTransparent() {
		return (attrs & SS_TRANSPARENT) != 0;
	}
	
	public boolean hasInputHandler() {
		return (attrs & SS_HANDLE_INPUT) != 0;
	}
	
	public boolean isManaged() {
		// Inverted test: a stage counts as managed unless it has SS_DISPOSE_BYSELF.
		return (attrs & SS_DISPOSE_BYSELF) == 0;
	}
	
	public void setScreen(StackScreen screen) {
		this.screen = screen;
	}
	
	public StackScreen getScreen() {
		return screen;
	}
	public void install() {
		if (screen != null) {
			screen.pushStage(this);
		}
	}
	/**
	 * Does nothing here; subclasses may override it, as with showMe and beHidden.
	 */
	public void restore() {
	}
	public void showMe() {
	}
	public void back() {
		if (screen != null) {
			screen.popStage();
		}
	}
	public void beHidden() {
	}
}
