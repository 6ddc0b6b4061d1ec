package app.glide;

import c.d.a.c.a_2;
import c.d.a.c.b.B;
import c.d.a.g.a.h;
import c.d.a.g.g;

/**
 * Both callbacks return false and do nothing else.
 */
public class DefaultRequestListener<T> implements g<T> {
    @Override
    public boolean onLoadFailed(B e, Object model, h<T> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, h<T> target, a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}
