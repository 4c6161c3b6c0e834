// Stand-in for Minecraft's LocalDifficulty (class_1266), written for this project.
package net.minecraft;

public class class_1266 {
}
