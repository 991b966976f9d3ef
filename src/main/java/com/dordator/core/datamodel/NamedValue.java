/*
 * Mutable pair of a string key and a typed value, both public fields.
 */
package com.dordator.core.datamodel;

public class NamedValue<T> {
    public String key;
    public T value;

    public NamedValue(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
