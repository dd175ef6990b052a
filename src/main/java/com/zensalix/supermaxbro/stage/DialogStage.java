package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

/**
 * Base of the modal dialogs: a transparent, input-handling stage on the fixed 800 by 480 layout
 * the dialogs place their actors in. It carries the answer (result and value) for whoever opened
 * it and tells a listener when it closes.
 */
public class DialogStage extends StackStage {

    /**
     * Answers a dialog gives; a dialog that has not answered yet reports 0.
     */
    public static final class RESULT {
        public static final int YES = 1;
        public static final int NO = 2;
    }

    public interface DialogListener {
        void onClose();
    }

    private int result;
    private int value;
    private DialogListener dialogListener;

    /**
     * position is the point the dialog opens from, in layout coordinates: the dialog grows from
     * there to full size. With null it shows at full size at once.
     */
    public DialogStage(Vector2 position) {
        // Stretched to the screen, so dialogs lay out in 800 by 480 whatever the screen size.
        super(new ScalingViewport(Scaling.stretch, 800, 480));
        setAttribute(SS_TRANSPARENT);
        setAttribute(SS_HANDLE_INPUT);
        if (position != null) {
            // Scaled about the opening point from a tenth to full size over 0.2 seconds.
            getRoot().setOrigin(position.x, position.y);
            getRoot().setScale(0.1f);
            getRoot().addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Removes only a direct child of the root.
     */
    public void removeActor(Actor actor) {
        getRoot().removeActor(actor);
    }

    /**
     * Closing pops the dialog, then tells the listener.
     */
    @Override
    public void back() {
        // Popped first, so the listener runs once the dialog is off the stack.
        super.back();
        if (dialogListener != null) {
            dialogListener.onClose();
        }
    }
}
