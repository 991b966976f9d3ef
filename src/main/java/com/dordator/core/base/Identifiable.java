/*
 * Supplies an integer id; the base classes here return hashCode().
 */
package com.dordator.core.base;

public interface Identifiable {
    int getUniqueId();
}
