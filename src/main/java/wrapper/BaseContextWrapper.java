package wrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The base context the interstitial screen attaches to.
 */
public class BaseContextWrapper extends ContextWrapper {

    public BaseContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        return new BaseContextWrapper(context);
    }
}
