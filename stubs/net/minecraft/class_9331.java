// Stand-in for Minecraft's ComponentType (class_9331): a data component key.
package net.minecraft;

public final class class_9331<T> {
}
