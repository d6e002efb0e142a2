package layaair.game.IMarket;

/**
 * Stand-in for the LayaAir engine's runtime proxy type; the engine stand-in calls nothing on it.
 */
public interface IPluginRuntimeProxy {
}
