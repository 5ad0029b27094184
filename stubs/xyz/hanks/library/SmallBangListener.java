/*
 * Stand-in for the SmallBang library's listener (no registry serves that library).
 */
package xyz.hanks.library;

public interface SmallBangListener {
    void onAnimationStart();

    void onAnimationEnd();
}
