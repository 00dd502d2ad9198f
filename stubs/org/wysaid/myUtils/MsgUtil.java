// Stand-in for the CGE camera/video library's utilities: toasts.
package org.wysaid.myUtils;

import android.content.Context;
import android.widget.Toast;

public class MsgUtil {

    /**
     * Shows a long toast.
     */
    public static void toastMsg(Context context, String text) {
        toastMsg(context, text, Toast.LENGTH_LONG);
    }

    public static void toastMsg(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
