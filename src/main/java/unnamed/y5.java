package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

/** NotificationCompat; its Builder is d, with the short setter names the push service calls. */
public class y5 {

    public static class d extends NotificationCompat.Builder {

        public d(Context context) {
            super(context);
        }

        public d e(int icon) { setSmallIcon(icon); return this; }

        public d b(Bitmap icon) { setLargeIcon(icon); return this; }

        public d a(long when) { setWhen(when); return this; }

        public d b(CharSequence title) { setContentTitle(title); return this; }

        public d a(CharSequence text) { setContentText(text); return this; }

        public d c(CharSequence ticker) { setTicker(ticker); return this; }

        public d a(boolean autoCancel) { setAutoCancel(autoCancel); return this; }

        public d a(Uri sound) { setSound(sound); return this; }

        public d a(PendingIntent intent) { setContentIntent(intent); return this; }

        public d b(int color) { setColor(color); return this; }

        public d d(int priority) { setPriority(priority); return this; }

        public d c(int number) { setNumber(number); return this; }

        public Notification a() { return build(); }
    }
}
