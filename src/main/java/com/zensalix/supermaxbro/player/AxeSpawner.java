package com.zensalix.supermaxbro.player;

import com.zensalix.supermaxbro.actor.weapon.ThrownAxe;

import java.util.ArrayList;
import java.util.List;

/**
 * The limits on throwing axes: how many may fly at once, the wait between throws and the throw
 * speed. An axe leaves axes again when it is gone.
 */
public final class AxeSpawner {
    /**
     * Created by the first getInstance call; later calls all share this one.
     */
    private static AxeSpawner instance;

    /**
     * Axes in flight; maxAxes caps how many it may hold.
     */
    public List<ThrownAxe> axes = new ArrayList<ThrownAxe>();
    public int maxAxes = 2;
    /**
     * Milliseconds that must pass after lastThrowTime before the next throw.
     */
    public long cooldownMs = 300;
    public long lastThrowTime;
    public boolean throwing;
    public float throwSpeed = 12.0F;

    private AxeSpawner() {
    }

    public static AxeSpawner getInstance() {
        if (instance == null) {
            instance = new AxeSpawner();
        }
        return instance;
    }
}
