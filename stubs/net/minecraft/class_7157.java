// Stand-in for the registry access that the game hands to command registration.
package net.minecraft;

public class class_7157 {
}
