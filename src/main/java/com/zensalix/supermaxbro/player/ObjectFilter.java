/*
 * Single-method predicate: accept reports whether a given object passes.
 */
package com.zensalix.supermaxbro.player;

public interface ObjectFilter {
    boolean accept(Object target);
}
