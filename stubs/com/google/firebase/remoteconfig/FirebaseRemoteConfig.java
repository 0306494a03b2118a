package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Remote Config client. No server is here, so a fetch fails and brings
 * nothing; activate() activates what was fetched, getString(key) reads an activated value, "" when
 * there is none.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // Every fetch fails here; the real client fetches from the Remote Config backend.
        return Tasks.forException(new IOException("No remote config server is reachable."));
    }

    public Task<Boolean> activate() {
        activated.putAll(fetched);
        // Nothing is ever fetched, so this always yields false.
        return Tasks.forResult(!fetched.isEmpty());
    }

    public String getString(String key) {
        String value = activated.get(key);
        return value == null ? "" : value;
    }
}
