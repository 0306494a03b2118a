package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's settings under their compiled name; b_2 is its builder. */
public class j {
    public static class b_2 {
        public j c() {
            return new j();
        }
    }
}
