/*
 * Holds the name of the app's own C2D_MESSAGE permission as a string constant.
 */
package com.fenvinor.techmainstay;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.fenvinor.techmainstay.permission.C2D_MESSAGE";
    }
}
