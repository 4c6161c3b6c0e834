/*
 * Enumerates movement choices: none, advance, retreat, or strafe to either side.
 */
package com.midadex.sculkandscavenge.content.undertaker.ai;

public enum MovementIntent {
    NONE, ADVANCE, RETREAT, STRAFE_LEFT, STRAFE_RIGHT
}
