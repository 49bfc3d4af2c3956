/*
 * Builds a scrollable settings screen for the hunger system. It shows one row per name from
 * HungerConfig.getSettingNames(), each with a text field and its own Default button, plus a
 * difficulty button that cycles through the HungerDifficulty values. Rows are placed by their
 * fixed index and then shifted by scrollOffset in updateFieldPositions. The wheel, scrollbar click
 * and scrollbar drag handlers all call that method after changing the offset. Edits live only in
 * the text fields and selectedDifficulty until Save, which parses every field, pushes the values
 * into HungerConfig, sets the difficulty, saves and returns to the parent screen; Cancel returns
 * without writing anything.
 */
package dreg.modebase.features.hunger.client;

import dreg.modebase.features.hunger.HungerConfig;
import dreg.modebase.features.hunger.HungerDifficulty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class HungerConfigScreen extends class_437 {
    private static final int ROW_HEIGHT = 24;
    /**
     * Y where the scrolling rows begin; rows are clipped between this and getViewportBottom().
     */
    private static final int VIEWPORT_TOP = 56;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Horizontal offsets are relative to the screen center: the label starts at -195, the field
     * spans +25 to +130, the reset button spans +135 to +195, and the scrollbar starts 10 pixels
     * past that.
     */
    private static final int LABEL_X_OFFSET = -195;
    private static final int FIELD_X_OFFSET = 25;
    private static final int FIELD_WIDTH = 105;
    private static final int RESET_X_OFFSET = 135;
    private static final int RESET_WIDTH = 60;
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int SCROLLBAR_GAP = 10;

    private final class_437 parent;
    private final List<SettingField> fields = new ArrayList<>();
    /**
     * Pending difficulty; it is only written to HungerConfig when Save succeeds.
     */
    private HungerDifficulty selectedDifficulty;
    private class_4185 difficultyButton;
    private String errorMessage;
    /**
     * Pixels the rows are shifted up; the wheel and drag handlers clamp it to
     * 0..getMaxScrollOffset().
     */
    private int scrollOffset;
    private boolean draggingScrollbar;
    /**
     * Distance from the thumb's top to the point where it was grabbed, so the thumb does not jump
     * under the cursor while dragging.
     */
    private int scrollbarDragOffset;

    public HungerConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Dreg Hunger System Configuration"));
        this.parent = parent;
        // Starts from the stored difficulty; cycling changes only this local copy.
        this.selectedDifficulty = HungerConfig.getDifficulty();
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        // Each click advances selectedDifficulty, and the label is rebuilt from it.
        this.difficultyButton = this.method_37063(class_4185.method_46430(this.difficultyText(), button -> this.cycleDifficulty())
            .method_46434(centerX - 100, 28, 200, BUTTON_HEIGHT)
            .method_46431());
        // Resets only the pending difficulty to NORMAL; the setting fields keep their text.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Default"), button -> {
                this.selectedDifficulty = HungerDifficulty.NORMAL;
                this.difficultyButton.method_25355(this.difficultyText());
            })
            .method_46434(centerX + 105, 28, 60, BUTTON_HEIGHT)
            .method_46431());

        // A window resize runs this again: the old rows are replaced, and their text carries over
        // so edits stay until Save.
        List<SettingField> previousFields = new ArrayList<>(this.fields);
        this.fields.clear();
        List<String> names = HungerConfig.getSettingNames();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            SettingInfo info = getSettingInfo(name);
            // The initial y is the unscrolled row position; updateFieldPositions at the end
            // applies scrollOffset and visibility.
            class_342 field = new class_342(this.field_22793, centerX + FIELD_X_OFFSET, VIEWPORT_TOP + i * ROW_HEIGHT, FIELD_WIDTH, BUTTON_HEIGHT, class_2561.method_43470(name));
            field.method_1880(32);
            // Old text is matched by row index, so it assumes getSettingNames() keeps its order;
            // rows beyond the old count start from the current config value.
            field.method_1852(i < previousFields.size() ? previousFields.get(i).field.method_1882() : formatValue(HungerConfig.getValue(name)));
            this.method_37063(field);
            // The reset only fills the field with the default; nothing is stored until Save.
            class_4185 resetButton = class_4185.method_46430(class_2561.method_43470("Default"), button ->
                    field.method_1852(formatValue(HungerConfig.getDefaultValue(name))))
                .method_46434(centerX + RESET_X_OFFSET, VIEWPORT_TOP + i * ROW_HEIGHT, RESET_WIDTH, BUTTON_HEIGHT)
                .method_46431();
            this.method_37063(resetButton);
            this.fields.add(new SettingField(name, info.label, info.description, field, resetButton, i));
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> this.saveAndClose())
            .method_46434(centerX - 105, this.field_22790 - 28, 100, BUTTON_HEIGHT)
            .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> this.method_25419())
            .method_46434(centerX + 5, this.field_22790 - 28, 100, BUTTON_HEIGHT)
            .method_46431());
        // Must run after every row exists, so that rows below the viewport are hidden when the
        // screen first opens rather than drawn past the bottom.
        this.updateFieldPositions();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;
        int viewportBottom = this.getViewportBottom();
        // The dark backdrop runs from just left of the labels to centerX+15 and stops before the
        // fields at centerX+25, so it shades only the label column.
        context.method_25294(centerX + LABEL_X_OFFSET - SCROLLBAR_GAP, VIEWPORT_TOP - 4, centerX + 15, viewportBottom + 4, 0x66000000);
        this.drawScrollbar(context);
        context.method_27534(this.field_22793, this.field_22785, centerX, 10, 0xFFFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470("Difficulty (exhaustion multiplier)"), centerX, 18, 0xFFAAAAAA);
        for (SettingField setting : this.fields) {
            // Hidden rows get no label, matching their hidden field.
            if (!setting.field.field_22764) {
                continue;
            }
            // The label y follows the field's current y, plus 6 to center the text in a 20-pixel
            // row, so labels scroll with their fields.
            context.method_27535(this.field_22793, class_2561.method_43470(setting.label), centerX + LABEL_X_OFFSET, setting.field.method_46427() + 6, 0xFFFFFFFF);
        }
        SettingField hoveredLabel = this.getHoveredLabel(mouseX, mouseY);
        if (hoveredLabel != null) {
            context.method_51434(this.field_22793, List.of(
                class_2561.method_43470(hoveredLabel.label),
                class_2561.method_43470(hoveredLabel.description)
            ), mouseX, mouseY);
        }
        // Stays shown after a failed save; a successful save closes the screen instead.
        if (this.errorMessage != null) {
            context.method_27534(this.field_22793, class_2561.method_43470(this.errorMessage), centerX, this.field_22790 - 42, 0xFFFF5555);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel input outside the row band goes to the default handling.
        if (mouseY < VIEWPORT_TOP || mouseY > this.getViewportBottom()) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        // One notch (1.0) moves two rows, 48 pixels. A positive amount scrolls toward the top, so
        // it is subtracted: at offset 100 it gives 52.
        int deltaOffset = (int) Math.round(verticalAmount * ROW_HEIGHT * 2);
        this.scrollOffset = class_3532.method_15340(this.scrollOffset - deltaOffset, 0, this.getMaxScrollOffset());
        this.updateFieldPositions();
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only a left click on the scrollbar column counts, and only when the content overflows,
        // since no scrollbar is drawn otherwise.
        if (button == 0 && this.getMaxScrollOffset() > 0 && this.isOverScrollbar(mouseX, mouseY)) {
            int thumbY = this.getScrollbarThumbY();
            int thumbHeight = this.getScrollbarThumbHeight();
            // Grabbing the thumb keeps the grab point; clicking the track elsewhere centers the
            // thumb on the cursor before jumping there.
            this.scrollbarDragOffset = mouseY >= thumbY && mouseY <= thumbY + thumbHeight ? (int) mouseY - thumbY : thumbHeight / 2;
            this.draggingScrollbar = true;
            this.updateScrollFromMouse(mouseY);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.draggingScrollbar && button == 0) {
            this.updateScrollFromMouse(mouseY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A release reports handled when it ended a drag, even if nothing else used it.
        boolean wasDragging = this.draggingScrollbar;
        if (button == 0) {
            this.draggingScrollbar = false;
        }
        return super.method_25406(mouseX, mouseY, button) || wasDragging;
    }

    @Override
    public void method_25419() {
        // Goes back to the screen this one was opened from; does nothing while field_22787 is
        // null.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    private void drawScrollbar(class_332 context) {
        // No scrollbar when all rows fit.
        if (this.getMaxScrollOffset() <= 0) {
            return;
        }
        int x = this.getScrollbarX();
        int viewportBottom = this.getViewportBottom();
        context.method_25294(x, VIEWPORT_TOP, x + SCROLLBAR_WIDTH, viewportBottom, 0xAA202020);
        context.method_25294(x, this.getScrollbarThumbY(), x + SCROLLBAR_WIDTH, this.getScrollbarThumbY() + this.getScrollbarThumbHeight(), 0xFFBBBBBB);
    }

    private boolean isOverScrollbar(double mouseX, double mouseY) {
        return mouseX >= this.getScrollbarX()
                && mouseX <= this.getScrollbarX() + SCROLLBAR_WIDTH
                && mouseY >= VIEWPORT_TOP
                && mouseY <= this.getViewportBottom();
    }

    private void updateScrollFromMouse(double mouseY) {
        // Maps the thumb's top linearly onto the scroll offset. With a 200-pixel viewport and a
        // 50-pixel thumb, travel is 150; with a max offset of 300, a thumb top 75 pixels down
        // gives 75/150*300 = 150.
        int maxThumbTravel = this.getViewportHeight() - this.getScrollbarThumbHeight();
        // When the thumb fills the track there is nothing to map, and this also avoids dividing by
        // zero.
        if (maxThumbTravel <= 0) {
            return;
        }
        int thumbY = (int) mouseY - VIEWPORT_TOP - this.scrollbarDragOffset;
        int maxScrollOffset = this.getMaxScrollOffset();
        this.scrollOffset = class_3532.method_15340((int) Math.round((double) thumbY / maxThumbTravel * maxScrollOffset), 0, maxScrollOffset);
        this.updateFieldPositions();
    }

    private int getScrollbarX() {
        // Sits just to the right of the reset-button column.
        return this.field_22789 / 2 + RESET_X_OFFSET + RESET_WIDTH + SCROLLBAR_GAP;
    }

    private int getScrollbarThumbY() {
        // The inverse of updateScrollFromMouse: the offset's share of the maximum scroll, times
        // the thumb travel.
        int maxThumbTravel = this.getViewportHeight() - this.getScrollbarThumbHeight();
        if (maxThumbTravel <= 0) {
            return VIEWPORT_TOP;
        }
        return VIEWPORT_TOP + (int) Math.round((double) maxThumbTravel * this.scrollOffset / this.getMaxScrollOffset());
    }

    private int getScrollbarThumbHeight() {
        int viewportHeight = this.getViewportHeight();
        int totalHeight = this.fields.size() * ROW_HEIGHT;
        // The thumb is proportional to the visible fraction, viewport squared over content, held
        // between 20 pixels and the viewport height. For example, a 200-pixel viewport and 33 rows
        // (792 pixels) give 40000/792 = 50; Math.max(1, ...) guards against an empty list.
        return Math.min(viewportHeight, Math.max(BUTTON_HEIGHT, viewportHeight * viewportHeight / Math.max(1, totalHeight)));
    }

    private void cycleDifficulty() {
        HungerDifficulty[] values = HungerDifficulty.values();
        // The modulo wraps from the last value back to the first.
        int nextIndex = (this.selectedDifficulty.ordinal() + 1) % values.length;
        this.selectedDifficulty = values[nextIndex];
        this.difficultyButton.method_25355(this.difficultyText());
    }

    private class_2561 difficultyText() {
        return class_2561.method_43470("Difficulty: " + this.selectedDifficulty.getCommandName() + " (x" + formatValue(this.selectedDifficulty.getMultiplier()) + ")");
    }

    private void saveAndClose() {
        // Saving stops at the first unparsable or rejected value. Fields before it have already
        // gone to HungerConfig.setValue, so every setting is set back to its previous value, and
        // the difficulty and save() are not reached.
        Map<String, Float> previousValues = new LinkedHashMap<>();
        for (SettingField setting : this.fields) {
            previousValues.put(setting.name, HungerConfig.getValue(setting.name));
        }
        for (SettingField setting : this.fields) {
            float value;
            try {
                value = Float.parseFloat(setting.field.method_1882());
            } catch (NumberFormatException exception) {
                previousValues.forEach(HungerConfig::setValue);
                this.errorMessage = "Invalid value: " + setting.name;
                return;
            }
            if (!HungerConfig.setValue(setting.name, value)) {
                previousValues.forEach(HungerConfig::setValue);
                this.errorMessage = "Invalid value: " + setting.name;
                return;
            }
        }
        // The difficulty is applied by its command name, and only after every value was accepted.
        HungerConfig.setDifficulty(this.selectedDifficulty.getCommandName());
        // Writes to storage only once every setting and the difficulty are in place.
        HungerConfig.save();
        this.method_25419();
    }

    private void updateFieldPositions() {
        int centerX = this.field_22789 / 2;
        int viewportBottom = this.getViewportBottom();
        for (SettingField setting : this.fields) {
            // The unscrolled row top minus the offset; for example, row 3 at offset 48 lands at
            // 56+72-48=80.
            int y = VIEWPORT_TOP + setting.index * ROW_HEIGHT - this.scrollOffset;
            // Rows that do not fit entirely inside the viewport are hidden and disabled
            boolean visible = y >= VIEWPORT_TOP && y + BUTTON_HEIGHT <= viewportBottom;
            setting.field.method_48229(centerX + FIELD_X_OFFSET, y);
            setting.resetButton.method_48229(centerX + RESET_X_OFFSET, y);
            // Both flags follow visible, so a hidden row is neither drawn nor clickable.
            setting.field.field_22764 = visible;
            setting.field.field_22763 = visible;
            setting.resetButton.field_22764 = visible;
            setting.resetButton.field_22763 = visible;
        }
    }

    private int getViewportBottom() {
        // Leaves 28 pixels for the Save/Cancel row and an 8-pixel gap above it.
        return this.field_22790 - 28 - 8;
    }

    private int getViewportHeight() {
        return this.getViewportBottom() - VIEWPORT_TOP;
    }

    private int getMaxScrollOffset() {
        int contentHeight = this.fields.size() * ROW_HEIGHT;
        // Zero when every row fits, which turns off wheel scrolling, the scrollbar and its clicks.
        return Math.max(0, contentHeight - this.getViewportHeight());
    }

    private SettingField getHoveredLabel(int mouseX, int mouseY) {
        int labelX = this.field_22789 / 2 + LABEL_X_OFFSET;
        for (SettingField setting : this.fields) {
            if (!setting.field.field_22764) {
                continue;
            }
            // The hover box spans the rendered label width and the 20-pixel row height.
            int labelWidth = this.field_22793.method_1727(setting.label);
            int labelY = setting.field.method_46427();
            if (mouseX >= labelX && mouseX <= labelX + labelWidth && mouseY >= labelY && mouseY <= labelY + BUTTON_HEIGHT) {
                return setting;
            }
        }
        return null;
    }

    private static SettingInfo getSettingInfo(String name) {
        // Maps config keys to display labels and tooltip text; an unknown key shows the raw key
        // with a generic description.
        return switch (name) {
            case "max_hunger" -> new SettingInfo("Max Hunger", "Maximum hunger points the player can have.");
            case "max_saturation" -> new SettingInfo("Max Saturation", "Maximum saturation points the player can have.");
            case "heal_when" -> new SettingInfo("Regeneration Threshold (%)", "Minimum hunger percentage required for natural health regeneration.");
            case "sprint_when" -> new SettingInfo("Sprint Threshold (%)", "Sprint is disabled when hunger is at or below this percentage.");
            case "passive_metabolism_interval_ticks" -> new SettingInfo("Passive Metabolism Interval (ticks)", "How often passive metabolism adds exhaustion. Set to 1 to apply it every game tick; 20 ticks is about 1 second at normal tick rate.");
            case "healthy_when" -> new SettingInfo("Healthy State Threshold (%)", "Hunger percentage at which the Healthy state begins.");
            case "hungry_when" -> new SettingInfo("Hungry State Threshold (%)", "Hunger percentage at or below which the Hungry state begins.");
            case "starving_when" -> new SettingInfo("Starving State Threshold (%)", "Hunger percentage at or below which the Starving state begins.");
            case "critical_when" -> new SettingInfo("Critical State Threshold (%)", "Hunger percentage at or below which the Critical state begins.");
            case "starving_mining_penalty" -> new SettingInfo("Starving Mining Penalty", "Mining speed reduction while the player is Starving.");
            case "critical_mining_penalty" -> new SettingInfo("Critical Mining Penalty", "Mining speed reduction while the player is Critical.");
            case "critical_attack_penalty" -> new SettingInfo("Critical Attack Penalty", "Attack effectiveness reduction while the player is Critical.");
            case "minimum_mining_hardness" -> new SettingInfo("Minimum Mining Hardness", "Minimum hardness used by the non-linear mining exhaustion formula.");
            case "max_mining_hardness_multiplier" -> new SettingInfo("Max Mining Hardness Multiplier", "Upper limit for the block hardness multiplier used by mining exhaustion.");
            case "idle_cost" -> new SettingInfo("Idle Cost", "Base exhaustion added by passive metabolism.");
            case "walk_cost" -> new SettingInfo("Walk Cost", "Exhaustion cost per block while walking.");
            case "sprint_cost" -> new SettingInfo("Sprint Cost", "Exhaustion cost per block while sprinting.");
            case "jump_cost" -> new SettingInfo("Jump Cost", "Exhaustion cost for one jump.");
            case "sprint_jump_cost" -> new SettingInfo("Sprint Jump Cost", "Reserved cost for a combined sprint jump; current movement uses sprint plus jump.");
            case "mine_cost" -> new SettingInfo("Mine Cost", "Base exhaustion cost for breaking a block before hardness scaling.");
            case "attack_cost" -> new SettingInfo("Attack Cost", "Exhaustion cost for one valid attack.");
            case "swim_cost" -> new SettingInfo("Swim Cost", "Exhaustion cost per block while swimming.");
            case "climb_cost" -> new SettingInfo("Climb Cost", "Exhaustion cost per block of actual climbing movement.");
            case "food_efficiency_threshold_1" -> new SettingInfo("Food Efficiency Threshold 1 (%)", "First hunger percentage boundary for food efficiency.");
            case "food_efficiency_threshold_2" -> new SettingInfo("Food Efficiency Threshold 2 (%)", "Second hunger percentage boundary for food efficiency.");
            case "food_efficiency_threshold_3" -> new SettingInfo("Food Efficiency Threshold 3 (%)", "Third hunger percentage boundary for food efficiency.");
            case "food_efficiency_threshold_4" -> new SettingInfo("Food Efficiency Threshold 4 (%)", "Fourth hunger percentage boundary for food efficiency.");
            case "food_efficiency_multiplier_1" -> new SettingInfo("Food Efficiency Multiplier 1", "Food restoration multiplier below the first threshold.");
            case "food_efficiency_multiplier_2" -> new SettingInfo("Food Efficiency Multiplier 2", "Food restoration multiplier at the first efficiency band.");
            case "food_efficiency_multiplier_3" -> new SettingInfo("Food Efficiency Multiplier 3", "Food restoration multiplier at the second efficiency band.");
            case "food_efficiency_multiplier_4" -> new SettingInfo("Food Efficiency Multiplier 4", "Food restoration multiplier at the third efficiency band.");
            case "food_efficiency_multiplier_5" -> new SettingInfo("Food Efficiency Multiplier 5", "Food restoration multiplier at the highest hunger range.");
            default -> new SettingInfo(name, "Configures this hunger system setting.");
        };
    }

    private static String formatValue(float value) {
        // Whole numbers are shown without decimals, so 20.0 becomes "20"; 0.05 formats as "0.0500"
        // and is trimmed to "0.05".
        if (value == Math.round(value)) {
            return Integer.toString(Math.round(value));
        }
        // Up to four decimals, trailing zeros and a dangling dot removed
        return String.format(Locale.ROOT, "%.4f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * One row: the config key, its display texts, its widgets and the fixed index from which its
     * scrolled y is computed.
     */
    private record SettingField(String name, String label, String description, class_342 field, class_4185 resetButton, int index) {
    }

    private record SettingInfo(String label, String description) {
    }
}
