/*
 * Extends an agent message with JSON data, which GameCache.queue writes out as one line, plus a
 * pending flag and retry counters.
 */
package com.d.a.b;

import c.a.AgentMessage;

import org.json.JSONObject;

public class Payload extends AgentMessage {
    public JSONObject data;
    boolean pending;
    int retries;
    int maxRetries;
}
