package unnamed;

/**
 * How much {@link Logger} writes: FULL writes every message, NONE writes nothing.
 */
public enum LogLevel {
    /**
     * Checked only in Logger.write; NONE drops every priority, errors included.
     */
    FULL,
    NONE
}
