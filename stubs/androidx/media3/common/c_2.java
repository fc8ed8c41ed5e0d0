// Stand-in for media3 pieces that the files call under this name: a deferred player call, an audio sink listener, and the mapping of network capabilities to connection types.
package androidx.media3.common;

import android.net.NetworkCapabilities;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public int calls;
    public final List<Object> releasedTracks = new ArrayList<>();

    public void K() {
        calls++;
    }

    public void onAudioTrackReleased(Object trackConfig) {
        releasedTracks.add(trackConfig);
    }

    public static List<String> v(NetworkCapabilities capabilities) {
        List<String> types = new ArrayList<>();
        if (capabilities == null) {
            types.add("none");
            return types;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) types.add("wifi");
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet");
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn");
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile");
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth");
        if (types.isEmpty()) types.add("other");
        return types;
    }
}
