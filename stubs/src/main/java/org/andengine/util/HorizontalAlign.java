package org.andengine.util;

/** Stand-in for AndEngine's HorizontalAlign: how the lines of a Text line up. */
public enum HorizontalAlign { LEFT, CENTER, RIGHT }
