/*
 * Single-method callback with no arguments and no result, for callers to run when a whole sequence
 * ends.
 */
package com.privinia.prayertimes.activities.halaka.listener;

public interface IDoOnEndOfWholeAnimation {
    void doIt();
}
