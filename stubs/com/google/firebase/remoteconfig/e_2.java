package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Remote Config client under its compiled name. No server is here, so a
 * fetch (c) fails and brings nothing; b() activates what was fetched, f(key) reads an activated
 * value, "" when there is none.
 */
public class e_2 {
    private static e_2 instance;
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static synchronized e_2 d() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    public void l(j settings) {
    }

    public Task<Void> c(long minimumFetchIntervalSeconds) {
        return Tasks.forException(new IOException("No remote config server is reachable."));
    }

    public void b() {
        activated.putAll(fetched);
    }

    public String f(String key) {
        String value = activated.get(key);
        return value == null ? "" : value;
    }
}
