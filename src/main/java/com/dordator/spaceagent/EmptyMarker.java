/*
 * Declares an empty public class with no fields or methods.
 */
package com.dordator.spaceagent;

public class EmptyMarker {
}
