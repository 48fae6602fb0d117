package cz.alrenex.a4e;

/** Configuration of the build. */
public final class Configuration {
    private Configuration() {
    }

    /** The kind of app this build is. */
    public enum Environment {
        /** A conference app */
        APP4CONF,
        /** A festival app */
        APP4FEST;

        /** The kind of this build, a conference app unless set otherwise */
        public static Environment build = APP4CONF;

        /** Whether this build is a festival app */
        public static boolean isApp4Fest() {
            return build == APP4FEST;
        }
    }
}
