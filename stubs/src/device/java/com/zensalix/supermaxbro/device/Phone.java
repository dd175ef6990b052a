package com.zensalix.supermaxbro.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import aurelienribon.tweenengine.TweenManager;
import com.zensalix.supermaxbro.actor.controls.DirectionPad;
import com.zensalix.supermaxbro.actor.controls.PressableButton;
import com.zensalix.supermaxbro.android.AndroidLauncher;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.Settings;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.data.Tweens;
import com.zensalix.supermaxbro.data.WorldManager;
import com.zensalix.supermaxbro.player.AxeSpawner;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.ItemIcon;
import com.zensalix.supermaxbro.resource.MapManager;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TmxConfigLoader;
import com.zensalix.supermaxbro.screen.StackScreen;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the phone that runs the game: Robolectric creates AndroidLauncher as Android would,
 * and this class does the GL thread's part (surface created and sized 800x480, one frame per 1/60 s
 * of game time) and a person's part (touches, keys, leaving and coming back). A small HTTP server on
 * this machine, set as the JVM's HTTP proxy, stands in for the network time hosts. After each step
 * it can describe what the player sees and what changed.
 */
public final class Phone {
    public static final int WIDTH = 800, HEIGHT = 480;
    private static ServerSocket timeServer;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final GL10 gl;
    private final PrintStream out;
    private int toastsSeen;
    private int notificationsSeen;
    private final Map<String, String> saved = new TreeMap<>();
    /** The fingers on the screen, by pointer id: their screen pixels. */
    private final Map<Integer, float[]> fingers = new TreeMap<>();

    private Phone(PrintStream out) throws Exception {
        this.out = out;
        new SharedLibraryLoader().load("gdx");
        GdxNativesLoader.disableNativesLoading = true;
        startTimeServer();
        freshProcess();
        // The phone's media player plays any sound file as one second of audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (p, m, a) -> m.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        frame();
        snapshotStorage(false);
    }

    /** Taps the game's icon: the launcher activity is created and its first frame drawn. */
    public static Phone start(PrintStream out) throws Exception {
        return new Phone(out);
    }

    /**
     * A new process starts with no game singletons; under Robolectric the classes stay loaded
     * between runs, so their lazily made instances are forgotten here.
     */
    private static void freshProcess() throws Exception {
        // The old process's threads die with it: its life refill ends at its next tick (its loop
        // leaves once running is set) instead of reporting a full life into the new game.
        Field saved = SaveManager.class.getDeclaredField("instance");
        saved.setAccessible(true);
        if (saved.get(null) != null) {
            Thread refill = ((SaveManager) saved.get(null)).lifeThread;
            Field running = refill.getClass().getDeclaredField("running");
            running.setAccessible(true);
            running.setBoolean(refill, true);
        }
        for (Class<?> type : new Class<?>[] {SaveManager.class, Settings.class, WorldManager.class,
                SoundManager.class, NewAssetsManager.class, MapManager.class, TmxConfigLoader.class,
                PlayerController.class, AxeSpawner.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Tweens.manager = new TweenManager();
    }

    /** The player closes the game for good and taps its icon again; saved files stay. */
    public Phone restart() throws Exception {
        pause();
        controller.destroy();
        return new Phone(out);
    }

    private static synchronized void startTimeServer() throws Exception {
        if (timeServer == null) {
            // A plain socket, as the game asks for hosts with no path ("GET http://host HTTP/1.1"),
            // which the JDK's HttpServer answers with a 404 that has no Date header.
            timeServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread answer = new Thread(() -> {
                while (true) {
                    try (Socket s = timeServer.accept()) {
                        s.getInputStream().read(new byte[8192]);
                        s.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: "
                                + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC))
                                + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            answer.setDaemon(true);
            answer.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(timeServer.getLocalPort()));
    }

    /** One frame of 1/60 s game time, then the Android main thread's queued work. */
    public void frame() throws Exception {
        Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        last.setAccessible(true);
        last.setLong(graphics, System.nanoTime() - 1000000000L / 60);
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }

    public void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    public void waitSeconds(float seconds) throws Exception {
        frames(Math.max(1, Math.round(seconds * 60)));
    }

    /** A touch event of one finger, carrying every finger on the screen as Android sends it. */
    private void touch(int action, int id) {
        int n = fingers.size(), i = 0;
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (Map.Entry<Integer, float[]> f : fingers.entrySet()) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = f.getKey();
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = f.getValue()[0];
            coords[i].y = f.getValue()[1];
            coords[i].pressure = 1;
            coords[i].size = 1;
            if (f.getKey() == id && n > 1 && action != MotionEvent.ACTION_MOVE) {
                action = (action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP)
                        | i << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            }
            i++;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, n, pointers, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap at screen pixels (0,0 top left). */
    public void tap(float x, float y) throws Exception {
        press(x, y);
        frame();
        lift(x, y);
        frame();
    }

    public void drag(float x1, float y1, float x2, float y2) throws Exception {
        int id = press(x1, y1);
        for (int i = 1; i <= 10; i++) {
            fingers.put(id, new float[] {x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10});
            touch(MotionEvent.ACTION_MOVE, id);
            frame();
        }
        lift(x2, y2);
        frame();
    }

    /** An Android key by name, e.g. BACK. */
    public void key(String name) throws Exception {
        keyDown(name);
        keyUp(name);
        frame();
    }

    /**
     * A finger put down at screen pixels and kept there until lift, e.g. holding a pad direction;
     * other fingers may go down meanwhile. Returns its pointer id.
     */
    public int press(float x, float y) throws Exception {
        int id = 0;
        while (fingers.containsKey(id)) {
            id++;
        }
        fingers.put(id, new float[] {x, y});
        touch(MotionEvent.ACTION_DOWN, id);
        frame();
        return id;
    }

    /** Lifts the finger nearest to screen pixels (x, y). */
    public void lift(float x, float y) throws Exception {
        int id = -1;
        for (Map.Entry<Integer, float[]> f : fingers.entrySet()) {
            if (id < 0 || Vector2.dst2(x, y, f.getValue()[0], f.getValue()[1])
                    < Vector2.dst2(x, y, fingers.get(id)[0], fingers.get(id)[1])) {
                id = f.getKey();
            }
        }
        if (id < 0) {
            throw new IllegalStateException("no finger is down");
        }
        touch(MotionEvent.ACTION_UP, id);
        fingers.remove(id);
        frame();
    }

    /** An Android key held down until keyUp, e.g. D to walk right. */
    public void keyDown(String name) throws Exception {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.keyCodeFromString("KEYCODE_" + name)));
        frame();
    }

    public void keyUp(String name) throws Exception {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.keyCodeFromString("KEYCODE_" + name)));
        frame();
    }

    /** Leaves the game (home button): the GL thread answers the pause while the activity waits. */
    public void pause() throws Exception {
        Thread glThread = new Thread(() -> {
            try {
                Field pause = AndroidGraphics.class.getDeclaredField("pause");
                pause.setAccessible(true);
                while (!pause.getBoolean(graphics)) {
                    Thread.sleep(1);
                }
                graphics.onDrawFrame(gl);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        glThread.start();
        controller.pause().stop();
        glThread.join(5000);
        // The backend also queues the pause on the view's own GL thread; whichever thread takes it,
        // the game's pause has ended once that queue reaches an event put behind it.
        java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
        ((android.opengl.GLSurfaceView) graphics.getView()).queueEvent(drained::countDown);
        drained.await(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    public void resume() throws Exception {
        controller.restart().resume();
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        frames(2);
    }

    public Game game() {
        return (Game) activity.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    @SuppressWarnings("unchecked")
    public List<Stage> stages() throws Exception {
        Screen screen = screen();
        if (!(screen instanceof StackScreen)) {
            return new ArrayList<>();
        }
        Field f = StackScreen.class.getDeclaredField("stages");
        f.setAccessible(true);
        return new ArrayList<>((List<Stage>) f.get(screen));
    }

    /** The screen's stages, bottom first, e.g. "MenuStage > WorldMapStage". */
    public String stack() throws Exception {
        StringBuilder stack = new StringBuilder();
        for (Stage s : stages()) {
            stack.append(stack.length() == 0 ? "" : " > ").append(s.getClass().getSimpleName());
        }
        return stack.toString();
    }

    public Stage topStage() throws Exception {
        List<Stage> stages = stages();
        return stages.isEmpty() ? null : stages.get(stages.size() - 1);
    }

    /**
     * The actors of a stage that take touches: touchable and visible, with a listener of their own
     * or a name, or one of the game's controls (stages that handle touches themselves tell their
     * actors apart by name or class).
     */
    public static List<Actor> touchables(Stage stage) {
        List<Actor> found = new ArrayList<>();
        if (stage != null) {
            collect(stage.getRoot(), found);
        }
        return found;
    }

    private static void collect(Actor actor, List<Actor> found) {
        if (!actor.isVisible() || actor.getTouchable() == Touchable.disabled) {
            return;
        }
        boolean control = actor instanceof PressableButton || actor instanceof DirectionPad || actor instanceof ItemIcon;
        if ((control || actor.getListeners().size > 0 || actor.getName() != null) && actor != actor.getStage().getRoot()) {
            found.add(actor);
        }
        if (actor instanceof Group && actor.getTouchable() != Touchable.disabled) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, found);
            }
        }
    }

    /** Screen pixels (0,0 top left) of the centre of an actor of a stage. */
    public static Vector2 centreOnScreen(Actor actor) {
        Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Vector3 p = actor.getStage().getCamera().project(new Vector3(v.x, v.y, 0));
        return new Vector2(p.x, HEIGHT - p.y);
    }

    public void tap(Actor actor) throws Exception {
        Vector2 v = centreOnScreen(actor);
        tap(v.x, v.y);
    }

    /** The text of the last toast shown, or null when none was shown. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public List<StatusBarNotification> notifications() {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<StatusBarNotification> list = new ArrayList<>();
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            list.add(n);
        }
        return list;
    }

    /** The game's files (libGDX local storage) and preferences, by name. */
    public Map<String, String> storage() throws Exception {
        Map<String, String> now = new TreeMap<>();
        File[] files = activity.getFilesDir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    now.put("file " + f.getName(), new String(Files.readAllBytes(f.toPath()), "UTF-8"));
                }
            }
        }
        for (String name : new String[] {".dame_gata", ".setting"}) {
            SharedPreferences prefs = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (!prefs.getAll().isEmpty()) {
                now.put("preferences " + name, new TreeMap<>(prefs.getAll()).toString());
            }
        }
        return now;
    }

    private void snapshotStorage(boolean print) throws Exception {
        Map<String, String> now = storage();
        for (Map.Entry<String, String> e : now.entrySet()) {
            String before = saved.get(e.getKey());
            if (print && !e.getValue().equals(before)) {
                boolean appended = before != null && e.getValue().startsWith(before);
                out.println("  saved " + e.getKey() + (appended ? " (added): " : ": ")
                        + (appended ? e.getValue().substring(before.length()) : e.getValue()).trim());
            }
        }
        saved.clear();
        saved.putAll(now);
    }

    /** Prints what the player sees and what changed since the last report. */
    public void report() throws Exception {
        if (activity.isFinishing()) {
            out.println("  the game has closed");
            return;
        }
        Screen screen = screen();
        out.println("  screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        String stack = stack();
        out.println("  stages " + (stack.isEmpty() ? "none" : stack));
        SaveManager save = SaveManager.getInstance();
        out.printf("  lives %.2f, coins %d, gems %d%n", save.playDB.life, save.progress.coins, save.progress.gems);
        PlayerController hero = PlayerController.getInstance();
        if (stack.contains("NewLevelStage") && hero.player != null) {
            out.printf("  hero at (%.1f,%.1f) %s, level coins %d%n", hero.player.getX(), hero.player.getY(),
                    new String[] {"", "small", "big", "fire", "dead"}[hero.lifeState], hero.score);
        }
        for (Actor a : touchables(topStage())) {
            Vector2 c = centreOnScreen(a);
            out.printf("    %s %s at (%.0f,%.0f) size %.0fx%.0f%n", a.getClass().getSimpleName(),
                    a.getName() != null ? a.getName() : a instanceof PressableButton ? ((PressableButton) a).label : "-",
                    c.x, c.y, a.getWidth(), a.getHeight());
        }
        int shown = ShadowToast.shownToastCount();
        if (shown > toastsSeen) {
            out.println("  toast: " + ShadowToast.getTextOfLatestToast()
                    + (shown - toastsSeen > 1 ? " (and " + (shown - toastsSeen - 1) + " before it)" : ""));
        }
        toastsSeen = shown;
        List<StatusBarNotification> notes = notifications();
        for (int i = notificationsSeen; i < notes.size(); i++) {
            out.println("  notification: " + notes.get(i).getNotification().extras.getCharSequence("android.text"));
        }
        notificationsSeen = notes.size();
        snapshotStorage(true);
    }

    /**
     * Plays one script line: tap X Y, drag X1 Y1 X2 Y2, press X Y / lift X Y (a finger held between),
     * key NAME, keydown NAME / keyup NAME (a key held between), wait SECONDS, pause, resume.
     */
    public void step(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
            case "drag": drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
                    Float.parseFloat(w[4])); break;
            case "press": press(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
            case "lift": lift(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
            case "key": key(w[1]); break;
            case "keydown": keyDown(w[1]); break;
            case "keyup": keyUp(w[1]); break;
            case "wait": waitSeconds(Float.parseFloat(w[1])); break;
            case "pause": pause(); break;
            case "resume": resume(); break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    public void play(List<String> script) throws Exception {
        out.println("> start");
        report();
        for (String line : script) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            out.println("> " + line.trim());
            step(line);
            report();
            if (activity.isFinishing()) {
                return;
            }
        }
    }
}
