/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.obdalio.water;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.obdalio.water.permission.C2D_MESSAGE";
    }
}
