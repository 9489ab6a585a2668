// Stand-in for the game's chat formatting: the colours, bold and italic that the mod applies.
package net.minecraft;

public enum class_124 {
    field_1061, // red
    field_1065, // gold
    field_1075, // aqua
    field_1068, // white
    field_1078, // blue
    field_1076, // light purple
    field_1063, // dark gray
    field_1080, // gray
    field_1060, // green
    field_1054, // yellow
    field_1067, // bold
    field_1056  // italic
}
