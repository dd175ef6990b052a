/*
 * Holds the sound, music and vibration switches in one lazily built object. On first getInstance
 * it reads them as JSON from the local file ".setting"; each setter then writes all fields back to
 * that file. Writing a public field directly skips the save.
 */
package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public final class Settings {

    public boolean soundOn = true;
    public boolean musicOn = true;
    public boolean vibrateOn = true;
    private String profileName;
    private static Settings instance = null;

    private Settings() {
        // Any failure here, such as a missing file or bad JSON, is swallowed, so the fields keep
        // their defaults: all three switches on and profileName null.
        try {
            FileHandle file = Gdx.files.local(".setting");
            System.out.println("read ok:" + file.readString());
            SettingsData data = new Json().fromJson(SettingsData.class, file.readString());
            profileName = data.profileName;
            musicOn = data.musicOn;
            soundOn = data.soundOn;
            vibrateOn = data.vibrateOn;
        } catch (Throwable e) {
        }
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
        save();
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        save();
    }

    public void setVibrateOn(boolean vibrateOn) {
        this.vibrateOn = vibrateOn;
        save();
    }

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    /**
     * Writes a full snapshot of all four fields, so the file always mirrors current state;
     * profileName goes back unchanged because no shown code sets it.
     */
    private void save() {
        Json json = new Json();
        SettingsData data = new SettingsData();
        data.profileName = profileName;
        data.musicOn = musicOn;
        data.soundOn = soundOn;
        data.vibrateOn = vibrateOn;
        json.toJson(data);
        FileHandle file = Gdx.files.local(".setting");
        // Passing false replaces the whole file rather than appending to it.
        file.writeString(json.toJson(data), false);
    }

    private static class SettingsData {
        String profileName;
        boolean soundOn;
        boolean musicOn;
        boolean vibrateOn;
    }
}
