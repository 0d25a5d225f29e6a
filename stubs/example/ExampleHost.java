// Example host: plays Forge's part in loading the mod (no Minecraft runs here) and prints what was registered.
package example;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.calsabex.mod.CalsaBexMod;
import com.calsabex.mod.client.CalsaBexClient;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ExampleHost {
    private static boolean loaded;

    private ExampleHost() {
    }

    /** Loads the mod as Forge does on a client, once per JVM; later calls do nothing. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        String modId = readModId();
        if (!modId.equals(CalsaBexMod.class.getAnnotation(Mod.class).value())) {
            throw new IllegalStateException("mods.toml names " + modId + ", but @Mod does not");
        }
        EventBus modBus = new EventBus();
        new CalsaBexMod(new FMLJavaModLoadingContext(modBus));
        Mod.EventBusSubscriber subscriber = CalsaBexClient.class.getAnnotation(Mod.EventBusSubscriber.class);
        // Forge would put a subscriber aimed at its game bus on that bus, while this host
        // registers the class only for the mod bus on the client.
        if (subscriber.modid().equals(modId) && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
            modBus.register(CalsaBexClient.class);
        }
        // Forge posts a RegisterEvent for every registry, while this host posts one only for each
        // of these four, in this order.
        for (var registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                ForgeRegistries.BLOCK_ENTITY_TYPES, Registries.f_279569_)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // Forge fires FMLCommonSetupEvent ahead of client setup, while this host skips it.
        modBus.post(new FMLClientSetupEvent());
        loaded = true;
    }

    private static String readModId() {
        try (InputStream in = ExampleHost.class.getResourceAsStream("/META-INF/mods.toml")) {
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            return matcher.group(1);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read mods.toml", e);
        }
    }

    public static void main(String[] args) {
        load();
        System.out.println("Blocks: " + ForgeRegistries.BLOCKS.getKeys());
        System.out.println("Items: " + ForgeRegistries.ITEMS.getKeys());
        System.out.println("Block entity types: " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKeys());
        for (CreativeModeTab tab : Registries.f_279569_.getValues()) {
            System.out.println("Creative tab " + Registries.f_279569_.getKey(tab) + ": title "
                    + tab.getDisplayName().getString() + ", items "
                    + tab.getDisplayItems().stream().map(ItemStack::getItem).map(ForgeRegistries.ITEMS::getKey).toList());
        }
    }
}
