package com.zensalix.supermaxbro;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.AdService;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

/**
 * Gives the data classes a libGDX Application without the launcher: headless files whose local
 * storage and preferences live in a fresh temporary folder, and an AdService that owns nothing.
 */
public final class GdxTestSupport {
    public static File dir;

    public static void install() throws Exception {
        // A new folder each time, so storage from earlier runs is never seen.
        dir = Files.createTempDirectory("smb").toFile();
        HeadlessFiles files = new HeadlessFiles();
        // Only local() is redirected into the folder; every other call goes to the headless files
        // unchanged.
        Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(com.badlogic.gdx.Files.class.getClassLoader(),
                new Class<?>[] {com.badlogic.gdx.Files.class}, (p, m, a) -> "local".equals(m.getName())
                        ? files.absolute(new File(dir, (String) a[0]).getPath()) : m.invoke(files, a));
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[] {Application.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        // Preferences are a local file of the same name, so they also live in the
                        // folder and survive a reset.
                        case "getPreferences": return new HeadlessPreferences(Gdx.files.local((String) a[0]));
                        case "getType": return Application.ApplicationType.HeadlessDesktop;
                        // Every other method answers null, which throws NullPointerException for a
                        // method returning a primitive.
                        default: return null;
                    }
                });
        AdManager.getInstance().delegate = (AdService) Proxy.newProxyInstance(AdService.class.getClassLoader(),
                new Class<?>[] {AdService.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
    }

    /** Forgets a singleton so the next getInstance() reads storage again, as a restart would. */
    public static void reset(Class<?> type) throws Exception {
        // The singleton must keep itself in a static field named instance.
        Field f = type.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
