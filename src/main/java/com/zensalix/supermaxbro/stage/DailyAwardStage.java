package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.TimeUtils;
import com.zensalix.supermaxbro.resource.AnimationActor;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.FontPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * Daily sign-in calendar of ten days. Signing on the day after the last sign-in collects the next
 * day's reward; a missed day, or a finished run of ten, starts again at day one. One sign-in per
 * day, by the network time.
 */
public class DailyAwardStage extends DialogStage {
    // Reward of each day of the run: what, and how many.
    private static final String[] REWARDS = {"coin", "burger", "coin", "cola", "gem", "coin", "ball", "coin", "gem", "gem"};
    /**
     * Same order as REWARDS: day n gives AMOUNTS[n-1] of REWARDS[n-1], so day 10 gives 5 gems. For
     * items the count only shows on the label; one item is added.
     */
    private static final int[] AMOUNTS = {50, 1, 100, 1, 1, 150, 1, 200, 2, 5};

    /**
     * Index 0 to 9 is day 1 to 10.
     */
    private Image[] slots = new Image[10];
    private Image signButton;

    public DailyAwardStage(Vector2 position) {
        super(position);
        NewAssetsManager assets = NewAssetsManager.getInstance();
        Image bg = new Image(assets.getTextureRegion(TexturePath.dailyAwardBg));
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
        this.addActor(bg);

        Image close = new Image(assets.getTextureRegion(TexturePath.closeBtn));
        close.setPosition(bg.getX() + bg.getWidth() - 30, bg.getY() + bg.getHeight() - 30);
        close.setSize(25, 28);
        close.setName("close");
        this.addActor(close);

        // two rows of five days; the last day's reward stays a surprise
        for (int i = 0; i < 10; i++) {
            String icon = i == 9 ? TexturePath.dailyQ : iconOf(REWARDS[i]);
            slots[i] = new Image(assets.getTextureRegion(icon));
            // Columns 95 apart from x 180, rows 110 apart from y 280: day 7 (i 6) sits at 275,
            // 170.
            slots[i].setPosition(180 + i % 5 * 95, 280 - i / 5 * 110);
            this.addActor(slots[i]);
            if (i != 9) {
                Image times = new Image(assets.getTextureRegion(TexturePath.dailyX));
                times.setPosition(slots[i].getX() + 10, slots[i].getY() - 25);
                this.addActor(times);
                AmountLabel amount = new AmountLabel(AMOUNTS[i]);
                // The font draws down from y, so the label is raised 18 above the bottom of the
                // times image.
                amount.setPosition(times.getX() + times.getWidth() + 2, times.getY() + 18);
                this.addActor(amount);
            }
        }

        signButton = new Image(assets.getTextureRegion(TexturePath.dailySign));
        signButton.setName("sign");
        signButton.setPosition(400 - signButton.getWidth() / 2, 40);
        this.addActor(signButton);

        // The calendar is drawn from the network time, the same clock sign() checks.
        long now = TimeUtils.getNetworkTime();
        showCollected(collectedDays(now));
        // Already signed today: the collected mark replaces the button from the start.
        if (TimeUtils.isSameDay(SaveManager.getInstance().progress.rewardTime, now)) {
            showSigned();
        }
    }

    /**
     * Texture for a reward name; any name not listed, "ball" included, gets the ball icon.
     */
    private static String iconOf(String reward) {
        if ("coin".equals(reward)) {
            return TexturePath.dailyCoin;
        } else if ("gem".equals(reward)) {
            return TexturePath.dailyGem;
        } else if ("burger".equals(reward)) {
            return TexturePath.dailyBurger;
        } else if ("cola".equals(reward)) {
            return TexturePath.dailyCola;
        }
        return TexturePath.dailyBall;
    }

    /**
     * Days of the current run already collected: the saved progress while the run goes on (signed
     * today, or yesterday with days left), otherwise 0.
     */
    private static int collectedDays(long now) {
        SaveManager.ProgressData progress = SaveManager.getInstance().progress;
        // && binds before ||: signed today, or signed yesterday with fewer than ten days. After
        // day 10, or after a missed day, the run starts again at 0.
        if (TimeUtils.isSameDay(progress.rewardTime, now)
                || TimeUtils.isNextDay(progress.rewardTime, now) && progress.rewardProgress < 10) {
            return progress.rewardProgress;
        }
        return 0;
    }

    // Covers each collected day with its shadow.
    private void showCollected(int days) {
        String[] shadows = {TexturePath.dayShadow1, TexturePath.dayShadow2, TexturePath.dayShadow3,
                TexturePath.dayShadow4, TexturePath.dayShadow5, TexturePath.dayShadow6, TexturePath.dayShadow7,
                TexturePath.dayShadow8, TexturePath.dayShadow9, TexturePath.dayShadow10};
        // days must be 0 to 10, the length of shadows and slots; sign() only saves 1 to 10.
        for (int i = 0; i < days; i++) {
            Image shadow = new Image(NewAssetsManager.getInstance().getTextureRegion(shadows[i]));
            shadow.setPosition(slots[i].getX(), slots[i].getY());
            this.addActor(shadow);
        }
    }

    // The sign button gives way to the collected mark.
    private void showSigned() {
        signButton.remove();
        Image fin = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.dailyGetFin));
        fin.setPosition(signButton.getX(), signButton.getY());
        this.addActor(fin);
    }

    /**
     * Collects today's reward, if the network time is known and today has no sign-in yet, and
     * saves the run.
     */
    private void sign() {
        long now = TimeUtils.getNetworkTime();
        SaveManager save = SaveManager.getInstance();
        // -1 is a failed network time: no sign-in without it, and only one per calendar day.
        if (now == -1 || TimeUtils.isSameDay(save.progress.rewardTime, now)) {
            return;
        }
        // Example: signed yesterday as day 3, so today is day 4 and gives one cola; after a missed
        // day it is day 1 again.
        int day = collectedDays(now) + 1;
        String reward = REWARDS[day - 1];
        if ("coin".equals(reward)) {
            save.addCoins(AMOUNTS[day - 1]);
        } else if ("gem".equals(reward)) {
            save.addGems(AMOUNTS[day - 1]);
        } else {
            // burger, cola and ball go in as one item each.
            save.addItem(reward);
        }
        // Time and progress are both set before the one save, so they are written together.
        save.setRewardTime(now);
        save.setRewardProgress(day);
        save.saveDB();

        AnimationActor effect = new AnimationActor(NewAssetsManager.getInstance().getAnimation(AnimationPath.dailyGet));
        effect.setPosition(slots[day - 1].getX(), slots[day - 1].getY());
        effect.setPlay(true);
        this.addActor(effect);
        // Shadows for days 1 to day, so the new day is covered too.
        showCollected(day);
        showSigned();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 point = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(point);
        Actor hit = hit(point.x, point.y, true);
        // A touch on the board or the day slots does nothing; only a touch outside the board or on
        // close closes the dialog.
        if (hit == signButton) {
            sign();
        } else if (hit == null || "close".equals(hit.getName())) {
            back();
        }
        return true;
    }

    /**
     * The count of a day's reward, in the award font.
     */
    static class AmountLabel extends Actor {
        private final BitmapFont font;
        private final int amount;

        AmountLabel(int amount) {
            this.amount = amount;
            font = NewAssetsManager.getInstance().getFont(FontPath.award_Font);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            font.draw(batch, "" + amount, getX(), getY());
        }
    }
}
