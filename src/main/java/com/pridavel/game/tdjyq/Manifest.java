/*
 * Declares the custom broadcast permission name as a string constant.
 */
package com.pridavel.game.tdjyq;

public final class Manifest {
    public final static class permission {
        public static final String KW_SDK_BROADCAST = "com.pridavel.game.tdjyq.permission.KW_SDK_BROADCAST";
    }
}
