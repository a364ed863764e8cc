package apps.fortuneappsdev.funnysoundsandringtones;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
