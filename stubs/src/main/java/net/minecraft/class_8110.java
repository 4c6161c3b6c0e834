// Stand-in for Minecraft's DamageType (class_8110), written for this project.
package net.minecraft;

public record class_8110(String msgId) {
}
