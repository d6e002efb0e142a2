package demo;

/**
 * Ad platforms that AdConfig maps placements for.
 */
public enum AdProvider {
    TAP_TAP,
    XIAO_MI
}
