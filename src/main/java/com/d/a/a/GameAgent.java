package com.d.a.a;

import android.content.Context;

import c.a.AgentLog;

import com.d.a.BaseAgent;
import com.d.a.TaskRunner;

import java.util.HashMap;

/**
 * This is a tool for game statistic.
 */
public final class GameAgent extends BaseAgent {

    /**
     * One shared state backs every static call, so init must run once before the level, item-use
     * and setLevel calls, which check state.context and log instead of acting.
     */
    private static final GameState agentState = new GameState();
    private static Context appContext;

    /**
     * Initialize game agent with Context.
     * 
     * @param context
     *            any context; its application context is kept.
     */
    public static void init(Context context) {
        if (context == null) {
            AgentLog.error("MobclickAgent", "Context is null, can't init GameAgent");
            return;
        }
        // The application context is kept rather than the caller's, so an activity passed here is
        // not held past its lifetime.
        agentState.context = context.getApplicationContext();
        // The state listens to its own reporter; this wiring happens only in init.
        agentState.reporter.listener = agentState;
        // A fresh cache replaces any earlier one, so calling init again drops the stored level and
        // user level.
        agentState.cache = new GameCache(agentState.context);
        appContext = context.getApplicationContext();
    }

    /**
     * Manually set user level, method call is optional.
     * 
     * @param level
     *            the user level.
     */
    public static void setUserLevel(int level) {
        // The cache exists only after init, so before it this call logs like the others.
        if (agentState.context == null) {
            AgentLog.error("MobclickAgent", "UMGameAgent.init(Context) should be called before any game api");
            return;
        }
        agentState.cache.userLevel = String.valueOf(level);
    }

    /**
     * Manually set level, method call is optional.
     * 
     * @param level
     *            At most 64 chars.
     */
    public static void setLevel(String level) {
        if (isEmpty(level)) {
            AgentLog.error("MobclickAgent", "Input string is null or empty");
            return;
        }
        // Exactly 64 chars is accepted; only 65 or more is rejected.
        if (level.length() > 64) {
            AgentLog.error("MobclickAgent", "Input string must be less than 64 chars");
            return;
        }

        if (agentState.context == null) {
            AgentLog.error("MobclickAgent", "UMGameAgent.init(Context) should be called before any game api");
            return;
        }
        // The cached level is set before the task is queued, so a following recordItemUse tags
        // "level" even if the task has not run yet.
        agentState.cache.level = level;
        TaskRunner.execute(agentState.new SetLevelTask(level));
    }

    /**
     * Start level.
     * 
     * @param level
     *            your level, at most 64 chars.
     */
    public static void startLevel(String level) {
        if (isEmpty(level)) {
            AgentLog.error("MobclickAgent", "Input string is null or empty");
            return;
        }
        if (level.length() > 64) {
            AgentLog.error("MobclickAgent", "Input string must be less than 64 chars");
            return;
        }

        if (agentState.context == null)
            AgentLog.error("MobclickAgent", "UMGameAgent.init(Context) should be called before any game api");
        else
            agentState.record(level, 1);
    }

    /**
     * Succeed level.
     * 
     * @param level
     *            At most 64 chars.
     */
    public static void finishLevel(String level) {
        if (isEmpty(level)) {
            AgentLog.error("MobclickAgent", "Input string is null or empty");
            return;
        }
        if (level.length() > 64) {
            AgentLog.error("MobclickAgent", "Input string must be less than 64 chars");
            return;
        }

        if (agentState.context == null)
            AgentLog.error("MobclickAgent", "UMGameAgent.init(Context) should be called before any game api");
        else
            agentState.record(level, -1);
    }

    /**
     * Record virtual currency supply.
     * 
     * @param currency_supplement
     *            must not be negative.
     * @param price_per_virtual_currency
     *            must not be negative.
     */
    public static void recordValue(double currency_supplement, double price_per_virtual_currency) {
        // Zero is accepted for both values; only strictly negative input is rejected.
        if (currency_supplement < 0 || price_per_virtual_currency < 0) {
            AgentLog.error("MobclickAgent", "Input value type is negative");
            return;
        } else {
            agentState.recordValue(currency_supplement, price_per_virtual_currency);
            return;
        }
    }

    /**
     * Records a value of 8.0 and an event for the given id.
     * 
     * @param orderId
     *            must not be empty.
     */
    public static void recordPurchase(String orderId) {
        if (isEmpty(orderId)) {
            AgentLog.error("MobclickAgent", "Input string is null or empty");
            return;
        } else {
            // A fixed value of 8.0 at price 0.0 is recorded for every purchase, whatever the
            // order.
            agentState.recordValue(8.0D, 0.0D);
            // The order id is recorded as an event name with count 1 and price 0.0.
            agentState.recordEvent(orderId, 1, 0.0D);
            return;
        }
    }

    /**
     * Regards as normal custom event.
     * 
     * @param itemName
     *            must not be empty.
     * @param itemCount
     *            must not be negative.
     * @param itemPrice
     *            must not be negative.
     */
    public static void recordEvent(String itemName, int itemCount, double itemPrice) {
        if (isEmpty(itemName)) {
            AgentLog.error("MobclickAgent", "Input string is null or empty");
            return;
        } else if (itemCount < 0 || itemPrice < 0) {
            AgentLog.error("MobclickAgent", "Input value type is negative");
            return;
        } else {
            agentState.recordEvent(itemName, itemCount, itemPrice);
            return;
        }
    }

    /**
     * Record item usage.
     * 
     * @param itemName
     *            Item name.
     * @param amount
     *            Amount of used items.
     * @param price
     *            Cost per item.
     */
    public static void recordItemUse(String itemName, int amount, double price) {
        if (isEmpty(itemName)) {
            AgentLog.error("MobclickAgent", "Input string is null or empty");
            return;
        }
        if (amount < 0 || price < 0) {
            AgentLog.error("MobclickAgent", "Input value type is negative");
            return;
        }
        if (agentState.context == null) {
            AgentLog.error("MobclickAgent", "UMGameAgent.init(Context) should be called before any game api");
            return;
        }
        HashMap<String, Object> kvMap = new HashMap<String, Object>();
        kvMap.put("item", itemName);
        kvMap.put("amount", amount);
        // Price is scaled to hundredths and truncated toward zero, e.g. 3 items at 1.255 give
        // 3.765 * 100 = 376.5, stored as 376.
        kvMap.put("coin", (long) (amount * price * 100.0));
        // Level keys are added only when a value has been set, so the map may carry just item,
        // amount and coin.
        if (agentState.cache.userLevel != null)
            kvMap.put("user_level", agentState.cache.userLevel);
        if (agentState.cache.level != null)
            kvMap.put("level", agentState.cache.level);
        agentState.reporter.send(agentState.context, "use", kvMap);
    }

    private static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty, so " " is rejected like null.
        return s == null || s.trim().length() <= 0;
    }
}
