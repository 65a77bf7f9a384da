/*
 * Stand-in for ColorObserver of the top.defaults colour picker library, which no registry serves.
 */
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
