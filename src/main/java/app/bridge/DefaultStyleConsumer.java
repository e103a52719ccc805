/*
 * Stores a received map style as the current one in StyleHolder, and substitutes the default style
 * when null arrives.
 */
package app.bridge;

import java.util.function.Consumer;

import model.MapStyle;

import style.StyleHolder;

public final class DefaultStyleConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        MapStyle style = (MapStyle) obj;
        if (style == null) {
            style = StyleHolder.defaultStyle();
        }
        StyleHolder.current = style;
    }
}
