// Stand-in for media3's becoming-noisy receiver: the player's listener and whether audio focus asks to pause.
package androidx.media3.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import dispatch.TaskDispatcher;

public class b_2 extends BroadcastReceiver {
    public final D_2.Listener a;
    public final Focus c = new Focus();

    public b_2(D_2.Listener listener) {
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) new TaskDispatcher(this, 6).run();
    }

    public static class Focus {
        public boolean a;
    }
}
