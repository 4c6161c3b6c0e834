// Stand-in for Minecraft's DamageType (class_8110), written for this project.
package net.minecraft;

/**
 * Empty here; Minecraft's damage type holds message id, scaling, exhaustion and effects.
 */
public final class class_8110 {
}
