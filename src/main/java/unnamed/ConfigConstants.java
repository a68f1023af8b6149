package unnamed;

public abstract class ConfigConstants {

    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        // Reading the field makes com.ironsource.m4 initialize.
        com.ironsource.m4.c ironSourceState = com.ironsource.m4.a_4;
    }
}
