/*
 * A timer task whose run and schedule do nothing, so any work must come from a subclass.
 */
package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.utils.Timer;

public class ScheduleTask extends Timer.Task {

    @Override
    public void run() {
    }

    public void schedule(Timer timer) {

    }
}
