/*
 * Hands Mod Menu a factory that builds the hunger configuration screen around the given parent
 * screen.
 */
package dreg.modebase.features.hunger.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class HungerModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HungerConfigScreen::new;
    }
}
