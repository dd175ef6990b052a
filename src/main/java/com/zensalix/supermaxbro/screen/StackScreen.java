/*
 * Runs a screen as a stack of stages. Push and pop keep opaqueIndex on the topmost opaque stage
 * and save and restore input processors in matching order. Render draws from that opaque stage
 * upward, then acts the top stage and the others down to it. Stages are built reflectively and
 * bound to this screen, but pushing them is left to the caller.
 */
package com.zensalix.supermaxbro.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxbro.resource.WorldMapStage;
import com.zensalix.supermaxbro.stage.DialogStage;
import com.zensalix.supermaxbro.stage.StackStage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Stack;

public abstract class StackScreen implements Screen {

    protected Stack<StackStage> stages;
    // index of the topmost opaque stage, -1 if there is none
    private int opaqueIndex;
    /**
     * Holds the processor that was active before each input-handling stage was pushed; pops
     * restore them last-in first-out, so pushes and pops must pair.
     */
    private Stack<InputProcessor> inputStack;

    public StackScreen(){
        stages = new Stack<StackStage>();
        opaqueIndex = -1;
        inputStack = new Stack<InputProcessor>();
    }

    public final StackStage getCurrentStage() {
        if (stages.empty()) {
            return null;
        } else {
            return stages.peek();
        }
    }

    /**
     * Pushing an opaque stage when three stages already sit on the stack sets opaqueIndex to 3 and
     * hides only the stage at index 2, not every stage below.
     */
    public final void pushStage(StackStage stage) {
        stages.push(stage);
        stage.showMe();

        if (stage.hasInputHandler()) {
            inputStack.push(Gdx.input.getInputProcessor());
            Gdx.input.setInputProcessor(stage);
        }

        if (!stage.isTransparent()) {
            opaqueIndex = stages.size() - 1;
            if (opaqueIndex - 1 >= 0) {
                stages.get(opaqueIndex - 1).beHidden();
            }
        }
    }

    /**
     * On an empty stack pop throws EmptyStackException. The rescan runs only when the popped stage
     * was opaque: with opaque A, transparent B and opaque C, popping C finds A and sets
     * opaqueIndex to 0.
     */
    public final void popStage() {
        StackStage stage = stages.pop();
        stage.beHidden();
        if (stage.hasInputHandler()) {
            Gdx.input.setInputProcessor(inputStack.pop());
        }
        if (stage.isManaged()) {
            stage.dispose();
        }

        if (!stage.isTransparent()) {
            opaqueIndex = -1;
            for (int i = stages.size() - 1; i >= 0 && opaqueIndex == -1; i--) {
                if (!stages.get(i).isTransparent()) {
                    opaqueIndex = i;
                    break;
                }
            }
        }

        if(!stages.empty()){
            stages.peek().showMe();
        }
    }

    @Override
    public final void render(float delta) {
        // With no opaque stage on the stack nothing is drawn, even transparent stages.
        if (opaqueIndex != -1) {
            for (int i = opaqueIndex; i < stages.size(); i++) {
                stages.get(i).draw();
            }
        }

        if (!stages.empty()) {
            stages.peek().act(delta);
        }

        // The top stage has already acted, so this walks from the second-from-top down to
        // opaqueIndex, or to 0 if there is none. With four stages and opaqueIndex 1, the acting
        // order is 3, 2, 1.
        for (int i = stages.size() - 2; i >= Math.max(opaqueIndex, 0); i--) {
            stages.get(i).act(delta);
        }
    }

    /**
     * Needs a public no-argument constructor. Failures are rethrown as RuntimeException without
     * the original cause.
     */
    public final StackStage createStage(Class<?> cla) {
        try {
            StackStage stage = (StackStage) cla.newInstance();
            stage.setScreen(this);
            return stage;
        } catch (InstantiationException e) {
            throw new RuntimeException("can not create Stage instance:  " + cla.toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("can not create Stage instance:  " + cla.toString());
        }
    }

    /**
     * Needs a public constructor taking a single Vector2.
     */
    public final DialogStage createDialog(Class<?> cla, Vector2 dialogSize) {
        try {
            Constructor c = cla.getConstructor(Vector2.class);
            DialogStage stage = (DialogStage) c.newInstance(dialogSize);
            stage.setScreen(this);
            return stage;
        } catch (InvocationTargetException e) {
            throw new RuntimeException("can not create Stage instance:  " + cla.toString());
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("can not create Stage instance:  " + cla.toString());
        } catch (InstantiationException e) {
            throw new RuntimeException("can not create Stage instance:  " + cla.toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("can not create Stage instance:  " + cla.toString());
        }
    }

    /**
     * Disposes any WorldMapStage but leaves it on the stack; resume then calls restore on every
     * stage.
     */
    @Override
    public void pause() {
        for (Stage elem : stages) {
            if (elem instanceof WorldMapStage) {
                elem.dispose();
            }
        }
    }

    @Override
    public void resume() {
        for (StackStage stage : stages) {
            stage.restore();
        }
    }

    /**
     * Throws EmptyStackException when no input-handling stage has been pushed.
     */
    public final InputProcessor getCurrentInputProcessor() {
        return this.inputStack.peek();
    }
}
