package com.dordator.spaceagent.widgets.dargCustom;

/**
 * The drag-to-sort grid of custom items; DargCustomGridView lays its rows out with this many
 * cells each.
 */
public class DargCustomGroup {

    /** Cells per row. */
    public static int columnCount = 3;
}
