/*
 * A Glide request listener that takes no action: both callbacks return false, which tells Glide
 * the event was not handled. Glide therefore still applies the loaded resource or the error
 * handling to the target as usual.
 */
package app.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DefaultRequestListener<T> implements RequestListener<T> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
