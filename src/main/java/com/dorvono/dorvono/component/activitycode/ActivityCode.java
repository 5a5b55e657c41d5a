/*
 * Holds activity request codes by module; Trade.REQUEST_ROOM is its prefix plus one, 10001.
 */
package com.dorvono.dorvono.component.activitycode;

public class ActivityCode {

    public static class Trade
    {
        public static int prefix = 10000;

        /**
         *  选择户型进行改造
         */
        public static int REQUEST_ROOM = prefix+1;
    }
}
