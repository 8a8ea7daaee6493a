/*
 * Three int identifiers, assigned in a static block rather than as compile-time constants.
 */
package app.ui.resources;

public abstract class LayoutIds {
    
    public static final int layoutA;
    public static final int layoutB;
    public static final int layoutC;
    
    static {
        layoutA = 0x7F0D0056;
        layoutB = 0x7F0D0057;
        layoutC = 0x7F0D0058;
    }
}
