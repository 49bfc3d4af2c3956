// Stand-in for Minecraft's FoodComponent: nutrition and saturation of a food.
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492) {
}
