/*
 * Callback contract for scroll changes of an ObservableScrollView, with or without positions.
 */
package pl.weldevo.bestdogsounds;

public interface ScrollViewListener  {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

    void onScrollChanged(ObservableScrollView scrollView);


}
