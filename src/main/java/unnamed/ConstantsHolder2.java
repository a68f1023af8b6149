package unnamed;

public abstract class ConstantsHolder2
{
    public static final int DEFAULT;
    
    static {
        DEFAULT = 0;
        // Touches ConstantsHolder so that it gets initialized
        final Object unused = ConstantsHolder.FLAGS;
    }
}
