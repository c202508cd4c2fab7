/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** Where a badge is placed relative to the title's text. */
public enum BadgeAnchor {
    /** Horizontally: the badge starts at the right edge of the text. */
    CONTENT_RIGHT,
    /** Vertically: the badge starts at the top edge of the text. */
    CONTENT_TOP
}
