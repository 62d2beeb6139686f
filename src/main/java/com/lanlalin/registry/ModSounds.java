/*
 * Declares the mod's sound events as deferred registrations under the lanlalin namespace. Each
 * public constant is made by reg while the class initializes, which adds a supplier to SOUNDS. The
 * SoundEvent itself is built only when that supplier is invoked during registration. reveal turns
 * a Rarity into the matching one of the six reveal constants, so callers can pick a sound from a
 * rarity alone.
 */
package com.lanlalin.registry;

import com.lanlalin.LanlaLin;
import com.lanlalin.core.Rarity;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static registrations; the private constructor stops instances from being made.
 */
public final class ModSounds {
    private ModSounds() {}

    /**
     * Registry names end up as "lanlalin:<name>". The supplier builds its own id through
     * LanlaLin.id(name), so the two namespaces have to stay in step.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "lanlalin");

    /**
     * SOUNDS must stay declared above the first reg call, because static initializers run in
     * source order and a later declaration would leave SOUNDS null when the constants below are
     * built. The lambda captures name and runs only when the register fires, not when this class
     * loads.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        // The whole name, dots included, becomes the registry path, so reg("reveal.rare") yields
        // lanlalin:reveal.rare. DeferredRegister rejects a second registration under the same
        // name.
        return SOUNDS.register(name,
                () -> SoundEvent.m_262824_(LanlaLin.id(name)));
    }

    /**
     * Each constant is a handle rather than a sound, and calling get() before SOUNDS has
     * registered its entries fails. Use it only in code that runs after registration.
     */
    public static final RegistryObject<SoundEvent> OPEN_BUILDUP = reg("block.open_buildup");
    /**
     * The six reveal constants are read by reveal(Rarity) below, so adding a rarity needs both a
     * new constant here and a new case there.
     */
    public static final RegistryObject<SoundEvent> REVEAL_COMMON = reg("reveal.common");
    public static final RegistryObject<SoundEvent> REVEAL_UNCOMMON = reg("reveal.uncommon");
    public static final RegistryObject<SoundEvent> REVEAL_RARE = reg("reveal.rare");
    public static final RegistryObject<SoundEvent> REVEAL_EPIC = reg("reveal.epic");
    public static final RegistryObject<SoundEvent> REVEAL_LEGENDARY = reg("reveal.legendary");
    public static final RegistryObject<SoundEvent> REVEAL_MYTHIC = reg("reveal.mythic");
    public static final RegistryObject<SoundEvent> TRIAL_START = reg("event.trial_start");
    public static final RegistryObject<SoundEvent> TRIAL_WIN = reg("event.trial_win");
    public static final RegistryObject<SoundEvent> PRANK = reg("event.prank");
    public static final RegistryObject<SoundEvent> ANNOUNCE = reg("event.announce");
    public static final RegistryObject<SoundEvent> PITY_READY = reg("event.pity_ready");
    public static final RegistryObject<SoundEvent> JACKPOT = reg("event.jackpot");
    public static final RegistryObject<SoundEvent> LENS_REVEAL = reg("item.lens_reveal");
    public static final RegistryObject<SoundEvent> FOCUS_SET = reg("item.focus_set");
    public static final RegistryObject<SoundEvent> CODEX_OPEN = reg("item.codex_open");
    public static final RegistryObject<SoundEvent> CODEX_PAGE = reg("item.codex_page");
    public static final RegistryObject<SoundEvent> CHOICE_PICK = reg("ui.choice_pick");
    /**
     * The block prefix is part of the name string only; reg treats every prefix the same, whatever
     * group the field is declared in.
     */
    public static final RegistryObject<SoundEvent> TEMP_CRUMBLE = reg("block.temp_crumble");
    /**
     * The wand sounds share the wand. prefix. WAND_EMPTY and WAND_RECHARGED are registered exactly
     * like the spell sounds, and nothing here ties any of them to an item.
     */
    public static final RegistryObject<SoundEvent> WAND_EMBER = reg("wand.ember");
    public static final RegistryObject<SoundEvent> WAND_FROST = reg("wand.frost");
    public static final RegistryObject<SoundEvent> WAND_STORM = reg("wand.storm");
    public static final RegistryObject<SoundEvent> WAND_SLIME = reg("wand.slime");
    public static final RegistryObject<SoundEvent> WAND_SHIELD = reg("wand.shield");
    public static final RegistryObject<SoundEvent> WAND_MENDING = reg("wand.mending");
    public static final RegistryObject<SoundEvent> WAND_BRIDGE = reg("wand.bridge");
    public static final RegistryObject<SoundEvent> WAND_GUST = reg("wand.gust");
    public static final RegistryObject<SoundEvent> WAND_EMPTY = reg("wand.empty");
    public static final RegistryObject<SoundEvent> WAND_RECHARGED = reg("wand.recharged");
    /**
     * The field name and the registry path differ here (MUSIC_FORTUNE vs music.fortunes_favor).
     * Only the string sets the id, so renaming the field keeps the id, while editing the string
     * changes it.
     */
    public static final RegistryObject<SoundEvent> MUSIC_FORTUNE = reg("music.fortunes_favor");
    public static final RegistryObject<SoundEvent> MUSIC_LUCKY_STREAK = reg("music.lucky_streak");
    public static final RegistryObject<SoundEvent> MUSIC_TRIAL = reg("music.trial_battle");

    // ---- 音效（物品觸發 + 事件提示音 + 湧現怪音）----
    // 物品
    public static final RegistryObject<SoundEvent> DICE_ROLL = reg("item.dice_roll");
    public static final RegistryObject<SoundEvent> DICE_SIX = reg("item.dice_six");
    public static final RegistryObject<SoundEvent> COIN_FLIP = reg("item.coin_flip");
    public static final RegistryObject<SoundEvent> COIN_WIN = reg("item.coin_win");
    public static final RegistryObject<SoundEvent> COMPASS_PING = reg("item.compass_ping");
    public static final RegistryObject<SoundEvent> HORSESHOE = reg("item.horseshoe");
    public static final RegistryObject<SoundEvent> POUCH = reg("item.pouch");
    // 方塊與事件
    public static final RegistryObject<SoundEvent> ALTAR_BLESS = reg("block.altar_bless");
    public static final RegistryObject<SoundEvent> ALTAR_SALVAGE = reg("block.altar_salvage");
    public static final RegistryObject<SoundEvent> CLOVER = reg("block.clover");
    public static final RegistryObject<SoundEvent> METEOR = reg("event.meteor");
    public static final RegistryObject<SoundEvent> WHEEL_TICK = reg("event.wheel_tick");
    public static final RegistryObject<SoundEvent> WHEEL_STOP = reg("event.wheel_stop");
    public static final RegistryObject<SoundEvent> PINATA = reg("event.pinata");
    public static final RegistryObject<SoundEvent> MERCHANT = reg("event.merchant");
    // 湧現怪音：圖騰觸發、神話稀有度的環境聲、擬態怪
    public static final RegistryObject<SoundEvent> TOTEM_SAVE = reg("item.totem_save");
    /**
     * Entries are added to SOUNDS in declaration order, since each reg call runs as its field is
     * initialized.
     */
    public static final RegistryObject<SoundEvent> MYTHIC_AMBIENT = reg("block.mythic_ambient");
    public static final RegistryObject<SoundEvent> MIMIC_RATTLE = reg("event.mimic_rattle");
    public static final RegistryObject<SoundEvent> MIMIC_ROAR = reg("event.mimic_roar");
    public static final RegistryObject<SoundEvent> FESTIVAL = reg("event.festival");
    public static final RegistryObject<SoundEvent> COMPASS_LOCK = reg("item.compass_lock");
    public static final RegistryObject<SoundEvent> DAILY = reg("event.daily");
    public static final RegistryObject<SoundEvent> MILESTONE = reg("event.milestone");
    // 方塊/道具/事件
    public static final RegistryObject<SoundEvent> OPEN_TICK = reg("block.open_tick");
    public static final RegistryObject<SoundEvent> COOKIE_CRACK = reg("item.cookie_crack");
    public static final RegistryObject<SoundEvent> CHARM_TRIGGER = reg("item.charm_trigger");
    public static final RegistryObject<SoundEvent> CONFETTI_POP = reg("item.confetti_pop");
    public static final RegistryObject<SoundEvent> SCROLL = reg("item.scroll");
    public static final RegistryObject<SoundEvent> REROLL = reg("item.reroll");
    public static final RegistryObject<SoundEvent> KEY_UNLOCK = reg("item.key_unlock");
    public static final RegistryObject<SoundEvent> HOURGLASS = reg("item.hourglass");
    public static final RegistryObject<SoundEvent> SCRATCH = reg("item.scratch");
    public static final RegistryObject<SoundEvent> CARD_DRAW = reg("item.card_draw");
    public static final RegistryObject<SoundEvent> WISH_SPLASH = reg("item.wish_splash");
    public static final RegistryObject<SoundEvent> FORTUNE_HORN = reg("item.fortune_horn");
    public static final RegistryObject<SoundEvent> DOWSE_PING = reg("item.dowse_ping");
    public static final RegistryObject<SoundEvent> STREAK_UP = reg("event.streak_up");
    /**
     * EVENT_START and EVENT_END also differ from their paths, which carry the lucky_hour part.
     * Look these sounds up by the path string, not by the field name.
     */
    public static final RegistryObject<SoundEvent> EVENT_START = reg("event.lucky_hour_start");
    public static final RegistryObject<SoundEvent> EVENT_END = reg("event.lucky_hour_end");
    public static final RegistryObject<SoundEvent> SLOTS_SPIN = reg("event.slots_spin");
    public static final RegistryObject<SoundEvent> SLOTS_STOP = reg("event.slots_stop");
    public static final RegistryObject<SoundEvent> QUEST_DONE = reg("event.quest_done");
    public static final RegistryObject<SoundEvent> CHRONICLE_PAGE = reg("item.chronicle_page");
    public static final RegistryObject<SoundEvent> SHRINE_CHIME = reg("block.shrine_chime");

    /**
     * Switches over every Rarity constant with no default, so a new Rarity stops this from
     * compiling until a case is added, and a null argument throws NullPointerException. For
     * example, reveal(Rarity.EPIC) returns REVEAL_EPIC.get().
     */
    public static SoundEvent reveal(Rarity r) {
        return switch (r) {
            case COMMON -> REVEAL_COMMON.get();
            case UNCOMMON -> REVEAL_UNCOMMON.get();
            case RARE -> REVEAL_RARE.get();
            case EPIC -> REVEAL_EPIC.get();
            case LEGENDARY -> REVEAL_LEGENDARY.get();
            case MYTHIC -> REVEAL_MYTHIC.get();
        };
    }
}
