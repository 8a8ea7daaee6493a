/*
 * Four int identifiers set in a static initializer, so they are not compile-time constants and
 * readers fetch them at run time.
 */
package app.ui.resources;

public abstract class DrawableIds {
    
    public static final int drawableA;
    public static final int drawableB;
    public static final int drawableC;
    public static final int drawableD;
    
    static {
        drawableA = 0x7F020001;
        drawableB = 0x7F020002;
        drawableC = 0x7F02000D;
        drawableD = 0x7F02000E;
    }
}
