/*
 * Overlay visibility states: no mode, show everything, hide everything.
 */
package com.belriria.sports.practice.tool;

public enum OverlayMode {
    NONE,
    SHOW_ALL,
    HIDE_ALL
}
