// Stand-in for the CGE camera/video library's utilities: toasts.
package d.a.c;

import android.content.Context;
import android.widget.Toast;

public class c_2 {

    /**
     * Shows a long toast.
     */
    public static void a(Context context, String text) {
        b(context, text, Toast.LENGTH_LONG);
    }

    public static void b(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
