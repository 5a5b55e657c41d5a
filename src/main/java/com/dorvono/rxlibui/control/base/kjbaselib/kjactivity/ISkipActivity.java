/*
 * Marker interface with no members; KJFrameActivity implements it.
 */
package com.dorvono.rxlibui.control.base.kjbaselib.kjactivity;

public interface ISkipActivity {
}
